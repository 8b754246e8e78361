// Stand-in for the networkevents library's ConnectivityStatus (not served by any registry).
package com.github.pwittchen.networkevents.library;

public enum ConnectivityStatus {
    WIFI_CONNECTED,
    MOBILE_CONNECTED,
    OFFLINE
}
