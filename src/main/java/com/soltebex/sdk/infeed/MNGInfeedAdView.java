/*
 * Wraps one ad response in a full-size MNGVastView child and relays that view's events to an
 * infeed listener. Construction does all the work: the constructor calls initialize, which sets
 * the background, adds the child and reports loaded before the constructor returns. Every listener
 * call passes null as the ad, so the owner of the listener must supply the ad itself. destroy
 * drops the listener, destroys the child and detaches this view from its parent.
 */
package com.soltebex.sdk.infeed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.soltebex.sdk.MNGAdResponse;
import com.soltebex.sdk.MNGBaseAdContainer;
import com.soltebex.sdk.listener.MNGInfeedListener;
import com.soltebex.sdk.util.MNGDebugLog;
import com.soltebex.sdk.vast.MNGVastView;

public class MNGInfeedAdView extends MNGBaseAdContainer {
    private static final String TAG = MNGInfeedAdView.class.getSimpleName();
    private MNGAdResponse mAdResponse;
    private MNGInfeedListener mMNGInfeedListener;
    private MNGVastView mMNGVastAdView;

    /**
     * The loaded callback fires inside this constructor, before the caller can add the view to any
     * parent.
     */
    public MNGInfeedAdView(Context context, MNGAdResponse adResponse, final MNGInfeedListener infeedListener,
                    MNGBaseAdContainer.ImpressionListener impressionListener) {
        super(context, impressionListener);
        mAdResponse = adResponse;
        mMNGInfeedListener = infeedListener;
        initialize();
    }

    /**
     * A click on the ad and a click on its companion both become the same onInfeedClicked. An
     * error is reduced to exception.toString(), so the original exception type and stack trace are
     * not passed on.
     */
    private MNGVastView.VastListener createVastListener() {
        return new MNGVastView.VastListener() {
            @Override
            public void onAdClicked() {
                notifyInfeedClicked();
            }

            @Override
            public void onAdCompanionClicked() {
                notifyInfeedClicked();
            }

            @Override
            public void onAdCompleted() {
                notifyInfeedCompleted();
            }

            @Override
            public void onAdError(Exception exception) {
                notifyInfeedError(exception.toString());
            }
        };
    }

    private void initialize() {
        setBackgroundColor(mAdResponse.getBackground());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // The VAST child gets the same response and the listener built above, so its events come
        // back through the notify methods below.
        mMNGVastAdView = new MNGVastView(getContext(), mAdResponse, createVastListener());
        addView(mMNGVastAdView, params);
        // Loaded is reported as soon as the child is added; nothing here waits for the VAST view
        // to report anything first.
        notifyInfeedLoaded();
    }

    private void notifyInfeedClicked() {
        if (mMNGInfeedListener != null) {
            MNGDebugLog.d(TAG, "notify infeed ad clicked");
            // The MNGAd argument is null here; MNGInfeedView's listener ignores it and reports
            // itself instead.
            mMNGInfeedListener.onInfeedClicked(null);
        }
    }

    private void notifyInfeedCompleted() {
        if (mMNGInfeedListener != null) {
            MNGDebugLog.d(TAG, "notify infeed ad completed");
            mMNGInfeedListener.onInfeedCompleted(null);
        }
    }

    private void notifyInfeedError(String errorMessage) {
        if (mMNGInfeedListener != null) {
            MNGDebugLog.d(TAG, "notify infeed ad error");
            // A new Exception is built from the message string alone.
            mMNGInfeedListener.onInfeedError(null, new Exception(errorMessage));
        }
    }

    private void notifyInfeedLoaded() {
        if (mMNGInfeedListener != null) {
            MNGDebugLog.d(TAG, "notify infeed ad loaded");
            mMNGInfeedListener.onInfeedLoaded(null);
        }
    }

    @Override
    public void destroy() {
        // The listener is cleared first, so the null checks drop any VAST callback that arrives
        // during or after the child's teardown.
        mMNGInfeedListener = null;
        if (mMNGVastAdView != null) {
            mMNGVastAdView.destroy();
            mMNGVastAdView = null;
        }
        // Detaches itself so the owner can add a replacement view without keeping this one on
        // screen.
        if (getParent() != null && getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
