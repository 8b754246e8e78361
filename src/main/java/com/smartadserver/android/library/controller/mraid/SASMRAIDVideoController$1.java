package com.smartadserver.android.library.controller.mraid;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.widget.RelativeLayout;

import com.smartadserver.android.library.ui.SASAdView;
import com.smartadserver.android.library.util.SASUtil;

class SASMRAIDVideoController$1 implements Runnable {
    final /* synthetic */ SASMRAIDVideoController this$0;

    SASMRAIDVideoController$1(SASMRAIDVideoController controller) {
        this.this$0 = controller;
    }

    @Override // java.lang.Runnable
    public void run() {
        SASMRAIDVideoController.setVideoView(this.this$0, SASMRAIDVideoController.createVideoView(this.this$0));
        // "audio" is the audio service name.
        AudioManager audioManager = (AudioManager) SASMRAIDVideoController.getAdView(this.this$0).getContext().getSystemService("audio");
        // The video is muted when the config asks for it, or when the ringer is not in normal mode
        // (2), such as silent or vibrate.
        if (SASMRAIDVideoController.getVideoConfig(this.this$0).isAudioMuted() || audioManager.getRingerMode() != 2) {
            SASMRAIDVideoController.getVideoView(this.this$0).muteAudio();
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(SASMRAIDVideoController.getVideoWidth(this.this$0), SASMRAIDVideoController.getVideoHeight(this.this$0));
        // Only the left and top margins position the container; the right and bottom margins are
        // 0.
        layoutParams.setMargins(SASMRAIDVideoController.getLeft(this.this$0), SASMRAIDVideoController.getTop(this.this$0), 0, 0);
        SASUtil.logDebug("SASMRAIDVideoController", "create video view with params:" + SASMRAIDVideoController.getLeft(this.this$0) + "," + SASMRAIDVideoController.getTop(this.this$0) + "," + SASMRAIDVideoController.getVideoWidth(this.this$0) + "," + SASMRAIDVideoController.getVideoHeight(this.this$0));
        try {
            // throws on an unusable URL before the video view gets it
            MediaPlayer player = new MediaPlayer();
            try {
                player.setDataSource(SASMRAIDVideoController.getVideoConfig(this.this$0).getURL());
            } finally {
                // The probe player is released at once, so only the video view keeps a player for this
                // URL.
                player.release();
            }
            SASMRAIDVideoController.getVideoView(this.this$0).setVideoPath(SASMRAIDVideoController.getVideoConfig(this.this$0).getURL());
            SASMRAIDVideoController.getVideoView(this.this$0).setOnPreparedListener(this.this$0.onVideoViewPreparedListener);
            SASMRAIDVideoController.getVideoView(this.this$0).setOnErrorListener(this.this$0.onVideoViewErrorListener);
            SASMRAIDVideoController.getVideoView(this.this$0).setOnCompletionListener(this.this$0.onVideoViewCompletionListener);
            if (SASMRAIDVideoController.getAdView(this.this$0).mWebView != null) {
                // The container is removed before it is added again, since a view that still has a
                // parent cannot be added a second time.
                SASMRAIDVideoController.getAdView(this.this$0).mWebView.removeView(SASMRAIDVideoController.getContainer(this.this$0));
                // An index of -1 appends the container above the other web view children. An index
                // of 0 places it beneath them.
                int index = -1;
                if (SASMRAIDVideoController.getWebViewPosition(this.this$0).length >= 6 && SASMRAIDVideoController.getWebViewPosition(this.this$0)[5] == 0) {
                    index = 0;
                }
                SASMRAIDVideoController.getAdView(this.this$0).mWebView.addView(SASMRAIDVideoController.getContainer(this.this$0), index, layoutParams);
            }
            // The video view takes the same width and height as its container, with no margins.
            SASMRAIDVideoController.getVideoView(this.this$0).setLayoutParams(new RelativeLayout.LayoutParams(SASMRAIDVideoController.getVideoWidth(this.this$0), SASMRAIDVideoController.getVideoHeight(this.this$0)));
            SASMRAIDVideoController.getVideoView(this.this$0).setZOrderOnTop(SASAdView.isVideoViewZOrderOnTop());
            SASMRAIDVideoController.getContainer(this.this$0).addView(SASMRAIDVideoController.getVideoView(this.this$0));
            SASMRAIDVideoController.addPlayButton(this.this$0);
            SASMRAIDVideoController.bringContainerToFront(this.this$0);
            SASMRAIDVideoController.showContainer(this.this$0);
            SASMRAIDVideoController.getVideoView(this.this$0).setBounds(0, 0, SASMRAIDVideoController.getVideoWidth(this.this$0), SASMRAIDVideoController.getVideoHeight(this.this$0));
        } catch (Exception unused) {
            // Any failure above goes through the normal error listener with no player and codes 0,
            // so callers have a single error path.
            this.this$0.onVideoViewErrorListener.onError(null, 0, 0);
        }
    }
}
