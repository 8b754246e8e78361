// Stand-in for the networkevents library's NetworkEvents (not served by any registry): once registered, posts a
// ConnectivityChanged event to the bus on every connectivity broadcast.
package com.github.pwittchen.networkevents.library;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.github.pwittchen.networkevents.library.event.ConnectivityChanged;

public final class NetworkEvents {

    private final Context context;
    private final BusWrapper bus;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            ConnectivityStatus status = info == null || !info.isConnected() ? ConnectivityStatus.OFFLINE
                    : info.getType() == ConnectivityManager.TYPE_WIFI ? ConnectivityStatus.WIFI_CONNECTED
                    : ConnectivityStatus.MOBILE_CONNECTED;
            bus.post(new ConnectivityChanged(status));
        }
    };

    public NetworkEvents(Context context, BusWrapper bus) {
        this.context = context;
        this.bus = bus;
    }

    public void register() {
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void unregister() {
        context.unregisterReceiver(receiver);
    }
}
