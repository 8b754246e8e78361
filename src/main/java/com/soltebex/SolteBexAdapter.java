package com.soltebex;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.soltebex.util.SolteBexType;
import com.soltebex.util.MNGDebugLog;

import java.util.HashMap;
import java.util.concurrent.TimeoutException;

/**
 * this is the base adapter. It's used as a wrapper for the method used by ad views
 */
public class SolteBexAdapter extends MNGAdapter {

    /**
     * Replaced in the full constructor with the runtime subclass name, so logs show the concrete
     * adapter.
     */
    protected String TAG = SolteBexAdapter.class.getSimpleName();

    protected SolteBexType mAdsType;
    protected HashMap<String, String> mParameters;
    protected int mPreferredHeight;
    protected Handler mHandler;
    private Runnable mRunnable;
    private boolean mInterstitialConsumed;
    /**
     * Every load, fail and timeout path clears this first. As a result only the first outcome of a
     * request reaches a listener, and later ones are dropped.
     */
    private boolean mIsWaiting = true;

    /*
     * Dummy constructor
     */
    public SolteBexAdapter(Context context) {
        // Leaves the handler and runnable unset, so scheduleTimer and cancelTimeOut do nothing.
        super(context);
    }

    /**
     * this methods sets the time out for the ad request
     */
    public SolteBexAdapter(HashMap<String, String> paramaters, Context context, Handler handler, int userTimeOut) {
        super(context);
        TAG = this.getClass().getSimpleName();
        mParameters = paramaters;
        mHandler = handler;
        // The server "timeout" is in seconds. A missing or non-numeric value makes parseInt throw,
        // which keeps -1 and falls back to userTimeOut.
        int useServerTimeOut = -1;
        try {
            useServerTimeOut = Integer.parseInt(mParameters.get("timeout")) * 1000;
        } catch (NumberFormatException ignored) {
        }
        // an extra 750 ms is added on top of the chosen time out
        if (useServerTimeOut > 0) {
            MNGDebugLog.d(TAG, "Using server time out " + useServerTimeOut);
            // For example, a "timeout" of "5" gives 5000 + 750 = 5750 ms. Zero or a negative value
            // uses userTimeOut instead, e.g. 3000 gives 3750.
            mTimeOut = useServerTimeOut + 750;
        } else {
            MNGDebugLog.d(TAG, "Using user time out " + userTimeOut);
            mTimeOut = userTimeOut + 750;
        }
        // cancelTimeOut removes this exact instance from the handler, so it must not be replaced
        // after scheduling.
        mRunnable = new Runnable() {

            @Override
            public void run() {
                onTimeOut();
            }
        };

    }

    /**
     * on time out event
     */
    private void onTimeOut() {
        // A timeout arriving after load or fail is ignored. mAdsType must already be set through
        // setRequestType, since switching on null throws. Other types clear the flag without
        // notifying anyone.
        if (mIsWaiting) {
            mIsWaiting = false;
            Exception e = new TimeoutException();
            switch (mAdsType) {
                case SolteBexTypeBanner:
                    MNGDebugLog.e(TAG, "banner did fail " + e.toString());
                    if (mBannerListener != null) {
                        mBannerListener.bannerDidFail(e);
                    }
                    break;
                case SolteBexTypeInterstitial:
                    MNGDebugLog.e(TAG, "interstitial did fail " + e.toString());
                    if (mInterstitialListener != null) {
                        mInterstitialListener.interstitialDidFail(e);
                    }
                    break;
                case SolteBexTypeNative:
                    MNGDebugLog.e(TAG, "native did fail " + e.toString());
                    if (mNativeListener != null) {
                        mNativeListener.nativeObjectDidFail(e);
                    }
                    break;
                case SolteBexTypeInfeed:
                    MNGDebugLog.e(TAG, "infeed did fail " + e.toString());
                    if (mInfeedListener != null) {
                        mInfeedListener.infeedDidFail(e);
                    }
                    break;
            }
        }
    }

    /**
     * on banner failed event
     *
     * @param e Error
     */
    protected void bannerDidFail(Exception e) {
        if (mIsWaiting) {
            mIsWaiting = false;
            cancelTimeOut();
            MNGDebugLog.e(TAG, "banner did fail " + e.toString());
            if (mBannerListener != null) {
                mBannerListener.bannerDidFail(e);
            }
        }
    }

    /**
     * on banner loaded event
     *
     * @param adView The Loaded view
     */
    protected void bannerDidLoad(View adView, int actuelHeight) {
        if (mIsWaiting) {
            mIsWaiting = false;
            cancelTimeOut();
            MNGDebugLog.d(TAG, "banner did load");
            // An adView that already has a parent is not reported, even though waiting has ended.
            if (mBannerListener != null && adView.getParent() == null) {
                mBannerListener.bannerDidLoad(adView, actuelHeight);
            }
        }
    }

    /**
     * to cancel the time out
     */
    protected void cancelTimeOut() {
        // Clearing handler and runnable makes this one-shot. Repeated calls do nothing, and later
        // scheduleTimer calls post nothing.
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
            mHandler = null;
            mRunnable = null;
        }
    }

    /**
     * @return the timeOut
     */
    protected int getTimeOut() {
        return mTimeOut;
    }

    /**
     * on infeed did fail event
     *
     * @param e Error
     */
    protected void infeedDidFail(Exception e) {
        if (mIsWaiting) {
            mIsWaiting = false;
            cancelTimeOut();
            MNGDebugLog.e(TAG, "infeed did fail " + e.toString());
            if (mInfeedListener != null) {
                mInfeedListener.infeedDidFail(e);
            }
        }
    }

    /**
     * on infeed did load event
     *
     * @param adView The Loaded view
     */
    protected void infeedDidLoad(View adView) {
        if (mIsWaiting) {
            mIsWaiting = false;
            cancelTimeOut();
            MNGDebugLog.d(TAG, "infeed did load ");
            if (mInfeedListener != null) {
                mInfeedListener.infeedDidLoad(adView);
            }
        }
    }

    /**
     * on interstitial consumed
     */
    protected void interstitialConsumed() {
        // Never reset in this class.
        mInterstitialConsumed = true;
    }

    /**
     * on interstitial did fail event
     *
     * @param e Error
     */
    protected void interstitialDidFail(Exception e) {
        if (mIsWaiting) {
            mIsWaiting = false;
            cancelTimeOut();
            MNGDebugLog.e(TAG, "interstitial did fail " + e.toString());
            if (mInterstitialListener != null) {
                mInterstitialListener.interstitialDidFail(e);
            }
        }
    }

    /**
     * on interstitial did load event
     */
    protected void interstitialDidLoad() {
        if (mIsWaiting) {
            mIsWaiting = false;
            cancelTimeOut();
            MNGDebugLog.d(TAG, "interstitial did load");
            if (mInterstitialListener != null) {
                mInterstitialListener.interstitialDidLoad();
            }
        }
    }

    /**
     * on interstitial dismiss event
     */
    protected void interstitialDisappear() {
        // Dismiss and click events are not gated by mIsWaiting. They are forwarded at any time.
        MNGDebugLog.d(TAG, "interstitial dismissed");
        if (mInterstitialListener != null) {
            mInterstitialListener.interstitialDisappear();
        }
    }

    /**
     * @return True if intersittial has been consumed
     */
    protected boolean isInterstitialConsumed() {
        return mInterstitialConsumed;
    }

    /**
     * on native did fail event
     *
     * @param e Error
     */
    protected void nativeObjectDidFail(Exception e) {
        if (mIsWaiting) {
            mIsWaiting = false;
            cancelTimeOut();
            MNGDebugLog.e(TAG, "native did fail " + e.toString());
            if (mNativeListener != null) {
                mNativeListener.nativeObjectDidFail(e);
            }
        }
    }

    /**
     * on native did load event
     *
     * @param nativeObject The native ad properties
     */
    protected void nativeObjectDidLoad(MNGNativeObject nativeObject) {
        if (mIsWaiting) {
            mIsWaiting = false;
            cancelTimeOut();
            MNGDebugLog.d(TAG, "native did load ");
            if (mNativeListener != null) {
                mNativeListener.nativeObjectDidLoad(nativeObject);
            }
        }
    }

    /**
     * on ad clicked event
     */
    protected void onAdClicked() {
        MNGDebugLog.d(TAG, "ad clicked");
        if (mClickListener != null) {
            mClickListener.onAdClicked();
        }
    }

    /**
     * stop waiting for the ad, cancel the time out and release memory
     */
    @Override
    public void releaseMemory() {
        // Clearing the flag first means any load or fail callback arriving after release is not
        // forwarded.
        mIsWaiting = false;
        cancelTimeOut();
        super.releaseMemory();
    }

    /**
     * schedule a time out
     *
     * @param timeout delay in milliseconds
     */
    protected void scheduleTimer(int timeout) {
        // The delay is the argument, not mTimeOut. Without a handler nothing is scheduled.
        if (mHandler != null) {
            mHandler.postDelayed(mRunnable, timeout);
        }
    }

    /**
     * set the debug mode of the ad sdk
     *
     * @param debugMode boolean
     */
    protected void setDebugMode(boolean debugMode) {
        MNGDebugLog.d(TAG, " setDebugMode : " + String.valueOf(debugMode));
    }

    protected void setRequestType(SolteBexType adsType) {
        mAdsType = adsType;
    }
}
