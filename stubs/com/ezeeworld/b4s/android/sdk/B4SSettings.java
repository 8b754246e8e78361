// Stand-in for the B4S beacon SDK settings (beacon/ad SDK, not served by any registry): no beacon
// is scanned, so the settings change nothing.
package com.ezeeworld.b4s.android.sdk;

import android.app.Application;

public class B4SSettings {

    private B4SSettings() {
    }

    public static B4SSettings init(Application application, String appId) {
        return new B4SSettings();
    }

    public void setShouldEnforceBluetooth(boolean enforce) {
    }

    public void setShouldLogScanning(boolean log) {
    }

    public void setShouldLogMatching(boolean log) {
    }
}
