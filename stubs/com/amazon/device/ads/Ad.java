// Stand-in for the Amazon Mobile Ads Ad (ad network SDK, not served by any registry).
package com.amazon.device.ads;

public interface Ad {
    boolean loadAd();
}
