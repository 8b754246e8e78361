// Stand-in for the "arnage" ad core library's ad view (not served by any registry): there is no
// ad server of this network here, so the view holds no ad; it is ready as soon as it is set up and
// complete when the user leaves it (back).
package com.valbedex.arnage.core;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.valbedex.arnage.common.IAdView;

public class CoreAdView extends CoreView {

    private IAdView.OnReadyListener readyListener;
    private IAdView.OnCompleteListener completeListener;

    public CoreAdView(Activity activity) {
        super(activity);
    }

    /** Ready once the caller's setup is over: posted, as the view is not attached yet. */
    public void init(Activity activity, Bundle parameters) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (readyListener != null) {
                readyListener.onReady();
            }
        });
    }

    public void setOnReadyListenerProxy(IAdView.OnReadyListener listener) {
        readyListener = listener;
    }

    public void setOnCompleteListenerProxy(IAdView.OnCompleteListener listener) {
        completeListener = listener;
    }

    public void setOnErrorListenerProxy(IAdView.OnErrorListener listener) {
    }

    public void setOnMessageListenerProxy(IAdView.OnMessageListener listener) {
    }

    public void setOnLoadedListenerProxy(IAdView.OnLoadedListener listener) {
    }

    /** Leaving the ad completes it; the host then finishes with its result. */
    public boolean onBackPressed() {
        if (completeListener != null) {
            completeListener.onComplete();
        }
        return false;
    }
}
