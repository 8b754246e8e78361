// Stand-in for the "arnage" ad core library's video (not served by any registry): there is no ad
// server of this network here, so it plays the VideoView it is handed (or its own) with the
// caller's media listeners and controller; it is ready as soon as it is set up and starts there
// when "autoPlay" is set.
package com.valbedex.arnage.core;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.MediaController;
import android.widget.VideoView;

import com.valbedex.arnage.common.IAdVideo;

public class CoreVideo extends CoreView {

    private final VideoView videoView;
    private IAdVideo.OnReadyListener readyListener;

    public CoreVideo(Activity activity, VideoView videoView) {
        super(activity);
        this.videoView = videoView != null ? videoView : new VideoView(activity);
        addView(this.videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Ready once the caller's setup is over: posted, as the view is not attached yet. */
    public void init(Activity activity, Bundle parameters) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (readyListener != null) {
                readyListener.onReady();
            }
        });
        if (parameters != null && parameters.getBoolean("autoPlay")) {
            videoView.start();
        }
    }

    public void setOnReadyListenerProxy(IAdVideo.OnReadyListener listener) {
        readyListener = listener;
    }

    public void setOnCompletionListenerProxy(MediaPlayer.OnCompletionListener listener) {
        videoView.setOnCompletionListener(listener);
    }

    public void setOnErrorListenerProxy(MediaPlayer.OnErrorListener listener) {
        videoView.setOnErrorListener(listener);
    }

    public void setOnPreparedListenerProxy(MediaPlayer.OnPreparedListener listener) {
        videoView.setOnPreparedListener(listener);
    }

    public void setOnMessageListenerProxy(IAdVideo.OnMessageListener listener) {
    }

    public void setMediaController(MediaController controller) {
        videoView.setMediaController(controller);
    }

    public void setVideoPath(String path) {
        videoView.setVideoPath(path);
    }

    public void setVideoURI(Uri uri) {
        videoView.setVideoURI(uri);
    }

    public void start() {
        videoView.start();
    }

    public void pause() {
        videoView.pause();
    }

    public void seekTo(int position) {
        videoView.seekTo(position);
    }

    public void stopPlayback() {
        videoView.stopPlayback();
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public boolean canPause() {
        return videoView.canPause();
    }

    public boolean canSeekBackward() {
        return videoView.canSeekBackward();
    }

    public boolean canSeekForward() {
        return videoView.canSeekForward();
    }

    public int getBufferPercentage() {
        return videoView.getBufferPercentage();
    }

    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    public int getDuration() {
        return videoView.getDuration();
    }

    public boolean onBackPressed() {
        return true;
    }
}
