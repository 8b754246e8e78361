/*
 * Loads an ad into a container, then slides the container in and out vertically in a repeating
 * cycle. startAnimation picks the provider for the placement, shows the matching format and calls
 * postShow. Each show schedules a hide after the provider's display seconds, and each hide
 * schedules a show after its hidden seconds. A zero duration ends the cycle at that point.
 */
package fr.synonia.nrj.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.ads.AdPlacement;
import fr.synonia.nrj.ads.AdProvider;

public final class ViewAnimator {

    public static void startAnimation(Activity activity, ViewGroup container, int adPosition) {
        // With ads disabled, the container is hidden and no provider is touched.
        if (!BaseApplication.areAdsEnabled()) {
            container.setVisibility(View.GONE);
            return;
        }
        // When no provider exists for the placement, the container is left unchanged and no cycle
        // starts.
        AdProvider provider = AdPlacement.getInstance().getProvider(adPosition);
        if (provider != null) {
            provider.init(activity);
            // All three callbacks are empty, so the show cycle starts whether the ad loads, closes
            // or fails.
            provider.setListener(new AdProvider.AdListener2() {
                @Override
                public void onAdLoaded(Object objectToBeShown) { }
                @Override
                public void onAdClosed() { }
                @Override
                public void onAdError(Exception error) { }
            });
            // Any position other than the four named placements falls back to a banner.
            if (adPosition == AdPlacement.BANNER) provider.showBanner(container);
            else if (adPosition == AdPlacement.NATIVE) provider.showNative(container);
            else if (adPosition == AdPlacement.VIDEO) provider.showVideo(container);
            else if (adPosition == AdPlacement.SQUARE) provider.showSquare(container);
            else provider.showBanner(container);
            postShow(container,provider);
        }
    }

    public static void postShow(final View view ,final AdProvider provider){
        // With zero display seconds nothing slides in. Within this class animateShow is the only
        // caller of postHide, so the hide never runs either.
        if (provider.getDisplaySeconds() == 0)
            return;
        view.post(() -> animateShow(view, provider));
    }

    public static void postHide(final View view ,final AdProvider provider){
        if (provider.getHiddenSeconds() == 0)
            return;
        view.post(() -> animateHide(view, provider));
    }

    // Slides the view out downwards, then schedules it to come back after the hidden duration
    private static void animateHide(final View view, final AdProvider provider) {
        // Translating by the view's own height moves it down by its full height over 500 ms, at
        // constant speed.
        view.animate().translationY(view.getHeight()).setDuration(500L).setInterpolator(new LinearInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // For example, with 5 hidden seconds the view starts sliding back 5000 ms
                        // after the hide animation ends.
                        view.postDelayed(() -> postShow(view, provider), provider.getHiddenSeconds() * 1000);
                    }
                }).start();
    }

    // Slides the view back in, then schedules it to hide after the display duration
    private static void animateShow(final View view, final AdProvider provider) {
        view.animate().translationY(0.0F).setDuration(500L).setInterpolator(new LinearInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // After the view is fully shown, it waits the display seconds multiplied
                        // by 1000 ms before postHide starts the next hide.
                        view.postDelayed(() -> postHide(view, provider), provider.getDisplaySeconds() * 1000);
                    }
                }).start();
    }
}
