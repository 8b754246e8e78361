package com.valbedex.arnage.common;

import android.app.Activity;
import android.os.Bundle;

/**
 * Extending MediaPlayerControl is what allows a MediaController to drive the video.
 */
public interface IAdView extends ActivityStub {

  /**
   * Determines whether the ad is linear.
   * @return true if the ad is linear.
   */
  boolean adLinear();

  /**
   * Determines if the ad view has been expanded
   * @return true if ad view has been expanded
   */
  boolean adExpanded();

  /**
   * Collapses the ad.
   */
  void collapseAd();

  /**
   * Expands the ad.
   */
  void expandAd();

  /**
   * Initialize the ad view.
   */
  void init(Activity activity, Bundle data);

  /**
   * Pause the ad playback
   */
  void pauseAd();

  /**
   * Resume ad playback
   */
  void resumeAd();

  /**
   * Sets a callback to be notified playback has been completed.
   * @param listener the playback complete callback.
   */
  void setOnCompleteListener(OnCompleteListener listener);

  /**
   * Sets a callback for if an error occurs.
   * @param listener the error callback.
   */
  void setOnErrorListener(OnErrorListener listener);

  /**
   * Sets a callback for when the AdView has loaded content but is not ready for play back yet.
   * @param listener the loaded callback.
   */
  void setOnLoadedListener(OnLoadedListener listener);

  /**
   * Sets a callback to be notified a message has been sent.
   * @param listener the callback to be notified when a message is sent.
   */
  void setOnMessageListener(OnMessageListener listener);

  /**
   * Sets a callback for when the ad is ready to start playing.
   * @param listener the callback for when the ad is ready to play.
   */
  void setOnReadyListener(OnReadyListener listener);

  /**
   * Skips the ad playback.
   */
  void skipAd();

  /**
   * Starts the ad playback.
   */
  void startAd();

  /**
   * Stops the ad.
   */
  void stopAd();

  /**
   * Listener to be notified playback has been completed.
   */
  interface OnCompleteListener {

    /**
     * Distinct from MediaPlayer.OnCompletionListener. Registered through setOnCompleteListener.
     */
    void onComplete();

  }

  /**
   * Listener to be notified an error has occurred.
   */
  interface OnErrorListener {

    /**
     * These listeners are IAdView's own nested types, not the MediaPlayer listeners used by
     * IAdVideo.
     */
    void onError(int which, String extra);

  }

  /**
   * Listener to be notified that the ad has loaded but not started playback.
   */
  interface OnLoadedListener {

    /**
     * Per the setter docs, loaded comes before ready.
     */
    void onLoaded();

  }

  /**
   * Listener to be notified a message has been sent.
   */
  interface OnMessageListener {

    void onMessage(String message, Object data);

  }

  /**
   * Listener to be notified the ad is ready.
   */
  interface OnReadyListener {

    /**
     * Same shape as IAdVideo.OnReadyListener but not interchangeable with it.
     */
    void onReady();

  }

}
