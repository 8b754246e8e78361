// Stand-in for the B4S beacon SDK monitoring (not served by any registry): no beacon is monitored.
package com.ezeeworld.b4s.android.sdk.monitor;

import android.app.Application;

public final class MonitoringManager {

    private MonitoringManager() {
    }

    public static void ensureMonitoringService(Application application) {
    }
}
