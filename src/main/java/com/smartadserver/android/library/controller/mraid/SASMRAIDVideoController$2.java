/*
 * Completion listener that decides what happens when MRAID video playback ends, after first
 * pausing the video.
 */
package com.smartadserver.android.library.controller.mraid;

import android.media.MediaPlayer;

import com.smartadserver.android.library.res.SASBitmapResources;

class SASMRAIDVideoController$2 implements MediaPlayer.OnCompletionListener {
    final SASMRAIDVideoController controller;

    SASMRAIDVideoController$2(SASMRAIDVideoController controller) {
        this.controller = controller;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public void onCompletion(MediaPlayer mediaPlayer) {
        SASMRAIDVideoController.pauseVideo(this.controller);
        // Checks run in order. The exit stop style releases the player even when loop is set.
        // Otherwise loop restarts playback, and a play button, if present, is reset to the play
        // image. With neither, the player is released.
        if (SASMRAIDVideoController.getVideoConfig(this.controller).isExitStopStyle()) {
            this.controller.releasePlayer();
        } else if (SASMRAIDVideoController.getVideoConfig(this.controller).isLoop()) {
            SASMRAIDVideoController.startVideo(this.controller, false);
        } else if (SASMRAIDVideoController.getPlayButton(this.controller) != null) {
            SASMRAIDVideoController.getPlayButton(this.controller).setImageBitmap(SASBitmapResources.PLAY_BUTTON);
        } else {
            this.controller.releasePlayer();
        }
    }
}
