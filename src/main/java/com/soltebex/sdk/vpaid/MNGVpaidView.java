/*
 * Hosts a VPAID ad in a layout: a full-size MNGVpaidWebView with a small centered progress spinner
 * above it. The web view reports each VPAID event through the listener built here. Playback events
 * send the matching tracker list from the ad's VAST configuration through the shared
 * MNGTrackingManager instance, along with the configuration's progress value and the media file
 * URL. Load and start events remove the spinner, while complete, error, stop and user-close events
 * call destroy, which only notifies the close listener. Every tracked event reads the media file
 * URL, so the ad response must carry a VAST configuration with a media file.
 */
package com.soltebex.sdk.vpaid;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.soltebex.sdk.MNGAdResponse;
import com.soltebex.sdk.listener.MNGAdListener;
import com.soltebex.sdk.mraid.MNGMraidView;
import com.soltebex.sdk.util.MNGDebugLog;
import com.soltebex.sdk.util.MNGUtils;
import com.soltebex.sdk.vast.MNGTrackingManager;
import com.soltebex.sdk.vast.util.MNGVastConfiguration;

public class MNGVpaidView extends RelativeLayout {
    private static final String TAG = MNGVpaidWebView.class.getSimpleName();
    /**
     * Package-private so other classes in this package can reach the web view directly.
     */
    MNGVpaidWebView mWebView;
    private ProgressBar mProgress;
    private MNGVastConfiguration vastConfiguration;
    private MNGTrackingManager mTrackingManager;
    private MNGAdResponse mAdresponse;
    private MNGVpaidCloseListener mCloseLisetener;
    private MNGAdListener mAdListener; 
    private MNGMraidView.UseCustomCloseListener mUseCustomCloseListener;

    /**
     * adResponse must be non-null and hold a VAST configuration, since it is dereferenced at once;
     * the other listeners are stored as given.
     */
    public MNGVpaidView(final Context context, MNGAdResponse adResponse, MNGVpaidCloseListener closeListener,
            MNGAdListener adListener, MNGMraidView.UseCustomCloseListener useCustomCloseListener) {
        super(context);
        mAdresponse = adResponse;
        vastConfiguration = mAdresponse.getVastConfiguration();
        mCloseLisetener = closeListener;
        mAdListener = adListener;
        mUseCustomCloseListener = useCustomCloseListener;
        // One tracking manager instance is shared, and every event handler below sends its
        // trackers through it.
        mTrackingManager = MNGTrackingManager.getInstancer();

        // The listener must exist before the web view is built, because the web view starts
        // loading the ad inside its own constructor.
        mWebView = new MNGVpaidWebView(context, mAdresponse, createVpaidListener());
        mWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        this.addView(mWebView);
        // The spinner is added after the web view, so it is the later child and is drawn on top of
        // it.
        mProgress = createProgressBar();

    }

    /**
     * Adds the spinner to this layout itself and returns it so removeProgresse can take it out
     * later.
     */
    private ProgressBar createProgressBar() {
        ProgressBar progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.addView(progressBar, lp);
        return progressBar;
    }

    private MNGVPAIDListener createVpaidListener() {
        return new MNGVPAIDListener() {

            @Override
            public void onAdVideoStart() {
                MNGDebugLog.d(TAG, "onAdVideoStart");
                // The custom-close listener is optional; when present it is told false as soon as
                // video playback starts.
                if (mUseCustomCloseListener != null) {
                    mUseCustomCloseListener.useCustomCloseChanged(false);
                }
                // AdLoaded, AdStarted and AdVideoStart all remove the spinner, and whichever
                // arrives first does it. mProgress is never cleared, so later calls pass a view
                // that is no longer a child, and removeView then does nothing.
                removeProgresse();
                mTrackingManager.makeVastTrackingHttpRequest(vastConfiguration.getStartTrackers(),
                        null,
                        vastConfiguration.getProgress(),
                        vastConfiguration.getMediaFile().getMediaUrl());
            }

            @Override
            public void onAdVideoFirstQuartile() {
                MNGDebugLog.d(TAG, "onAdVideoFirstQuartile");
                mTrackingManager.makeVastTrackingHttpRequest(vastConfiguration
                        .getFirstQuartileTrackers(),
                        null,
                        vastConfiguration.getProgress(),
                        vastConfiguration.getMediaFile().getMediaUrl());

            }

            @Override
            public void onAdVideoMidPoint() {
                MNGDebugLog.d(TAG, "onAdVideoMidPoint");
                mTrackingManager.makeVastTrackingHttpRequest(vastConfiguration
                        .getMidllePointTrackers(), null,
                        vastConfiguration.getProgress(),
                        vastConfiguration.getMediaFile().getMediaUrl());
            }

            @Override
            public void onAdVideoThirdQuartile() {
                MNGDebugLog.d(TAG, "onAdVideoThirdQuartile");
                mTrackingManager.makeVastTrackingHttpRequest(vastConfiguration
                        .getThirdQuartileTrackers(), null,
                        vastConfiguration.getProgress(),
                        vastConfiguration.getMediaFile().getMediaUrl());
            }

            @Override
            public void onAdVideoComplete() {
                MNGDebugLog.d(TAG, "onAdVideoComplete");
                mTrackingManager.makeVastTrackingHttpRequest(vastConfiguration
                        .getCompleteTrackers(),
                        null,
                        vastConfiguration.getProgress(),
                        vastConfiguration.getMediaFile().getMediaUrl());
                // The completion trackers are sent before destroy, so the request goes out before
                // the host is told to close.
                destroy();
            }

            @Override
            public void onAdPaused() {
                MNGDebugLog.d(TAG, "onAdPaused");
                mTrackingManager.makeVastTrackingHttpRequest(vastConfiguration.getPauseTrackers(),
                        null,
                        vastConfiguration.getProgress(),
                        vastConfiguration.getMediaFile().getMediaUrl());
            }

            @Override
            public void onAdResumed() {
                mTrackingManager.makeVastTrackingHttpRequest(vastConfiguration.getResumeTrackers(),
                        null,
                        vastConfiguration.getProgress(),
                        vastConfiguration.getMediaFile().getMediaUrl());
                // Here the log line follows the tracker call, while the other handlers log first.
                MNGDebugLog.d(TAG, "onAdResumed");
            }

            @Override
            public void onAdLoaded() {
                MNGDebugLog.d(TAG, "onAdLoaded");
                removeProgresse();
            }

            @Override
            public void onAdImpression() {
                MNGDebugLog.d(TAG, "onAdImpression");
                mTrackingManager.makeVastTrackingHttpRequest(vastConfiguration
                        .getImpressionTracker(),
                        null,
                        vastConfiguration.getProgress(),
                        vastConfiguration.getMediaFile().getMediaUrl());
            }

            @Override
            public void onAdError() {
                MNGDebugLog.d(TAG, "onAdError");
                destroy();
            }

            @Override
            public void onAdStopped() {
                MNGDebugLog.d(TAG, "stopped");
                destroy();
            }

            @Override
            public void onAdStarted() {
                MNGDebugLog.d(TAG, "onAdStarted");
                removeProgresse();
            }

            @Override
            public void onAdSkipped() {
                MNGDebugLog.d(TAG, "onAdSkipped");
                // Unlike the other tracked events, skip passes null where the progress value would
                // go.
                mTrackingManager.makeVastTrackingHttpRequest(vastConfiguration.getSkipTrackers(),
                        null,
                        null,
                        vastConfiguration.getMediaFile().getMediaUrl());
            }

            @Override
            public void onAdClickThru(String url) {
                MNGDebugLog.d(TAG, "onAdClickThru");
                if (url != null && !url.isEmpty()) {
                    mTrackingManager.makeVastTrackingHttpRequest(vastConfiguration
                            .getClickTrackers(), null,
                            vastConfiguration.getProgress(),
                            vastConfiguration.getMediaFile().getMediaUrl());
                    MNGUtils.openUrl(url, mAdresponse.getClicktype(), getContext());
                    // mAdListener is not null-checked, so it must be non-null for any click that
                    // carries a URL.
                    mAdListener.onAdClicked(null);
                }
            }

            @Override
            public void onAdUserClose() {
                MNGDebugLog.d(TAG, "onAdUserClose");
                destroy();
            }
        };

    }

    private void removeProgresse() {
        if (null != mProgress) {
            removeView(mProgress);
        }
    }

    /**
     * Only notifies the close listener, if one was given; it removes no views. Complete, error,
     * stop and user-close can each call it, so the listener may be notified more than once.
     */
    public void destroy() {
        if (null != mCloseLisetener) {
            mCloseLisetener.onClose();
        }
    }

}
