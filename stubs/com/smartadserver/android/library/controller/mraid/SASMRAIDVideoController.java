// Stand-in for the Smart AdServer SDK's MRAID inline video controller (ad service, not served by
// any registry): plays an MRAID video config in a video view over the ad's web view, through the
// SDK's own SASMRAIDVideoController$1 (build) and $2 (completion). It must declare no anonymous
// class: those share its class-file names.
package com.smartadserver.android.library.controller.mraid;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.smartadserver.android.library.res.SASBitmapResources;
import com.smartadserver.android.library.ui.SASAdView;
import com.smartadserver.android.library.ui.SASVideoView;

public class SASMRAIDVideoController {

    MediaPlayer.OnPreparedListener onVideoViewPreparedListener = this::onPrepared;
    MediaPlayer.OnErrorListener onVideoViewErrorListener = this::onError;
    MediaPlayer.OnCompletionListener onVideoViewCompletionListener =
            new SASMRAIDVideoController$2(this);

    private final SASAdView adView;
    private final SASMRAIDVideoConfig config;
    private final int left;
    private final int top;
    private final int[] webViewPosition;
    private final FrameLayout container;
    private SASVideoView videoView;
    private ImageView playButton;

    public SASMRAIDVideoController(SASAdView adView, SASMRAIDVideoConfig config, int left, int top,
            int[] webViewPosition) {
        this.adView = adView;
        this.config = config;
        this.left = left;
        this.top = top;
        this.webViewPosition = webViewPosition;
        this.container = new FrameLayout(adView.getContext());
    }

    public void play() {
        adView.executeOnUIThread(new SASMRAIDVideoController$1(this));
    }

    public void releasePlayer() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
        if (container.getParent() != null) {
            ((android.view.ViewGroup) container.getParent()).removeView(container);
        }
        container.removeAllViews();
        videoView = null;
    }

    private void onPrepared(MediaPlayer player) {
        if (config.isAutoPlay()) {
            start(false);
        }
    }

    private boolean onError(MediaPlayer player, int what, int extra) {
        releasePlayer();
        return true;
    }

    private void start(boolean fromStart) {
        if (videoView != null) {
            if (playButton != null) {
                playButton.setImageBitmap(null);
            }
            if (fromStart) {
                videoView.seekTo(0);
            }
            videoView.start();
        }
    }

    static SASVideoView getVideoView(SASMRAIDVideoController c) {
        return c.videoView;
    }

    static SASVideoView setVideoView(SASMRAIDVideoController c, SASVideoView videoView) {
        c.videoView = videoView;
        return videoView;
    }

    static SASVideoView createVideoView(SASMRAIDVideoController c) {
        return new SASVideoView(c.adView.getContext());
    }

    static SASAdView getAdView(SASMRAIDVideoController c) {
        return c.adView;
    }

    static SASMRAIDVideoConfig getVideoConfig(SASMRAIDVideoController c) {
        return c.config;
    }

    static int getVideoWidth(SASMRAIDVideoController c) {
        return c.config.getWidth();
    }

    static int getVideoHeight(SASMRAIDVideoController c) {
        return c.config.getHeight();
    }

    static int getLeft(SASMRAIDVideoController c) {
        return c.left;
    }

    static int getTop(SASMRAIDVideoController c) {
        return c.top;
    }

    static FrameLayout getContainer(SASMRAIDVideoController c) {
        return c.container;
    }

    static int[] getWebViewPosition(SASMRAIDVideoController c) {
        return c.webViewPosition;
    }

    /** Adds the play button when the config asks for controls. */
    static void addPlayButton(SASMRAIDVideoController c) {
        if (c.config.hasControls()) {
            c.playButton = new ImageView(c.adView.getContext());
            c.playButton.setImageBitmap(SASBitmapResources.PLAY_BUTTON);
            c.playButton.setOnClickListener(v -> c.start(true));
            c.container.addView(c.playButton);
        }
    }

    /** Brings the video in front of the web view content. */
    static void bringContainerToFront(SASMRAIDVideoController c) {
        c.container.bringToFront();
    }

    /** Shows the video container. */
    static void showContainer(SASMRAIDVideoController c) {
        c.container.setVisibility(View.VISIBLE);
    }

    /** Playback ended: the video stops where it is. */
    static void pauseVideo(SASMRAIDVideoController c) {
        c.videoView.pause();
    }

    static void startVideo(SASMRAIDVideoController c, boolean fromStart) {
        c.start(fromStart);
    }

    static ImageView getPlayButton(SASMRAIDVideoController c) {
        return c.playButton;
    }
}
