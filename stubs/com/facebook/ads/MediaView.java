// Stand-in for Facebook Audience Network's MediaView (ad network SDK, not served by any registry).
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class MediaView extends LinearLayout {

    public MediaView(Context context) {
        super(context);
    }

    public void setNativeAd(NativeAd ad) {
    }
}
