// Stand-in for the Presage ad SDK's device information (ad service, not served by any registry).
package io.presage.utils;

import android.content.Context;
import android.os.Build;

import io.presage.Presage;

public class DeviceInfo {

    private static DeviceInfo instance;

    public static synchronized DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    public boolean isSdkAtLeast(int sdk) {
        return Build.VERSION.SDK_INT >= sdk;
    }

    public boolean hasCapability(String feature) {
        Context context = Presage.getInstance().getContext();
        return feature == null || context.getPackageManager().hasSystemFeature(feature);
    }
}
