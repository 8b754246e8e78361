// Stand-in for Play Services' internal platform-version helper (not served).
package com.google.android.gms.common.util;

import android.os.Build;

public final class zzq {

    private zzq() {
    }

    /** True from API level 21. */
    public static boolean zzse() {
        return Build.VERSION.SDK_INT >= 21;
    }
}
