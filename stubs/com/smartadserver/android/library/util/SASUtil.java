// Stand-in for the Smart AdServer SDK's utilities (ad service, not served by any registry).
package com.smartadserver.android.library.util;

import android.util.Log;

public class SASUtil {

    public static boolean debugModeEnabled = false;

    public static void logDebug(String tag, String message) {
        if (debugModeEnabled) {
            Log.d(tag, message);
        }
    }

    public static void enableLogging() {
        debugModeEnabled = true;
    }
}
