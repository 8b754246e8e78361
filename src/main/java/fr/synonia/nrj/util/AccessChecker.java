package fr.synonia.nrj.util;

import android.content.Context;
import android.os.Process;

import java.util.Arrays;
import java.util.List;

/**
 * Decides which apps may browse the media catalogue: this app itself, the system, and the car and
 * watch media clients, each only when the package really belongs to the calling uid.
 */
public class AccessChecker {

    private static final List<String> MEDIA_CLIENTS = Arrays.asList(
            "com.google.android.projection.gearhead",
            "com.google.android.mediasimulator",
            "com.google.android.wearable.app");

    public AccessChecker(Context context) {
    }

    public boolean isCallerAllowed(Context context, String packageName, int uid) {
        if (uid == Process.myUid() || uid == Process.SYSTEM_UID) {
            return true;
        }
        if (!MEDIA_CLIENTS.contains(packageName)) {
            return false;
        }
        String[] packages = context.getPackageManager().getPackagesForUid(uid);
        return packages != null && Arrays.asList(packages).contains(packageName);
    }
}
