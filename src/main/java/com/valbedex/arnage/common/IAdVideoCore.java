package com.valbedex.arnage.common;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;

/**
 * The core library's implementation behind {@link IAdVideo}. Its methods keep the core's names,
 * so {@code onActivityResult} is declared here under its own name.
 */
public interface IAdVideoCore extends ActivityStub {

  boolean onActivityResult(int requestCode, int resultCode, Intent data);

  boolean canPause();

  boolean canSeekBackward();

  boolean canSeekForward();

  int getBufferPercentage();

  int getCurrentPosition();

  int getDuration();

  boolean isPlaying();

  void pause();

  void seekTo(int position);

  void start();

  void init(Activity activity, Bundle parameters);

  void setMediaController(MediaController controller);

  void setOnCompletionListenerProxy(MediaPlayer.OnCompletionListener listener);

  void setOnErrorListenerProxy(MediaPlayer.OnErrorListener listener);

  void setOnPreparedListenerProxy(MediaPlayer.OnPreparedListener listener);

  void setOnMessageListenerProxy(IAdVideo.OnMessageListener listener);

  void setOnReadyListenerProxy(IAdVideo.OnReadyListener listener);

  void setVideoPath(String path);

  void setVideoURI(Uri uri);

  void stopPlayback();

}
