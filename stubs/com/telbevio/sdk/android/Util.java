// Stand-in for the Telbevio ad SDK's Util (ad network SDK, not served by any registry).
package com.telbevio.sdk.android;

import android.content.res.Resources;

public final class Util {
    private Util() {
    }

    /** Width of the device's screen in pixels. */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
