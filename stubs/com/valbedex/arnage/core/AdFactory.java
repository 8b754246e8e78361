// Stand-in for the "arnage" ad core library's factory (not served by any registry): builds the
// core's ad view.
package com.valbedex.arnage.core;

import android.app.Activity;

public class AdFactory {

    public CoreAdView createView(Activity activity) {
        return new CoreAdView(activity);
    }
}
