/*
 * Update listener that sets several views from one animated value that goes up to 30. The value
 * sets the jacket layout's margins in dp and fades the overlay in up to 0.6 alpha. It also fades
 * the left play/pause layout in, and fades out the listening controls, the seek bar controls and,
 * for web radios, the like controls. Every view is null-checked, and nothing happens once the
 * fragment has no activity or is detached.
 */
package fr.synonia.nrj.fragments;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.FrameLayout;

import fr.synonia.nrj.models.WebRadios;
import fr.synonia.nrj.player.PlayerManager;

    class HomeFragment$6
    implements ValueAnimator.AnimatorUpdateListener
    {
        final HomeFragment fragment;
        
        HomeFragment$6(HomeFragment fragment)
        {
            this.fragment = fragment;
        }
        
        public void onAnimationUpdate(ValueAnimator valueAnimator)
        {
            if (fragment.getActivity() == null || fragment.isDetached()) {
            	return;
            }
            
            // The animated value goes up to 30 (dp); views fade in proportion to it
            Float animatedValue = (Float)valueAnimator.getAnimatedValue();
            float f = animatedValue;
            // The value is converted from dp to pixels with the screen density. At 30 with density
            // 2.0 each margin is 60 px; the int cast truncates any fraction.
            float dipAlone = fragment.getResources().getDisplayMetrics().density * f;
            
            if (fragment.jacketLayout != null) {
            	((FrameLayout.LayoutParams)fragment.jacketLayout.getLayoutParams()).setMargins((int)dipAlone, (int)dipAlone, (int)dipAlone, (int)dipAlone);
            	fragment.jacketLayout.requestLayout();
            }
            
            if (fragment.overlay != null) {
            	// The overlay's alpha is 0.6 times the fraction of 30 reached: 15 gives 0.3 and 30
            	// gives 0.6.
            	fragment.overlay.setAlpha(0.6F * (animatedValue / 30.0F));
            }
            
            if (PlayerManager.getInstance().getCurrentMedia() instanceof WebRadios) {
            	if (fragment.likeLayout != null) {
            		// The like views fade with 1 − value/30: 15 gives alpha 0.5, and 30 gives 0.
            		fragment.likeLayout.setAlpha(1.0F - animatedValue / 30.0F);
            	}
            	if (fragment.like != null) {
            		fragment.like.setAlpha(1.0F - animatedValue / 30.0F);
            	}
            	if (fragment.dislike != null) {
            		fragment.dislike.setAlpha(1.0F - animatedValue / 30.0F);
            	}
            	
                // The like controls leave the layout only when the value reaches exactly 30. These
                // three views are skipped when the layout does not have them.
                if (1.0F - animatedValue.floatValue() / 30.0F == 0.0F) {
                	if (fragment.likeLayout != null) fragment.likeLayout.setVisibility(View.GONE);
                	if (fragment.like != null) fragment.like.setVisibility(View.GONE);
                	if (fragment.dislike != null) fragment.dislike.setVisibility(View.GONE);
                } else {
                	if (fragment.likeLayout != null) fragment.likeLayout.setVisibility(View.VISIBLE);
                	if (fragment.like != null) fragment.like.setVisibility(View.VISIBLE);
                	if (fragment.dislike != null) fragment.dislike.setVisibility(View.VISIBLE);
                }
            } else {
            	// For media that are not web radios, only the like layout is hidden; like and
            	// dislike keep their state.
            	if (fragment.likeLayout != null) {
            		fragment.likeLayout.setVisibility(View.GONE);
            	}
            }
            
            if (fragment.playPauseControlLayoutLeft != null) {
            	// The play/pause layout fades in as the listening controls fade out: alpha 0 at 0
            	// and 1 at 30, so the two always add up to 1.
            	fragment.playPauseControlLayoutLeft.setAlpha(animatedValue / 30.0F);
            }
            if (fragment.listeningControls != null) {
            	fragment.listeningControls.setAlpha(1.0F - animatedValue / 30.0F);
            }
            if (fragment.seekBarControls != null) {
            	fragment.seekBarControls.setAlpha(1.0F - animatedValue / 30.0F);
            }
        }
    }
