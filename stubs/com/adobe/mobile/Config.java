// Stand-in for the Adobe Mobile SDK's Config (not served by any registry): keeps the application
// context the SDK works with.
package com.adobe.mobile;

import android.content.Context;

public final class Config {

    private static Context context;

    public static void setContext(Context value) {
        context = value.getApplicationContext();
    }
}
