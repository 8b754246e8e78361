// Stand-in for the "arnage" ad core library's manager, which the SDK loads at run time (not served
// by any registry): one version, the one on the class path, so there is never a newer one to fetch.
package com.valbedex.arnage.core;

import android.app.Activity;
import android.os.Bundle;

import com.valbedex.arnage.common.library.Manager;

public class LibManager {

    public String getVersion() {
        return "1.0";
    }

    public void init(Activity activity, Bundle parameters) {
    }

    public void dispose(Activity activity) {
    }

    /** The core is whole once its class is loaded. */
    public void setLoadedListenerProxy(Manager.Listener listener) {
        listener.onComplete();
    }

    public void updateProxy(Bundle parameters, Manager.Listener listener) {
        listener.onComplete();
    }
}
