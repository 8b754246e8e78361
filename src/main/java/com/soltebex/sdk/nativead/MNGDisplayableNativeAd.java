/*
 * Loads a native ad whose response must carry an icon URL and at least one screenshot URL, and
 * reports success only after both images are downloaded to local files. loadAd clears any existing
 * views, then runs the base load; the base class then calls the onMetadataLoaded override, which
 * downloads the icon, then the first screenshot, and finally calls notifyAdLoaded. Once loaded,
 * the ad hands out one sushi view and one sashimi view at a time, and each new request destroys
 * the view it replaces. The downloaded file paths are exposed through protected getters, and
 * setIsShown blocks reloads while the ad is on screen.
 */
package com.soltebex.sdk.nativead;

import android.content.Context;

import com.soltebex.sdk.MNGAdResponse;
import com.soltebex.sdk.appsfire.MNGAFBaseSashimiView;
import com.soltebex.sdk.appsfire.MNGAFUtils;
import com.soltebex.sdk.util.MNGAdSize;
import com.soltebex.sdk.util.MNGDebugLog;

public class MNGDisplayableNativeAd extends MNGNativeAd {
    private static final String TAG = MNGDisplayableNativeAd.class.getSimpleName();

    public static final String BRODCAST_TAG = "message";

    private Context mContext;
    private MNGSashimiAd mSashimiAd;
    private MNGSushiAd mSushiAd;
    /**
     * Changed only through setIsShown; while true, loadAd logs an error and returns without
     * notifying any listener.
     */
    private boolean mIsShown;
    /**
     * Absolute path of the downloaded icon, written in the first download callback; null until a
     * download succeeds.
     */
    private String mIconFilePath;
    private String mScreenshotFilePath;

    public MNGDisplayableNativeAd(Context context, String publisherId) {
        super(context, publisherId);
        this.mContext = context;
    }

    @Override
    public void destroy() {
        if (mSushiAd != null) {
            mSushiAd.destroy();
        }
        if (mSashimiAd != null) {
            mSashimiAd.destroy();
        }
        super.destroy();
    }

    /**
     * The previous sashimi view is destroyed first, so this object holds at most one, and the
     * caller's activity class goes to the MNGSashimiAd constructor.
     */
    public MNGSashimiAd getCustomSashimiAd(MNGAdSize adSize, Class<?> activityClassForAds) {
        if (mSashimiAd != null) {
            mSashimiAd.destroy();
        }
        mSashimiAd = new MNGSashimiAd(mContext, this, adSize, activityClassForAds);
        return mSashimiAd;
    }

    public MNGSashimiAd getExtendedSashimiAd(MNGAdSize adSize) {
        if (mSashimiAd != null) {
            mSashimiAd.destroy();
        }
        mSashimiAd = new MNGSashimiAd(mContext, this, adSize, MNGAFBaseSashimiView.AFAdSDKSashimiAdType.Extended);
        return mSashimiAd;
    }

    protected String getIconFilePath() {
        return mIconFilePath;
    }

    public MNGSashimiAd getMinimalSashimiAd(MNGAdSize adSize) {
        if (mSashimiAd != null) {
            mSashimiAd.destroy();
        }
        mSashimiAd = new MNGSashimiAd(mContext, this, adSize, MNGAFBaseSashimiView.AFAdSDKSashimiAdType.Minimal);
        return mSashimiAd;
    }

    protected String getScreenshotFilePath() {
        return mScreenshotFilePath;
    }

    /**
     * Each call builds a new sushi view over this ad and destroys the one held before.
     */
    public MNGSushiAd getSushiAd() {
        if (mSushiAd != null) {
            mSushiAd.destroy();
        }
        mSushiAd = new MNGSushiAd(mContext, this);
        return mSushiAd;
    }

    public boolean isShown() {
        return mIsShown;
    }

    @Override
    public void loadAd() {
        if (mIsShown) {
            MNGDebugLog.e(TAG, "InterstitialAd cannot be loaded while being displayed. Make sure your adapter calls adapterListener.onInterstitialDismissed().");
            return;
        }
        // Views built earlier are destroyed before the base load starts.
        if (mSushiAd != null) {
            mSushiAd.destroy();
        }
        if (mSashimiAd != null) {
            mSashimiAd.destroy();
        }

        super.loadAd();
    }

    @Override
    protected void onMetadataLoaded() {
        final MNGAdResponse adResponse = getAdResponse();

        // Either URL check failing reports a plain Exception before any download starts; for
        // example, a response with an icon but an empty screenshot array fails here.
        if (adResponse.getIconURL() == null || adResponse.getIconURL().length() == 0
                || adResponse.getScreenshotURLs() == null || adResponse.getScreenshotURLs().length == 0) {
            MNGDebugLog.e(TAG, "missing entries in response: " + adResponse);
            notifyLoadAdFailed(new Exception());
            return;
        }
        // The downloads are chained rather than parallel: the screenshot starts only inside the
        // icon's success callback, so notifyAdLoaded runs only when both paths are set. Any
        // failure ends the chain and reports the error, or a new Exception if the callback passed
        // null.
        MNGAFUtils.getInstance().downloadImageAsync(mContext, adResponse.getIconURL(),
                new MNGAFUtils.DownloadImageAsyncTaskListener() {
            @Override
            public void onFailure(Exception exception) {
                MNGDebugLog.e(TAG, "failed to load icon at: " + adResponse.getIconURL(), exception);
                notifyLoadAdFailed(exception != null ? exception : new Exception());
            }

            @Override
            public void onSuccess(String absolutePath) {
                mIconFilePath = absolutePath;
                // Only the first screenshot URL is used.
                MNGAFUtils.getInstance().downloadImageAsync(mContext, adResponse.getScreenshotURLs()[0],
                        new MNGAFUtils.DownloadImageAsyncTaskListener() {
                    @Override
                    public void onFailure(Exception exception) {
                        MNGDebugLog.e(TAG, "failed to load screenshot at: " + adResponse.getScreenshotURLs()[0], exception);
                        notifyLoadAdFailed(exception != null ? exception : new Exception());
                    }

                    @Override
                    public void onSuccess(String absolutePath) {
                        mScreenshotFilePath = absolutePath;
                        notifyAdLoaded();
                    }
                });
            }
        });
    }

    protected void setIsShown(boolean isShown) {
        this.mIsShown = isShown;
    }

}
