// Stand-in for the Presage ad SDK's multi-webview presenter (ad service, not served by any
// registry): ties the SDK's own back, orientation and home-key listeners to the layout and
// passes their events on to the zone web views.
package io.presage.formats.multiwebviews;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;

import io.presage.ads.NewAdController;
import io.presage.views.MultiViewLayout;

import org.apache.log4j.Logger;

public class MultiViewPresenter {

    static Logger LOG = Logger.getLogger(MultiViewPresenter.class);

    interface OrientationCallback {
        void onOrientationChanged(String orientation);
    }

    interface SoftKeyCallback {
        void onSoftKeyPressed();
    }

    final NewAdController controller;
    final MultiViewLayout view;
    int orientation;
    OrientationCallback orientationCallback;
    private SoftKeyCallback softKeyCallback;
    private BroadcastReceiver configurationReceiver;
    private BroadcastReceiver softKeyReceiver;

    public MultiViewPresenter(NewAdController controller, MultiViewLayout view) {
        this.controller = controller;
        this.view = view;
    }

    public void attach() {
        Context app = view.getContext().getApplicationContext();
        orientation = app.getResources().getConfiguration().orientation;
        orientationCallback = new OrientationListener(this);
        softKeyCallback = new SoftKeyListener(this);
        view.setBackPressedListener(new BackButtonListener(this));
        configurationReceiver = new ConfigurationReceiver(this);
        app.registerReceiver(configurationReceiver,
                new IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED));
        softKeyReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (softKeyCallback != null) {
                    softKeyCallback.onSoftKeyPressed();
                }
            }
        };
        app.registerReceiver(softKeyReceiver,
                new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    public void detach() {
        Context app = view.getContext().getApplicationContext();
        app.unregisterReceiver(configurationReceiver);
        app.unregisterReceiver(softKeyReceiver);
        view.setBackPressedListener(null);
        orientationCallback = null;
        softKeyCallback = null;
    }

    String orientationName() {
        return orientation == Configuration.ORIENTATION_LANDSCAPE ? "landscape" : "portrait";
    }

    static void notifyListeners(MultiViewPresenter presenter, String name, Object data) {
        presenter.view.post(new NotifyListenersTask(presenter, presenter.view.getZones(), name,
                data));
    }
}
