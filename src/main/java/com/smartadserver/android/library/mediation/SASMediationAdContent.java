package com.smartadserver.android.library.mediation;

import android.content.Context;
import android.view.View;

import com.smartadserver.android.library.model.SASNativeVideoAdElement;

/**
 * Provides ad content coming from any mediation SDK mediation to an ad view.
 */

public interface SASMediationAdContent {

    /**
     * The view handling ad display.
     * It can be either an actual banner / interstitial view, ads transparent view wrapping the interstitial view,
     * or a custom mediation view rendering a processed native ad.
     *
     * @return The main ad view of the mediation ad content.
     */
    View getAdView();

    /**
     * Optional for banner / interstitial : 3rd-sdk provided value for their adChoices Url.
     *
     * @return The cached adChoices Url provided by 3rd-sdk, if any.
     */
    String getAdChoicesUrl();


    /**
     * Get the native ad content handling organization, if any.
     * Returns null if the content is not a native ad. You can expect a non null value only in case the Ad request is for native ad format.
     * Any mediation adapter supporting native format must implement it.
     *
     * @return The processed native ad content, if available.
     */
    NativeAdContent getNativeAdContent();

    /**
     * Content of a processed native ad, with getters returning values cached from the mediation
     * SDK's ad. Adapters that serve only banners and interstitials, such as the InMobi adapter,
     * return null from getNativeAdContent instead of an instance. registerView and unregisterView
     * are paired on the same container view.
     */
    public interface NativeAdContent {

        /**
         * @return Cached title from processed native ad, if any.
         */
        String getTitle();

        /**
         * @return Cached subtitle from processed native ad, if any.
         */
        String getSubTitle();

        /**
         * @return Cached body from processed native ad, if any.
         */
        String getBody();

        /**
         * @return Cached call to action from processed native ad, if any.
         */
        String getCallToAction();

        /**
         * @return Cached icon Url from processed native ad, if any.
         */
        String getIconUrl();

        /**
         * @return Cached icon width from processed native ad, if any.
         */
        int getIconWidth();

        /**
         * @return Cached icon height from processed native ad, if any.
         */
        int getIconHeight();

        /**
         * @return Cached cover image Url from processed native ad, if any.
         */
        String getCoverImageUrl();

        /**
         * @return Cached cover image width from processed native ad, if any.
         */
        int getCoverImageWidth();

        /**
         * @return Cached cover image height from processed native ad, if any.
         */
        int getCoverImageHeight();

        /**
         * @return Cached star rating from processed native ad, if any.
         */
        float getRating();

        /**
         * @return Cached video media element from processed native ad, if any.
         */
        SASNativeVideoAdElement getMediaElement();

        /**
         * Register link views on top form {@link com.smartadserver.android.library.mediation.SASMediationAdContent},
         * so that mediation handles click on them.
         * @param containerView - the {@link View} used as overall container of the native ad.
         * @param linkViews - list of {@link View} that can be used as links.
         */
        void registerView(View containerView, View[] linkViews);

        /**
         * Unregisters all click handling views.
         * @param containerView - the overall container.
         */
        void unregisterView(View containerView);

        /**
         * Get the mediation SDK dedicated video / media view, used to display video.
         *
         * @param context - Context used for mediation view initialisation.
         * @return A view handling playback and rendering of native video.
         */
        View getMediaView(Context context);
    }
}
