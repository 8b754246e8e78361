// Stand-in for Google Mobile Ads' AdSize (ad network SDK, not served by any registry).
package com.google.android.gms.ads;

public final class AdSize {

    public AdSize(int width, int height) {
    }
}
