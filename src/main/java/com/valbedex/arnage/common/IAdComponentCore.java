package com.valbedex.arnage.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The core library's implementation behind {@link IAdComponent}. Its methods keep the core's
 * names, so {@code onActivityResult} is declared here under its own name.
 */
public interface IAdComponentCore extends ActivityStub {

  boolean onActivityResult(int requestCode, int resultCode, Intent data);

  void init(Activity activity, Bundle parameters);

  void addCuePoint(Bundle data);

  void dispose();

  void onAdContainerSizeChanged(int width, int height, String viewMode);

  void onPlayerStartProxy(IAdComponent.PreventDefaultCallback callback);

  void onPlayerStateChangedProxy(String state, Bundle data,
      IAdComponent.PreventDefaultCallback callback);

  void onVolumeLevelChanged(float volume);

  void removeCuePoint(int second);

  void setOnComponentListenerProxy(IAdComponent.OnComponentListener listener);

  void setOnLoadingListenerProxy(IAdComponent.OnLoadingListener listener);

  void setOnRequestPlayerListenerProxy(IAdComponent.OnRequestPlayerListener listener);

}
