/*
 * Returns the ANDROID_ID secure setting, read through the given context's content resolver.
 */
package fr.synonia.nrj.util;

import android.content.Context;
import android.provider.Settings;

public class DeviceIdUtils {

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID);
    }
}
