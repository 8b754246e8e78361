package fr.synonia.nrj.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateInterpolator;

/**
 * Classe utilitaire gérant les animations des hints de l'application.
 */
public final class RevealAnimations {

    /* METHODS */

    private static int getStatusBarHeight(Fragment pFragment) {
        // Returns 0 when the platform resource is missing.
        int lResult = 0;
        int lResourceId = pFragment.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (lResourceId > 0) {
            lResult = pFragment.getResources().getDimensionPixelSize(lResourceId);
        }
        return lResult;
    }

    /**
     * Affiche un hint qui se ferme (reveal circulaire centré) au premier toucher.
     * @param pContext contexte de l'activation du hint.
     * @param pTouchView vue capturant les touch events de l'utilisateur.
     * @param pContent vue du hint, masquée si le hint n'est pas affiché.
     */
    public static void showTouchPanel(Context pContext, final View pTouchView, final View pContent) {
        // The hint is marked seen before the user dismisses it.
        if (FavoritesManager.getInstance(pContext).isTipsEnabled() && !FavoritesManager.getInstance(pContext).hasSeenTouchHint()) {
            //On écrit dans les préférences que l'on a vu le panneau
            FavoritesManager.getInstance(pContext).setTouchHintSeen();
            // Returning true consumes every touch, so views underneath receive nothing until the
            // panel is hidden.
            pTouchView.setOnTouchListener((v, pMotionEvent) -> {
                if (pMotionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    hideCenterReveal(pTouchView, pContent);
                }
                return true;
            });
            pTouchView.setVisibility(View.VISIBLE);
        } else {
            pContent.setVisibility(View.GONE);
        }
    }

    /**
     * Affiche un hint qui se ferme au clic de l'utilisateur.
     * @param pContext de l'activité.
     * @param pClickView de la vue capturant les clicks de l'utilisateur.
     * @param pContent vue du hint.
     * @param pBlurView vue dont la position en Y sert de centre à l'animation de fermeture.
     */
    public static void showClickPanel(Context pContext, final View pClickView, final View pContent, final View pBlurView) {
        // When the hint is not shown, view visibility is left unchanged.
        if (FavoritesManager.getInstance(pContext).isTipsEnabled() && !FavoritesManager.getInstance(pContext).hasSeenClickHint()) {
            //On écrit dans les préférences que l'on a vu le panneau
            FavoritesManager.getInstance(pContext).setClickHintSeen();
            pClickView.setOnClickListener(v -> hideWithRevealAt(pClickView, pContent, pBlurView));
            pClickView.setVisibility(View.VISIBLE);
            pContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Affiche un hint qui se ferme au premier toucher, sauf si pPremium est vrai.
     * @param pContext de l'activité.
     * @param pPremium si vrai, aucun hint n'est affiché.
     * @param pClickView de la vue capturant les touch events de l'utilisateur.
     * @param pClickContent contient le panel expliquant à l'utilisateur quoi faire.
     * @param pBlurView vue dont la position en Y sert de centre à l'animation de fermeture.
     */
    public static void showTouchPanelGated(Context pContext, boolean pPremium, final View pClickView, final View pClickContent, final View pBlurView) {
        // Premium returns before anything changes, so the views keep their current visibility.
        if (pPremium) {
            return;
        }

        if (FavoritesManager.getInstance(pContext).isTipsEnabled() && !FavoritesManager.getInstance(pContext).hasSeenGatedHint()) {
            //On écrit dans les préférences que l'on a vu le panneau
            FavoritesManager.getInstance(pContext).setGatedHintSeen();
            pClickView.setOnTouchListener((v, pMotionEvent) -> {
                if (pPremium) {
                    return false;
                }
                if (pMotionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    hideWithRevealAt(pClickView, pClickContent, pBlurView);
                }
                return true;
            });
            pClickView.setVisibility(View.VISIBLE);
            pClickContent.setVisibility(View.VISIBLE);
        } else {
            pClickView.setVisibility(View.GONE);
            pClickContent.setVisibility(View.GONE);
        }
    }

        /**
         * Affiche un hint sous l'ActionBar avec un fond découpé d'un cercle en haut à droite.
         * @param pFragment fragment dans lequel le hint est affiché.
         * @param pActionBar ActionBar dont la hauteur donne le rayon du cercle.
         * @param pBlurView vue capturant les touch events pour le hinting utilisateur.
         * @param pToAnimate vue recevant le fond découpé.
         * @param pExtraHeightView vue placée en diagonale du cercle.
         */

    public static void revealFromActionBar(Fragment pFragment, ActionBar pActionBar, View pBlurView, View pToAnimate, View pExtraHeightView) {
        if (FavoritesManager.getInstance(pFragment.getActivity()).isTipsEnabled() && !FavoritesManager.getInstance(pFragment.getActivity()).hasSeenActionBarHint()) {
            //On écrit dans les préférences que l'on a vu le panneau
            FavoritesManager.getInstance(pFragment.getActivity()).setActionBarHintSeen();
            if (pBlurView == null) {
                return;
            }
            pBlurView.setOnTouchListener((v, pMotionEvent) -> {
                if (pMotionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    hideWithReveal(pBlurView, pToAnimate);
                }
                return true;
            });
            pBlurView.setVisibility(View.VISIBLE);

            // Récupération de la dimension de l'écran.
            DisplayMetrics lDisplayMetrics = new DisplayMetrics();
            pFragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(lDisplayMetrics);

            // Fond noir avec un cercle transparent découpé.
            Bitmap lTargetBitmap = Bitmap.createBitmap(lDisplayMetrics.widthPixels, lDisplayMetrics.heightPixels, Bitmap.Config.ARGB_8888);
            lTargetBitmap.eraseColor(Color.BLACK);
            // Both full-screen ARGB_8888 bitmaps take 4 bytes per pixel. At 1080x1920 that is
            // about 8.3 MB each.
            Bitmap lBitmapBlur = Bitmap.createBitmap(lDisplayMetrics.widthPixels, lDisplayMetrics.heightPixels, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(lBitmapBlur);
            Paint paint = new Paint();
            canvas.drawBitmap(lTargetBitmap, 0, 0, paint);
            paint.setAntiAlias(true);
            // CLEAR punches a transparent hole where the circle is drawn.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            float lRadius = pActionBar.getHeight();
            // The center sits on the right screen edge, so only the left half of the circle lies
            // on screen.
            float cX = lDisplayMetrics.widthPixels;
            float cY = getStatusBarHeight(pFragment);
            // From KitKat the radius shrinks by the status bar height. Before KitKat the center
            // moves up to y 0 instead. Example: action bar 168 px and status bar 72 px give radius
            // 96 at y 72, or radius 168 at y 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                lRadius -= getStatusBarHeight(pFragment);
            } else {
                cY -= getStatusBarHeight(pFragment);
            }

            canvas.drawCircle(cX, cY, lRadius, paint);

            float finalLRadius = lRadius;
            float finalCY = cY;
            // post() runs after layout, so getMeasuredWidth() is known. The fragment may be
            // detached by then, hence the check.
            pExtraHeightView.post(() -> {
                if (pFragment.getActivity() != null && !pFragment.isDetached()) {
                    // Place la vue à 135° du centre du cercle, avec une marge de 10dp.
                    float lMargin = 10.0F * pFragment.getResources().getDisplayMetrics().density;
                    // At 135°, cos is -0.707 and sin is 0.707, so the point lies down and left of
                    // the center. Subtracting the width aligns the view's right edge with it.
                    // Example: radius 96, and 10 dp at density 3 is 30 px, so the offset is 126 ×
                    // 0.707 ≈ 89. Then x = screen width − 89 − view width, and y = 72 + 89 = 161.
                    float lX = (float) (cX + (finalLRadius + lMargin) * Math.cos(Math.toRadians(135.0)) - pExtraHeightView.getMeasuredWidth());
                    float lY = (float) (finalCY + (lMargin + finalLRadius) * Math.sin(Math.toRadians(135.0)));
                    pExtraHeightView.setX(lX);
                    pExtraHeightView.setY(lY);
                    pToAnimate.setBackground(new BitmapDrawable(pFragment.getResources(), lBitmapBlur));
                }
            });
        } else {
            pToAnimate.setVisibility(View.GONE);
        }
    }

    /**
     * Cache la vue avec une reveal circulaire qui se ferme vers le coin haut droit.
     * @param pToHide vue cachée à la fin de l'animation.
     * @param pAnchorView vue animée.
     */
    public static void hideWithReveal(View pToHide, View pAnchorView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Circular reveal needs Lollipop. It shrinks from the top-right corner (width, 0),
            // from radius = height down to 0.
            Animator animation = ViewAnimationUtils.createCircularReveal(pAnchorView, pAnchorView.getWidth(), 0, pAnchorView.getHeight(), 0f);
            animation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator pAnimator) {
                    pToHide.setVisibility(View.GONE);
                    super.onAnimationEnd(pAnimator);
                }
            });
            animation.setStartDelay(0);
            // 250 ms, the same as the other hide animations.
            animation.setDuration(250);
            animation.setInterpolator(new AccelerateInterpolator());
            animation.start();
        } else {
            // Older versions fade pToHide instead, and pAnchorView is not animated. The alpha
            // stays 0, so showing the view again needs its alpha reset.
            pToHide
                    .animate()
                    .setDuration(250)
                    .setInterpolator(new AccelerateInterpolator())
                    .alpha(0)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator pAnimator) {
                            pToHide.setVisibility(View.GONE);
                            super.onAnimationEnd(pAnimator);
                        }
                    });

        }
    }

    /**
     * Cache la vue (transition avec reveal circulaire) centrée en X et selon le Y d'une vue ciblée.
     * @param pToHide vue à cacher.
     * @param pToAnimate vue animée, cachée aussi à la fin.
     * @param pYCenteredView vue à laquelle nous allons chercher le Y.
     */
    private static void hideWithRevealAt(View pToHide, View pToAnimate, View pYCenteredView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Center x is mid-width, and y is the vertical center of pYCenteredView. The radius
            // starts at half the height.
            Animator animation = ViewAnimationUtils.createCircularReveal(pToAnimate, pToAnimate.getWidth() / 2, (int) (pYCenteredView.getY() + (pYCenteredView.getMeasuredHeight() / 2)), pToAnimate.getHeight() / 2, 0f);
            animation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator pAnimator) {
                    pToHide.setVisibility(View.GONE);
                    pToAnimate.setVisibility(View.GONE);
                    super.onAnimationEnd(pAnimator);
                }
            });
            animation.setStartDelay(0);
            animation.setDuration(250);
            animation.setInterpolator(new AccelerateInterpolator());
            animation.start();
        } else {
            // The fallback fades only pToHide. pToAnimate is just hidden at the end, and pToHide
            // keeps alpha 0.
            pToHide
                    .animate()
                    .setDuration(250)
                    .setInterpolator(new AccelerateInterpolator())
                    .alpha(0)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator pAnimator) {
                            pToHide.setVisibility(View.GONE);
                            pToAnimate.setVisibility(View.GONE);
                            super.onAnimationEnd(pAnimator);
                        }
                    });

        }
    }

    /**
     * Cache au centre la vue selon un reveal circulaire.
     * @param pToHide cachée à la fin de l'animation.
     * @param pAnchorView vue animée.
     */
    private static void hideCenterReveal(View pToHide, View pAnchorView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Centered on the anchor, the radius goes from half its height down to 0.
            Animator animation = ViewAnimationUtils.createCircularReveal(pAnchorView, pAnchorView.getWidth() / 2, pAnchorView.getHeight() / 2, pAnchorView.getHeight() / 2, 0f);
            animation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator pAnimator) {
                    pToHide.setVisibility(View.GONE);
                    super.onAnimationEnd(pAnimator);
                }
            });
            animation.setStartDelay(0);
            animation.setDuration(250);
            animation.setInterpolator(new AccelerateInterpolator());
            animation.start();
        } else {
            // Same fallback as above: the alpha stays 0 after hiding.
            pToHide
                    .animate()
                    .setDuration(250)
                    .setInterpolator(new AccelerateInterpolator())
                    .alpha(0)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator pAnimator) {
                            pToHide.setVisibility(View.GONE);
                            super.onAnimationEnd(pAnimator);
                        }
                    });

        }
    }

}
