// Stand-in for the "arnage" ad core library's ad view (not served by any registry): there is no
// ad server of this network here, so the view holds no ad; it is ready as soon as it is set up and
// complete when the user leaves it (back). The activity callbacks answer true: not consumed.
package com.valbedex.arnage.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import com.valbedex.arnage.common.IAdView;

public class CoreAdView extends FrameLayout {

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

    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    public boolean onDestroy() {
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return true;
    }

    public boolean onNewIntent(Intent intent) {
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return true;
    }

    public boolean onPause() {
        return true;
    }

    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }

    public boolean onResume() {
        return true;
    }
}
