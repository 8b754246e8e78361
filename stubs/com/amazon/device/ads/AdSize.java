// Stand-in for the Amazon Mobile Ads AdSize (ad network SDK, not served by any registry).
package com.amazon.device.ads;

public class AdSize {

    public AdSize(int width, int height) {
    }
}
