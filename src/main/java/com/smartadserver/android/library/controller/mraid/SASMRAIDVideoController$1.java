/*
 * Runnable that builds and shows the MRAID video player for a controller. It creates the video
 * view, mutes it when needed and places its container inside the ad's web view at the controller's
 * left and top offsets. It then wires the controller's prepared, error and completion listeners,
 * adds a play button and brings the container forward. Any exception during setup goes to the
 * controller's error listener.
 */
package com.smartadserver.android.library.controller.mraid;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.widget.RelativeLayout;

import com.smartadserver.android.library.ui.SASAdView;
import com.smartadserver.android.library.util.SASUtil;

class SASMRAIDVideoController$1 implements Runnable {
    final SASMRAIDVideoController controller;

    SASMRAIDVideoController$1(SASMRAIDVideoController controller) {
        this.controller = controller;
    }

    @Override // java.lang.Runnable
    public void run() {
        SASMRAIDVideoController.setVideoView(this.controller, SASMRAIDVideoController.createVideoView(this.controller));
        AudioManager audioManager = (AudioManager) SASMRAIDVideoController.getAdView(this.controller).getContext().getSystemService(Context.AUDIO_SERVICE);
        // Audio is muted when the config asks for it, or when the ringer is in any mode other than
        // normal, such as silent or vibrate.
        if (SASMRAIDVideoController.getVideoConfig(this.controller).isAudioMuted() || audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            SASMRAIDVideoController.getVideoView(this.controller).muteAudio();
        }
        // The margins on these params, which are applied to the container rather than the video
        // view, set its left and top position inside the web view.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(SASMRAIDVideoController.getVideoWidth(this.controller), SASMRAIDVideoController.getVideoHeight(this.controller));
        layoutParams.setMargins(SASMRAIDVideoController.getLeft(this.controller), SASMRAIDVideoController.getTop(this.controller), 0, 0);
        SASUtil.logDebug("SASMRAIDVideoController", "create video view with params:" + SASMRAIDVideoController.getLeft(this.controller) + "," + SASMRAIDVideoController.getTop(this.controller) + "," + SASMRAIDVideoController.getVideoWidth(this.controller) + "," + SASMRAIDVideoController.getVideoHeight(this.controller));
        try {
            // throws on an unusable URL before the video view gets it
            MediaPlayer player = new MediaPlayer();
            try {
                player.setDataSource(SASMRAIDVideoController.getVideoConfig(this.controller).getURL());
            } finally {
                // The probe player is released whether or not setDataSource succeeds; only its
                // exception matters here.
                player.release();
            }
            SASMRAIDVideoController.getVideoView(this.controller).setVideoPath(SASMRAIDVideoController.getVideoConfig(this.controller).getURL());
            SASMRAIDVideoController.getVideoView(this.controller).setOnPreparedListener(this.controller.onVideoViewPreparedListener);
            SASMRAIDVideoController.getVideoView(this.controller).setOnErrorListener(this.controller.onVideoViewErrorListener);
            SASMRAIDVideoController.getVideoView(this.controller).setOnCompletionListener(this.controller.onVideoViewCompletionListener);
            if (SASMRAIDVideoController.getAdView(this.controller).mWebView != null) {
                // Removing the container first lets it be added again without the
                // IllegalStateException Android throws for a view that already has a parent. When
                // mWebView is null, the container is not attached to the web view.
                SASMRAIDVideoController.getAdView(this.controller).mWebView.removeView(SASMRAIDVideoController.getContainer(this.controller));
                int index = -1;
                // Index -1 appends the container after the web view's other children, so it is
                // drawn above them. It goes to index 0, beneath them, only when the position array
                // has at least six entries and the sixth is 0; the length check keeps a shorter
                // array from throwing.
                if (SASMRAIDVideoController.getWebViewPosition(this.controller).length >= 6 && SASMRAIDVideoController.getWebViewPosition(this.controller)[5] == 0) {
                    index = 0;
                }
                SASMRAIDVideoController.getAdView(this.controller).mWebView.addView(SASMRAIDVideoController.getContainer(this.controller), index, layoutParams);
            }
            // The video view fills the container at the video size with no margins, since the
            // container already carries the offset.
            SASMRAIDVideoController.getVideoView(this.controller).setLayoutParams(new RelativeLayout.LayoutParams(SASMRAIDVideoController.getVideoWidth(this.controller), SASMRAIDVideoController.getVideoHeight(this.controller)));
            SASMRAIDVideoController.getVideoView(this.controller).setZOrderOnTop(SASAdView.isVideoViewZOrderOnTop());
            SASMRAIDVideoController.getContainer(this.controller).addView(SASMRAIDVideoController.getVideoView(this.controller));
            SASMRAIDVideoController.addPlayButton(this.controller);
            SASMRAIDVideoController.bringContainerToFront(this.controller);
            SASMRAIDVideoController.showContainer(this.controller);
            SASMRAIDVideoController.getVideoView(this.controller).setBounds(0, 0, SASMRAIDVideoController.getVideoWidth(this.controller), SASMRAIDVideoController.getVideoHeight(this.controller));
        } catch (Exception unused) {
            // Reports with a null player and codes 0 and 0, so setup failures go through the same
            // handler as playback errors.
            this.controller.onVideoViewErrorListener.onError(null, 0, 0);
        }
    }
}
