package com.valbedex.arnage.common;

import android.app.Activity;
import android.widget.VideoView;

/**
 * The core library's factory of ad implementations, reached by name through a proxy.
 */
public interface IAdFactory {

  IAdViewCore createView(Activity activity);

  IAdVideoCore createVideo(Activity activity, VideoView videoView);

  IAdComponentCore createComponent(Activity activity);

}
