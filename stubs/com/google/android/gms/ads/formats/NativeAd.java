// Stand-in for Google Mobile Ads' native ad base (ad network SDK, not served by any registry).
package com.google.android.gms.ads.formats;

import android.net.Uri;

public abstract class NativeAd {

    public abstract static class Image {
        public abstract Uri getUri();
    }
}
