// Stand-in for Fabric (the Crashlytics host SDK; not served by any registry): there is nothing to start.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static void with(Context context, Kit... kits) {
    }
}
