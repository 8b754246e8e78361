/*
 * Defines the contract for an ad component driven by a host player: setup and disposal, cue
 * points, container size and player state notifications, volume changes, and three listener types
 * through which the component reports back. Constant strings name the view modes and player states
 * passed through those calls.
 */
package com.valbedex.arnage.common;

import android.app.Activity;
import android.os.Bundle;

public interface IAdComponent extends ActivityStub {

  /**
   * Gives empty bodies for every listener method except onAdsComplete, which stays abstract, so
   * subclasses must implement that one and override only the events they care about.
   */
  abstract class DefaultComponentListener implements OnComponentListener {

    public void onAdComplete(Object data) {

    }

    public void onAdCreate(Object data) {

    }

    public void onAdDispose(Object data) {

    }

    public void onAdError(Object data) {

    }

    public void onAdLoaded(Object data) {

    }

    public void onAdPause(Object data) {

    }

    public void onAdPreLoaded(Object data) {

    }

    public void onAdResume(Object data) {

    }

    public void onAdStart(Object data) {

    }

    public void onMessage(String message, Object data) {

    }

    public void onTimeRemainingUpdate(Object data) {

    }

  }

  interface OnComponentListener {

    void onAdComplete(Object data);

    void onAdCreate(Object data);

    void onAdDispose(Object data);

    void onAdError(Object data);

    void onAdLoaded(Object data);

    void onAdPause(Object data);

    void onAdPreLoaded(Object data);

    void onAdResume(Object data);

    void onAdStart(Object data);

    void onAdsComplete(Object data);

    void onMessage(String message, Object data);

    void onTimeRemainingUpdate(Object data);

  }

  interface OnLoadingListener {

    void onLoadFailed(Object data);

    void onLoadSucceeded(Object data);

  }

  interface OnRequestPlayerListener {

    void onRequestPause(Object data);

    void onRequestPlay(Object data);

  }

  /**
   * Handed to the component by the onPlayerStart and onPlayerStateChanged overloads that take it;
   * the component answers through onPreventDefault with a boolean.
   */
  static interface PreventDefaultCallback {

    void onPreventDefault(boolean aPrevent);

  }

  /**
   * Values for the viewMode argument of onAdContainerSizeChanged.
   */
  String ViewModeFullscreen = "fullscreen";
  String ViewModeNormal = "normal";
  String ViewModeThumbnail = "thumbnail";

  /**
   * Values for the state argument of the onPlayerStateChanged overloads.
   */
  String PlayerStateInit = "playerinit";
  String PlayerStatePlay = "playerplay";
  String PlayerStatePause = "playerpause";
  String PlayerStateSeek = "playerseek";
  String PlayerStateStart = "playerstart";
  String PlayerStateStop = "playerstop";


  void addCuePoint(Bundle data);

  void dispose();

  void init(Activity activity, Bundle data);

  void onAdContainerSizeChanged(int height, int width, String viewMode);

  void onPlayerStateChanged(String state, Bundle data);

  void onPlayerStateChanged(String state, Bundle data, PreventDefaultCallback callback);

  void onPlayerStart(PreventDefaultCallback callback);

  void onPlayerStateChanged(String state);

  void onPlayerStateChanged(String state, PreventDefaultCallback callback);

  void onVolumeLevelChanged(float volume);

  /**
   * Cue points are removed by their second, while addCuePoint takes a whole Bundle.
   */
  void removeCuePoint(int second);

  void setOnComponentListener(OnComponentListener listener);

  void setOnLoadingListener(OnLoadingListener listener);

  void setOnRequestPlayerListener(OnRequestPlayerListener listener);

}
