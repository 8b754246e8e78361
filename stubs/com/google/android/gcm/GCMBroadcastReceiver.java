// Stand-in for the GCM client library's GCMBroadcastReceiver (gcm.jar, not served by any registry): it hands the GCM
// intents it receives (message, registration reply) to the app's GCMBaseIntentService, the one its manifest
// declares.
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

public class GCMBroadcastReceiver extends BroadcastReceiver {

    protected String getGCMIntentServiceClassName(Context context) {
        ServiceInfo[] services;
        try {
            services = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES).services;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        for (ServiceInfo service : services != null ? services : new ServiceInfo[0]) {
            try {
                if (GCMBaseIntentService.class.isAssignableFrom(Class.forName(service.name, false, getClass().getClassLoader()))) {
                    return service.name;
                }
            } catch (ClassNotFoundException e) {
                // not one of the app's classes
            }
        }
        return null;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String className = getGCMIntentServiceClassName(context);
        if (className != null) {
            context.startService(new Intent(intent).setClassName(context, className));
        }
    }
}
