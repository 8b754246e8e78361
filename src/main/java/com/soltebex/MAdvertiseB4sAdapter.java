/*
 * Starts the B4S beacon SDK for one beacon entry. It reads the "appId" parameter from the beacon's
 * params and initialises B4S settings with the application. It turns on Bluetooth enforcement,
 * ties scan and match logging to MNGConstants.DEBUG_MODE, registers broadcast-receiver deep links
 * and ensures the monitoring service runs.
 */
package com.soltebex;

import android.app.Application;

import com.ezeeworld.b4s.android.sdk.B4SSettings;
import com.ezeeworld.b4s.android.sdk.monitor.MonitoringManager;
import com.ezeeworld.b4s.android.sdk.notifications.NotificationService;
import com.soltebex.global.MNGConstants;
import com.soltebex.util.MAdvertiseBeacon;
import com.soltebex.util.MNGDebugLog;

public class MAdvertiseB4sAdapter {
    private static final String TAG = MAdvertiseB4sAdapter.class.getSimpleName();

    /**
     * init B4sAdapter with the beacon parameters
     * @param beacon the beacon holding the "appId" parameter
     * @param application the application used to init the sdk
     */
    public static void initB4sAdapter(MAdvertiseBeacon beacon, Application application) {
        final String key = "appId";
        String appId = beacon.getParams().get(key);
        // A null or empty appId only logs and leaves the SDK uninitialised.
        if (appId != null && !appId.isEmpty()) {
            final B4SSettings settings = B4SSettings.init(application, appId);
            settings.setShouldEnforceBluetooth(true);
            settings.setShouldLogScanning(MNGConstants.DEBUG_MODE);
            settings.setShouldLogMatching(MNGConstants.DEBUG_MODE);
            NotificationService.registerDeepLinkStyle(NotificationService.DeepLinkStyle.BroadcastReceiver);
            // Runs after the settings are configured, so the service starts with them in place.
            MonitoringManager.ensureMonitoringService(application);
            MNGDebugLog.d(TAG, "init beacon " + beacon.getAdapterName());
        } else {
            MNGDebugLog.d(TAG, "invalid appId");
        }
    }
}
