// Stand-in for the Amazon Mobile Ads AdProperties (ad network SDK, not served by any registry).
package com.amazon.device.ads;

public class AdProperties {
}
