package com.smartadserver.android.library.controller.mraid;

import android.media.MediaPlayer;

import com.smartadserver.android.library.res.SASBitmapResources;

class SASMRAIDVideoController$2 implements MediaPlayer.OnCompletionListener {
    final /* synthetic */ SASMRAIDVideoController this$0;

    SASMRAIDVideoController$2(SASMRAIDVideoController controller) {
        this.this$0 = controller;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public void onCompletion(MediaPlayer mediaPlayer) {
        // The exit stop style is checked before loop, so an exit-style video is released even when
        // loop is set.
        SASMRAIDVideoController.pauseVideo(this.this$0);
        if (SASMRAIDVideoController.getVideoConfig(this.this$0).isExitStopStyle()) {
            this.this$0.releasePlayer();
        } else if (SASMRAIDVideoController.getVideoConfig(this.this$0).isLoop()) {
            SASMRAIDVideoController.startVideo(this.this$0, false);
        } else if (SASMRAIDVideoController.getPlayButton(this.this$0) != null) {
            SASMRAIDVideoController.getPlayButton(this.this$0).setImageBitmap(SASBitmapResources.PLAY_BUTTON);
        } else {
            this.this$0.releasePlayer();
        }
    }
}
