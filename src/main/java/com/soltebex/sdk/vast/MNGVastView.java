/*
 * Builds and runs a VAST video ad player inside this RelativeLayout. The constructor stacks, back
 * to front, the companion-ad web views, a hidden fallback image, a centered video container with a
 * hidden bottom control bar, and a loading spinner. MNGVideoView callbacks drive the rest. On
 * prepare the view seeks to the stored progress, starts playback, grabs a frame for the fallback
 * and fires impression trackers. On completion it drops the video container and shows the
 * companion for the current orientation, or the fallback if none has loaded. Video, fallback and
 * companion clicks open a URL, fire trackers through the shared MNGTrackingManager and notify the
 * VastListener.
 */
package com.soltebex.sdk.vast;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.soltebex.sdk.MNGAdResponse;
import com.soltebex.sdk.MNGVideoView;
import com.soltebex.sdk.util.MNGAdClickType;
import com.soltebex.sdk.util.MNGDebugLog;
import com.soltebex.sdk.util.MNGUtils;
import com.soltebex.sdk.vast.util.MNGCompanionAdConfiguration;
import com.soltebex.sdk.vast.util.MNGErrorCode;
import com.soltebex.sdk.vast.util.MNGMediaFile;
import com.soltebex.sdk.vast.util.MNGTracker;
import com.soltebex.sdk.vast.util.MNGVastConfiguration;
import com.soltebex.sdk.view.MNGDeterminateProgress;
import com.soltebex.sdk.view.MNGPlayPauseButton;

import java.util.HashMap;
import java.util.List;

public class MNGVastView extends RelativeLayout implements MNGVideoView.VideoViewListener, MNGVastWebView.WebViewListener, MNGPlayPauseButton.ClickListener {

    public interface VastListener {

        // Fired when a playing video ad is clicked.
        public void onAdClicked();

        // Fired when the video ad has finished playing.
        public void onAdCompleted();

        // Fired when a companion ad is clicked.
        public void onAdCompanionClicked();

        // Fired when the video ad is encountering an error.
        public void onAdError(Exception exception);

    }

    private static final String TAG = MNGVastView.class.getSimpleName();

    private MNGVastConfiguration mVastConfig;

    private VastListener mVastListener;

    private MNGMediaFile mMediaFile;

    private ImageView mFallBackImageView;

    private MNGDeterminateProgress mProgressView;

    private MNGVastWebView mPortraitCompanionAdView;

    private MNGVastWebView mLandscapeCompanionAdView;



    /**
     * Set only in videoCompleted(). It decides whether destroy() stops playback, whether rotation
     * swaps companions, and whether hiding the view resets it to the loading state.
     */
    private boolean mIsVideoCompleted;

    /**
     * Passed to MNGUtils.openUrl for both video and companion clicks.
     */
    private MNGAdClickType mAdClickType;
    private MNGPlayPauseButton mPlayPause;
    private LinearLayout mVideoContoller;
    private ProgressBar mProgressBar;
    private RelativeLayout mFallBackView;

    private MNGTrackingManager mTrackingManager;
    /**
     * The wrapper built by createMediaView. Removing it on completion or error also removes the
     * control bar it holds.
     */
    private RelativeLayout mVideoConatiner;

    private MNGVideoView mVastMediaView;

    /**
     * Order matters here. Companions and the fallback are added before the video wrapper, and the
     * spinner is added last, so later views draw on top. The media view must exist before the
     * control bar aligns to it, and before createDeterminateProgress reads mVastMediaView.
     */
    public MNGVastView(final Context context, final MNGAdResponse responseData, VastListener listener) {

        super(context);

        mTrackingManager = MNGTrackingManager.getInstancer();

        mVastListener = listener;

        this.mVastConfig = responseData.getVastConfiguration();
        mAdClickType = responseData.getClicktype();

        this.mMediaFile = mVastConfig.getMediaFile();

        mPortraitCompanionAdView = createCompanionAdView(mVastConfig.getPortraitVastCompanionAd());
        mLandscapeCompanionAdView = createCompanionAdView(mVastConfig.getLandscapeVastCompanionAd());

        mFallBackImageView = new ImageView(getContext());
        mFallBackView = createFallBackView(mFallBackImageView);
        mVastMediaView = createMediaView();


        // Recovers the wrapper layout that createMediaView created but did not return.
        mVideoConatiner = (RelativeLayout) mVastMediaView.getParent();

        mProgressBar = createProgressBar();

        mPlayPause = new MNGPlayPauseButton(getContext(), this);
        mVideoContoller = createControlView(mVideoConatiner, mPlayPause, mVastMediaView);

        mProgressView = createDeterminateProgress(mVideoContoller, mPlayPause);
    }

    /**
     * Returns null when no configuration exists for that orientation. Otherwise the web view,
     * sized from the configured dp width and height, sits centered in a full-size layout added to
     * this view. It starts GONE until showCompanionAdView reveals it.
     */
    private MNGVastWebView createCompanionAdView(MNGCompanionAdConfiguration companionAdConfiguration) {

        if (companionAdConfiguration == null)
            return null;

        RelativeLayout parentLayout = new RelativeLayout(getContext());

        LayoutParams parentLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        parentLayout.setGravity(Gravity.CENTER);

        MNGVastWebView companionAdView = new MNGVastWebView(getContext(), companionAdConfiguration, this);

        LayoutParams companionAdWebViewLayout = new LayoutParams((int) MNGUtils.convertDpToPixel(companionAdConfiguration.getWidthDP(), getContext()), (int) MNGUtils.convertDpToPixel(companionAdConfiguration.getHeightDP(), getContext()));

        addView(parentLayout, parentLayoutParams);
        companionAdView.setVisibility(View.GONE);
        parentLayout.addView(companionAdView, companionAdWebViewLayout);

        return companionAdView;
    }

    /**
     * Builds a bar 56dp tall with 10dp side margins and 3dp vertical padding. It stays GONE until
     * videoPlay() shows it.
     */
    private LinearLayout createControlView(RelativeLayout parent, MNGPlayPauseButton playPauseButton, MNGVideoView vastMediaView) {

        LinearLayout controlView = new LinearLayout(getContext());
        controlView.setOrientation(LinearLayout.HORIZONTAL);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int) MNGUtils.convertDpToPixel(56, getContext()));
        int margins = (int) MNGUtils.convertDpToPixel(10, getContext());
        layoutParams.leftMargin = margins;
        layoutParams.rightMargin = margins;
        int padding = (int) MNGUtils.convertDpToPixel(3, getContext());
        controlView.setPadding(0, padding, 0, padding);

        // The rule uses the id given in createMediaView. Because the bar is added to the same
        // wrapper as the video, it overlays the video's bottom edge.
        layoutParams.addRule(ALIGN_BOTTOM, vastMediaView.getId());

        controlView.setVisibility(GONE);

        controlView.setGravity(Gravity.CENTER_VERTICAL);
        controlView.addView(playPauseButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        parent.addView(controlView, layoutParams);

        return controlView;
    }

    private MNGDeterminateProgress createDeterminateProgress(LinearLayout parent, MNGPlayPauseButton playPause) {

        int duration;
        // A missing duration in the configuration is passed on as -1.
        if (mVastConfig.getDuration() == null)
            duration = -1;
        else
            duration = mVastConfig.getDuration();

        int value = (int) MNGUtils.convertDpToPixel(10, getContext());

        // The progress view gets the play/pause button and the video view, so its position and
        // button state follow playback. Its getDuration() supplies the tracking position for click
        // events.
        MNGDeterminateProgress determinateProgress = new MNGDeterminateProgress(getContext(), this.mVastMediaView, mVastConfig, duration, playPause);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        layoutParams.setMargins(value, 0, (int) MNGUtils.convertPixelsToDp(3, getContext()), 0);

        parent.addView(determinateProgress, layoutParams);

        return determinateProgress;
    }

    /**
     * The image is clicked through exactly like the video. The layout starts GONE and is shown by
     * showCompanionAdView when no loaded companion fits the orientation.
     */
    private RelativeLayout createFallBackView(ImageView fallBackImageView) {

        RelativeLayout relativeLayout = new RelativeLayout(getContext());

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        fallBackImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                videoClicked();

            }
        });

        relativeLayout.addView(fallBackImageView, layoutParams);

        this.addView(relativeLayout, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        relativeLayout.setVisibility(GONE);

        return relativeLayout;
    }

    /**
     * The video is centered in its own wrap-content RelativeLayout. That layout, reached later
     * through getParent(), becomes mVideoConatiner.
     */
    private MNGVideoView createMediaView() {

        MNGVideoView mediaView = new MNGVideoView(getContext(), mMediaFile.getMediaUrl(), this);

        // A fixed id so createControlView's ALIGN_BOTTOM rule can refer to this view.
        mediaView.setId(1);

        RelativeLayout.LayoutParams mediaViewParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        mediaViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        LayoutParams parentLayout = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        RelativeLayout parent = new RelativeLayout(getContext());

        parent.addView(mediaView, mediaViewParams);

        parentLayout.addRule(RelativeLayout.CENTER_IN_PARENT);

        this.addView(parent, parentLayout);

        return mediaView;
    }

    private ProgressBar createProgressBar() {

        // Visible from construction until videoPlay() hides it. onVisibilityChanged can show it
        // again.
        ProgressBar progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall);

        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        progressParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        addView(progressBar, progressParams);

        return progressBar;
    }

    // Grabs a frame of the video in the background and shows it in the fallback view.
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void getLastFrame(final String video, final int duration) {

        // The retriever may open a remote URL and decode video, so this runs on its own thread
        // rather than the UI thread.
        new Thread(new Runnable() {

            @Override
            public void run() {

                MediaMetadataRetriever retriever = new MediaMetadataRetriever();

                try {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

                        // On API 14 and later the overload taking a header map is used. An empty
                        // map sends no extra headers.
                        retriever.setDataSource(video, new HashMap<String, String>());
                    } else {

                        retriever.setDataSource(video);
                    }


                    // The duration is in milliseconds and getFrameAtTime takes microseconds. For
                    // example, 30000 ms becomes 30,000,000 µs.
                    final Bitmap bitmap = retriever.getFrameAtTime(duration * 1000);

                    // The bitmap is set on the UI thread through post. Failures are only logged,
                    // leaving the image empty.
                    mFallBackImageView.post(new Runnable() {

                        @Override
                        public void run() {

                            mFallBackImageView.setImageBitmap(bitmap);

                        }
                    });
                } catch (Exception e) {
                    MNGDebugLog.e(TAG, e.toString());
                } finally {
                    // release runs even after a failed setDataSource. Its own errors are logged so
                    // they do not escape the thread.
                    try {
                        retriever.release();
                    } catch (Exception e) {
                        MNGDebugLog.e(TAG, e.toString());
                    }
                }
            }
        }).start();
    }

    /**
     * Fires the click trackers of the companion ad currently shown.
     */
    private void handleCompanionClickTracker() {
        MNGCompanionAdConfiguration companionConfig;
        // The portrait configuration is used when its view exists and is not GONE. Otherwise the
        // landscape configuration is used, even if its view was never shown.
        if (mPortraitCompanionAdView != null && mPortraitCompanionAdView.getVisibility() != View.GONE)
            companionConfig = mVastConfig.getPortraitVastCompanionAd();
        else
            companionConfig = mVastConfig.getLandscapeVastCompanionAd();
        mTrackingManager.makeVastTrackingHttpRequest(companionConfig.getClickTrackers(), null, mProgressView.getDuration(), mMediaFile.getMediaUrl());
    }

    /**
     * Returns true when a companion was shown. Any orientation other than landscape takes the
     * portrait branch. The other orientation's companion is always hidden first. A companion is
     * shown only once its page has finished loading, and then its creative-view trackers fire each
     * time, including after every rotation once the video has completed. Otherwise the fallback
     * image becomes visible and the method returns false.
     */
    private boolean showCompanionAdView() {

        if (getContext().getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {

            if (mLandscapeCompanionAdView != null)
                mLandscapeCompanionAdView.setVisibility(View.GONE);

            if (mPortraitCompanionAdView != null && mPortraitCompanionAdView.isLoaded()) {

                mFallBackView.setVisibility(View.GONE);
                mPortraitCompanionAdView.setVisibility(View.VISIBLE);
                List<MNGTracker> impressionsTrackers = mVastConfig.getPortraitVastCompanionAd().getCreativeViewTrackers();
                mTrackingManager.makeVastTrackingHttpRequest(impressionsTrackers, null, mProgressView.getDuration(), mMediaFile.getMediaUrl());
                return true;
            }

        } else {

            if (mPortraitCompanionAdView != null)
                mPortraitCompanionAdView.setVisibility(View.GONE);

            if (mLandscapeCompanionAdView != null && mLandscapeCompanionAdView.isLoaded()) {

                mFallBackView.setVisibility(View.GONE);
                mLandscapeCompanionAdView.setVisibility(View.VISIBLE);
                List<MNGTracker> impressionsTrackers = mVastConfig.getLandscapeVastCompanionAd().getCreativeViewTrackers();
                mTrackingManager.makeVastTrackingHttpRequest(impressionsTrackers, null, mProgressView.getDuration(), mMediaFile.getMediaUrl());

                return true;
            }
        }

        mFallBackView.setVisibility(View.VISIBLE);
        return false;
    }

    /**
     * Companion views are destroyed and nulled, close trackers fire with the stored progress, and
     * the view removes itself from its parent if that parent is a ViewGroup.
     */
    public void destroy() {

        // After completion the video container has already been removed, so playback is stopped
        // only while the video is still live.
        if (!mIsVideoCompleted)
            mVastMediaView.stopPlayback();

        if (mPortraitCompanionAdView != null) {

            mPortraitCompanionAdView.destroy();
            mPortraitCompanionAdView = null;
        }

        if (mLandscapeCompanionAdView != null) {
            mLandscapeCompanionAdView.destroy();
            mLandscapeCompanionAdView = null;
        }

        mTrackingManager.makeVastTrackingHttpRequest(mVastConfig.getCloseTrackers(), null, mVastConfig.getProgress(), mMediaFile.getMediaUrl());

        if (getParent() != null && getParent() instanceof ViewGroup)
            ((ViewGroup) getParent()).removeView(this);
    }


    /**
     * Companion web view callback. The tracker runs before the listener, and it chooses portrait
     * or landscape trackers by which companion view is currently visible.
     */
    @Override
    public void onClick(String clickThroughUrl) {

        MNGUtils.openUrl(clickThroughUrl, mAdClickType, getContext());

        handleCompanionClickTracker();

        if (mVastListener != null) {
            MNGDebugLog.d(TAG, "Companion Ad clicked " + clickThroughUrl);
            mVastListener.onAdCompanionClicked();
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);

        // Once the video is completed, show the companion ad matching the new orientation
        if (mIsVideoCompleted)
            showCompanionAdView();
    }

    /**
     * If the view is hidden before completion, it falls back to the loading state: spinner shown,
     * controls hidden. videoPlay() reverses this.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {

        if (visibility != View.VISIBLE && !mIsVideoCompleted) {

            mProgressBar.setVisibility(VISIBLE);
            mVideoContoller.setVisibility(GONE);
        }

        super.onVisibilityChanged(changedView, visibility);
    }

    /**
     * Also called by the fallback image's click listener. The tracking position comes from the
     * progress view rather than the stored configuration progress.
     */
    @Override
    public void videoClicked() {
        MNGUtils.openUrl(mVastConfig.getClickThroughUrl(), mAdClickType, getContext());
        mTrackingManager.makeVastTrackingHttpRequest(mVastConfig.getClickTrackers(), null, mProgressView.getDuration(), mMediaFile.getMediaUrl());
        if (mVastListener != null) {
            MNGDebugLog.d(TAG, "videoClicked");
            mVastListener.onAdClicked();
        }
    }

    @Override
    public void videoCompleted() {
        MNGDebugLog.d(TAG, "videoCompleted");
        // The flag is set first so that rotation and visibility handlers see the completed state.
        mIsVideoCompleted = true;
        mTrackingManager.makeVastTrackingHttpRequest(mVastConfig.getCompleteTrackers(), null, mVastConfig.getProgress(), mMediaFile.getMediaUrl());

        // Takes the video and its control bar out of the hierarchy, exposing the companion or
        // fallback layers beneath.
        removeView(mVideoConatiner);

        showCompanionAdView();

        if (mVastListener != null)
            mVastListener.onAdCompleted();

    }

    /**
     * The error trackers carry VAST_LINEAR_AD_ERROR. mIsVideoCompleted stays false and no
     * companion or fallback is shown, so destroy() will still call stopPlayback().
     */
    @Override
    public void videoError() {
        MNGDebugLog.d(TAG, "videoError");
        mTrackingManager.makeVastTrackingHttpRequest(mVastConfig.getErrorTrackers(), MNGErrorCode.VAST_LINEAR_AD_ERROR, mVastConfig.getProgress(), mMediaFile.getMediaUrl());
        removeView(mVideoConatiner);

        if (mVastListener != null)
            mVastListener.onAdError(new Exception("videoError"));
    }

    @Override
    public void videoPauseButton() {
        mVastMediaView.pause();
        mTrackingManager.makeVastTrackingHttpRequest(mVastConfig.getPauseTrackers(), null, mVastConfig.getProgress(), mMediaFile.getMediaUrl());
    }

    @Override
    public void videoPlay() {
        MNGDebugLog.d(TAG, "videoPlay");
        mProgressBar.setVisibility(GONE);
        mVideoContoller.setVisibility(VISIBLE);
    }

    @Override
    public void videoPlayButton() {
        mVastMediaView.start();
        mTrackingManager.makeVastTrackingHttpRequest(mVastConfig.getResumeTrackers(), null, mVastConfig.getProgress(), mMediaFile.getMediaUrl());
    }

    @Override
    public void videoPrepared() {
        MNGDebugLog.d(TAG, "videoPrepared");
        // Resumes from the progress stored in the configuration.
        mVastMediaView.seekTo(mVastConfig.getProgress());
        // Requests the frame at the full duration, so the fallback shows the video's final frame.
        getLastFrame(mMediaFile.getMediaUrl(), mVastMediaView.getDuration());
        mVastMediaView.start();
        mPlayPause.setPlaying(true);
        // Impression trackers fire on every videoPrepared call.
        mTrackingManager.makeVastTrackingHttpRequest(mVastConfig.getImpressionTracker(), null, mVastConfig.getProgress(), mMediaFile.getMediaUrl());
    }

}
