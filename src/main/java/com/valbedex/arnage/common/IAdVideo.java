package com.valbedex.arnage.common;

import android.app.Activity;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.MediaController.MediaPlayerControl;

/**
 * A video ad that can be controlled like a media player.
 */
public interface IAdVideo extends MediaPlayerControl, ActivityStub {

  /**
   * Listener to be notified a message has been sent.
   */
  interface OnMessageListener {

    /**
     * A separate type from IAdView.OnMessageListener with the same shape. Each interface's setter
     * accepts only its own nested type.
     */
    void onMessage(String message, Object data);

  }

  /**
   * Listener to be notified the ad is ready.
   */
  interface OnReadyListener {

    /**
     * Also separate from IAdView.OnReadyListener.
     */
    void onReady();

  }

  /**
   * Takes the hosting activity and a configuration Bundle, like IAdView and IAdComponent.
   */
  void init(Activity activity, Bundle data);

  /**
   * Sets a media controller for the video.
   * @param controller the media controller.
   */
  void setMediaController(MediaController controller);

  /**
   * Sets the callback for when the video reaches completion.
   * @param aListener the completion callback.
   */
  void setOnCompletionListener(OnCompletionListener aListener);

  /**
   * Sets the callback for if an error occurs.
   * @param aListener the error callback.
   */
  void setOnErrorListener(OnErrorListener aListener);

  /**
   * The completion, error and prepared listeners are android.media.MediaPlayer types. The message
   * and ready listeners are the nested types above.
   */
  void setOnMessageListener(OnMessageListener listener);

  /**
   * Sets the callback for when the video is ready to be played.
   * @param aListener the prepared callback.
   */
  void setOnPreparedListener(OnPreparedListener aListener);

  /**
   * Sets the callback to be notified the ad is ready.
   * @param listener the ad is ready callback.
   */
  void setOnReadyListener(OnReadyListener listener);

  /**
   * Sets the path to the video.
   * @param aPath the path to the video.
   */
  void setVideoPath(String aPath);

  /**
   * Sets the URI to the video.
   * @param aUri the URI to the video.
   */
  void setVideoURI(Uri aUri);

  /**
   * Stops the playback of the ad.
   */
  void stopPlayback();

}
