package com.valbedex.arnage.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The core library's implementation behind {@link IAdView}. Its methods keep the core's names,
 * so {@code onActivityResult} is declared here under its own name.
 */
public interface IAdViewCore extends ActivityStub {

  boolean onActivityResult(int requestCode, int resultCode, Intent data);

  boolean adExpanded();

  boolean adLinear();

  void collapseAd();

  void expandAd();

  void pauseAd();

  void resumeAd();

  void skipAd();

  void startAd();

  void stopAd();

  void init(Activity activity, Bundle parameters);

  void setOnCompleteListenerProxy(IAdView.OnCompleteListener listener);

  void setOnErrorListenerProxy(IAdView.OnErrorListener listener);

  void setOnLoadedListenerProxy(IAdView.OnLoadedListener listener);

  void setOnMessageListenerProxy(IAdView.OnMessageListener listener);

  void setOnReadyListenerProxy(IAdView.OnReadyListener listener);

}
