package com.soltebex.sdk.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.FrameLayout;

import com.soltebex.sdk.MNGAdResponse;
import com.soltebex.sdk.MNGBaseAdContainer;
import com.soltebex.sdk.listener.MNGAdListener;
import com.soltebex.sdk.mraid.MNGMraidView;
import com.soltebex.sdk.util.MNGDebugLog;
import com.soltebex.sdk.util.MNGPlacementType;
import com.soltebex.sdk.vast.MNGVastView;
import com.soltebex.sdk.vpaid.MNGVpaidView;

/**
 * A View that displays a banner ad.
 */
@SuppressLint("SetJavaScriptEnabled")
public class MNGBannerAdView extends MNGBaseAdContainer {

    /**
     * A static string used to identify this class
     */
    private static final String TAG = MNGBannerAdView.class.getSimpleName();
    /**
     * the listener of the banner ad.
     */
    private MNGAdListener mAdListener;
    /**
     * hold the mraid banner view object.
     */
    private MNGMraidView mMraidAdView;
    /**
     * represent our response object.
     */
    private MNGAdResponse mAdResponse;
    /**
     * true if this ad was loaded by a refresh.
     */
    private boolean mIsRefreshAd;
    /**
     * banner view object.
     */
    private com.soltebex.sdk.MNGAdView mMNGAdView;
    /**
     * views used to display our vast ad
     */
    private MNGVastView mVastView;
    /**
     * Set only for VPAID responses; destroy() releases it.
     */
    private MNGVpaidView mVpaidView;

    /**
     * Constructor for creating an banner view
     *
     * @param context        from the container
     * @param adResponse     the Ad response of the ad network
     * @param adListener     the listener on the banner view
     * @param isRefrestAd    true if this ad was loaded by a refresh
     * @param adImpressionListener the listener of our ad Impression
     */
    public MNGBannerAdView(Context context,
                           MNGAdResponse adResponse, MNGAdListener adListener,
                           boolean isRefrestAd, ImpressionListener adImpressionListener) {
        // initialize() runs inside the constructor and reads the response and listener, so both
        // must be assigned before it.
        super(context, adImpressionListener);
        mIsRefreshAd = isRefrestAd;
        mAdListener = adListener;
        mAdResponse = adResponse;
        this.initialize();
    }

    /**
     * create an internal listener on the MNG ad view object.
     *
     * @return AdListener value.
     * @see {@link com.soltebex.sdk.MNGAdView.AdListener}
     */
    private com.soltebex.sdk.MNGAdView.AdListener createAdListener() {
        // Forwards events from a plain ad view into this container's refresh-aware notifications.
        return (new com.soltebex.sdk.MNGAdView.AdListener() {

            @Override
            public void onAdClicked() {
                MNGBannerAdView.this.notifyAdClicked();
            }

            @Override
            public void onFailedToLoad(String errorCode) {
                MNGBannerAdView.this.notifyAdFailed(errorCode);
            }

            @Override
            public void onLoaded() {
                MNGBannerAdView.this.notifyAdLoaded();
            }
        });
    }

    /**
     * create an internal listener on Mraid object.
     *
     * @return MraidListener value.
     * @see {@link MNGMraidView.MraidListener}
     */
    private MNGMraidView.MraidListener createMraidAdListener() {
        return (new MNGMraidView.MraidListener() {

            // Expand, open and resize all count as clicks. Close is not reported.
            @Override
            public void onExpand() {
                MNGBannerAdView.this.notifyAdClicked();
            }

            @Override
            public void onClose() {
            }

            @Override
            public void onOpen() {
                MNGBannerAdView.this.notifyAdClicked();
            }

            @Override
            public void onResize() {
                MNGBannerAdView.this.notifyAdClicked();
            }

            @Override
            public void onFailedToLoad(String errorCode) {
                MNGBannerAdView.this.notifyAdFailed(errorCode);
            }

            @Override
            public void onLoaded() {
                MNGBannerAdView.this.notifyAdLoaded();

            }

        });
    }

    /**
     * create an internal listener on vast listener object.
     *
     * @return VastListener value.
     * @see {@link MNGVastView.VastListener}
     */
    private MNGVastView.VastListener createVastListener() {
        return (new MNGVastView.VastListener() {

            @Override
            public void onAdCompleted() {
            }

            @Override
            public void onAdError(Exception exception) {
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdCompanionClicked() {
            }
        });
    }

    /**
     * initialize with the ad network view and added it to the hierarchy to display it.
     */
    private void initialize() {
        // Background colour comes from the ad response.
        setBackgroundColor(mAdResponse.getBackground());

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        // Exactly one child view is created, chosen by response type. VPAID is checked before
        // plain VAST.
        if (mAdResponse.isVast()) {
            if (mAdResponse.getVastConfiguration().getMediaFile().isVpaid()) {
                // The VPAID view gets the outer listener directly, so its events skip this class's
                // refresh filtering.
                mVpaidView = new MNGVpaidView(getContext(), mAdResponse, null, mAdListener, null);
                addView(mVpaidView, params);
            } else {
                mVastView = new MNGVastView(getContext(), mAdResponse, createVastListener());
                addView(mVastView, params);
            }
            // VAST and VPAID report loaded as soon as the view is added. MRAID and plain ads
            // report it from their own listener callbacks.
            this.notifyAdLoaded();
        } else if (mAdResponse.isMraid()) {
            mMraidAdView = new MNGMraidView(getContext(), mAdResponse,
                    createMraidAdListener(), null, MNGPlacementType.INLINE);
            addView(mMraidAdView, params);
        } else {
            mMNGAdView = new com.soltebex.sdk.MNGAdView(getContext(), mAdResponse,
                    this.createAdListener());
            addView(mMNGAdView, params);
        }
    }

    /**
     * notify the user that the ad was clicked.
     */
    private void notifyAdClicked() {

        if (this.mAdListener != null) {
            MNGDebugLog.d(TAG, "notify banner ad clicked");

            // A null ad is passed; MNGAdView's wrapper listener replaces it with the outer view.
            // Clicks are reported even for refreshed ads.
            mAdListener.onAdClicked(null);
        }
    }

    /**
     * notify the user with an exception event.
     *
     * @param errorCode the error message.
     */
    private void notifyAdFailed(String errorCode) {
        // Failures of a refreshed ad are not reported, matching MNGAdView, which also reports only
        // first-load failures.
        if (this.mAdListener != null && !mIsRefreshAd) {
            MNGDebugLog.d(TAG, "notify banner ad Failed");
            mAdListener.onError(null, new Exception(errorCode));
        }
    }

    /**
     * notify the user that we received an ad.
     */
    private void notifyAdLoaded() {
        // Only the first load is reported. A refresh replaces the banner without another
        // onAdLoaded.
        if (this.mAdListener != null && !mIsRefreshAd) {
            MNGDebugLog.d(TAG, "notify banner load succeeded");
            mAdListener.onAdLoaded(null);
        }
    }

    /**
     * desrtoy method called when  the container will be not used anymore.
     */
    @Override
    public void destroy() {
        // The listener is cleared first so that children being torn down cannot report events. At
        // most one child field is set, hence the else-if chain.
        mAdListener = null;
        if (this.mMraidAdView != null) {
            this.mMraidAdView.destroy();
            this.mMraidAdView = null;
        } else if (this.mMNGAdView != null) {
            this.mMNGAdView.destroy();
            this.mMNGAdView = null;
        } else if (this.mVpaidView != null) {
            this.mVpaidView.destroy();
            this.mVpaidView = null;
        } else if (this.mVastView != null) {
            this.mVastView.destroy();
            this.mVastView = null;
        }
        // The base container is destroyed after its child view.
        super.destroy();
    }
}
