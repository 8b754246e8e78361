/*
 * Fills an interstitial activity with one full-screen ad view picked from the ad response: MRAID
 * or plain HTML for non-VAST responses, and VPAID or plain VAST video for VAST ones. Events from
 * the MRAID, plain and VAST views are routed into three notify methods, which forward them to a
 * single MNGAdListener with a null ad argument. The VPAID view is instead handed the listeners
 * directly. An MRAID close finishes the hosting activity, and destroy() tears down the child view
 * and detaches this view from its parent.
 */
package com.soltebex.sdk.interstitial;

import android.annotation.SuppressLint;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.soltebex.sdk.MNGAdResponse;
import com.soltebex.sdk.MNGAdView;
import com.soltebex.sdk.listener.MNGAdListener;
import com.soltebex.sdk.mraid.MNGMraidView;
import com.soltebex.sdk.util.MNGDebugLog;
import com.soltebex.sdk.util.MNGPlacementType;
import com.soltebex.sdk.vast.MNGVastView;
import com.soltebex.sdk.vpaid.MNGVpaidCloseListener;
import com.soltebex.sdk.vpaid.MNGVpaidView;

@SuppressLint("SetJavaScriptEnabled")
public class MNGInterstitialAdView extends FrameLayout {

    private static final String TAG = MNGInterstitialAdView.class.getSimpleName();

    /**
     * Target of every notify method; destroy clears it, and from then on the null checks drop any
     * later child callbacks.
     */
    private MNGAdListener mAdListener;
    private MNGVpaidCloseListener mVpaidCloseListener;
    private MNGMraidView.UseCustomCloseListener mUseCloseButtonListener;
    private MNGAdResponse mAdResponse;
    /**
     * initialize sets exactly one of these four views, which is why destroy can use an else-if
     * chain over them.
     */
    private MNGAdView mMNGAdView;
    private MNGMraidView mMraidAdView;
    private MNGVastView mMNGVastAdView;
    private MNGVpaidView mVpaidView;

    /**
     * The context must be the interstitial activity, because close() casts getContext() back to it
     * in order to finish it. The listeners are stored before initialize() runs because the child
     * views are built with them.
     */
    public MNGInterstitialAdView(MNGInterstitialAdActivity interstitialAdActivity, MNGAdResponse response, MNGAdListener listener,
                                 MNGMraidView.UseCustomCloseListener useCustomCloseListener,
                                 MNGVpaidCloseListener vpaidCloseListener) {
        super(interstitialAdActivity);
        this.mAdListener = listener;
        this.mVpaidCloseListener = vpaidCloseListener;
        this.mUseCloseButtonListener = useCustomCloseListener;
        mAdResponse = response;
        initialize();
    }

    /**
     * Ends the interstitial by finishing the hosting activity; only the MRAID onClose callback
     * reaches it.
     */
    private void close() {
        ((MNGInterstitialAdActivity) getContext()).finish();
    }

    /**
     * Maps the plain ad view's events one-to-one onto the notify methods; used only for responses
     * that are neither VAST nor MRAID.
     */
    private MNGAdView.AdListener createAdListener() {
        return new MNGAdView.AdListener() {

            @Override
            public void onAdClicked() {
                notifyAdClicked();
            }

            @Override
            public void onFailedToLoad(String msg) {
                notifyAdFailed(msg);
            }

            @Override
            public void onLoaded() {
                notifyAdLoadded();
            }
        };
    }

    /**
     * Expand, open and resize all count as a click for the listener, while onClose finishes the
     * activity without notifying anyone.
     */
    private MNGMraidView.MraidListener createMraidAdListener() {
        return new MNGMraidView.MraidListener() {
            @Override
            public void onLoaded() {
                notifyAdLoadded();
            }

            @Override
            public void onFailedToLoad(String msg) {
                notifyAdFailed(msg);
            }

            @Override
            public void onClose() {
                close();
            }

            @Override
            public void onExpand() {
                notifyAdClicked();
            }

            @Override
            public void onOpen() {
                notifyAdClicked();
            }

            @Override
            public void onResize() {
                notifyAdClicked();
            }
        };
    }

    /**
     * Errors are reported as failures with the exception's toString as the message. Completion is
     * only logged and neither closes the ad nor notifies the listener, and companion clicks count
     * as ordinary clicks.
     */
    private MNGVastView.VastListener createVastListener() {
        return new MNGVastView.VastListener() {
            @Override
            public void onAdError(Exception e) {
                notifyAdFailed(e.toString());
            }

            @Override
            public void onAdCompleted() {
                MNGDebugLog.d(TAG, "video completed");
            }

            @Override
            public void onAdClicked() {
                notifyAdClicked();
            }

            @Override
            public void onAdCompanionClicked() {
                notifyAdClicked();
            }
        };
    }

    /**
     * Picks the child from flags: isVast first, then the media file's VPAID flag for VAST or the
     * MRAID flag otherwise. For example, a non-VAST response with isMraid true yields an
     * MNGMraidView placed as INTERSTITIAL. Each child fills this layout through MATCH_PARENT
     * params.
     */
    private void initialize() {
        setBackgroundColor(mAdResponse.getBackground());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        if (!mAdResponse.isVast()) {
            if (mAdResponse.isMraid()) {
                mMraidAdView = new MNGMraidView(getContext(), mAdResponse, createMraidAdListener(), mUseCloseButtonListener,
                        MNGPlacementType.INTERSTITIAL);
                addView(mMraidAdView, layoutParams);
            } else {
                mMNGAdView = new MNGAdView(getContext(), mAdResponse, createAdListener());
                addView(mMNGAdView, layoutParams);
            }
        } else {
            if (mAdResponse.getVastConfiguration().getMediaFile().isVpaid()) {
                // VPAID receives the raw close and ad listeners rather than a wrapper, so its
                // events bypass this class's notify methods.
                mVpaidView = new MNGVpaidView(getContext(), mAdResponse, mVpaidCloseListener, mAdListener, mUseCloseButtonListener);
                addView(mVpaidView, layoutParams);
            } else {
                mMNGVastAdView = new MNGVastView(getContext(), mAdResponse, createVastListener());
                addView(mMNGVastAdView, layoutParams);
            }
        }
    }

    /**
     * Each notify method does nothing once destroy has cleared the listener, and it passes null as
     * the ad because this view holds no ad object.
     */
    private void notifyAdClicked() {
        if (mAdListener != null) {
            MNGDebugLog.d(TAG, "notify interstitial ad clicked");
            mAdListener.onAdClicked(null);
        }
    }

    private void notifyAdFailed(String msg) {
        if (mAdListener != null) {
            MNGDebugLog.d(TAG, "notify interstitial ad failed");
            mAdListener.onError(null, new Exception(msg));
        }
    }

    private void notifyAdLoadded() {
        if (mAdListener != null) {
            MNGDebugLog.d(TAG, "notify interstitial load succeeded");
            mAdListener.onAdLoaded(null);
        }
    }

    /**
     * Clears the listener first, so callbacks fired while the child is torn down go nowhere. It
     * then destroys whichever child exists and removes this view from its parent. A second call
     * finds every field null and only retries the parent removal.
     */
    public void destroy() {

        mAdListener = null;
        if (mMraidAdView != null) {
            mMraidAdView.destroy();
            mMraidAdView = null;
        } else if (mMNGAdView != null) {
            mMNGAdView.destroy();
            mMNGAdView = null;
        } else if (mMNGVastAdView != null) {
            mMNGVastAdView.destroy();
            mMNGVastAdView = null;
        } else if (mVpaidView != null) {
            mVpaidView.destroy();
            mVpaidView = null;
        }

        if (getParent() != null && getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

}
