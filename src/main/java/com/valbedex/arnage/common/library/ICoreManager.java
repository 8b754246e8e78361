package com.valbedex.arnage.common.library;

import android.app.Activity;
import android.os.Bundle;

/**
 * The core library's manager, reached by name through a proxy once the core is loaded.
 */
public interface ICoreManager {

  void dispose(Activity activity);

  void init(Activity activity, Bundle parameters);

  String getVersion();

  void setLoadedListenerProxy(Manager.Listener listener);

  void updateProxy(Bundle parameters, Manager.Listener listener);

}
