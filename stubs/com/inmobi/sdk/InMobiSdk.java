// Stand-in for the InMobi SDK's entry point (ad service, not served by any registry).
package com.inmobi.sdk;

import android.content.Context;
import android.location.Location;
import android.util.Log;

public class InMobiSdk {

    public enum LogLevel {
        NONE, DEBUG
    }

    private static LogLevel logLevel = LogLevel.NONE;
    private static String accountId;
    private static Location location;

    public static void setLogLevel(LogLevel level) {
        logLevel = level;
    }

    public static void init(Context context, String account) {
        accountId = account;
        if (logLevel == LogLevel.DEBUG) {
            Log.d("InMobiSdk", "init " + account);
        }
    }

    public static void setLocation(Location where) {
        location = where;
    }
}
