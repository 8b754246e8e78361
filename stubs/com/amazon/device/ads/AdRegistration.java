// Stand-in for the Amazon Mobile Ads AdRegistration (ad network SDK, not served by any registry).
package com.amazon.device.ads;

public final class AdRegistration {

    private AdRegistration() {
    }

    public static void setAppKey(String appKey) {
        if (appKey == null || appKey.isEmpty()) {
            throw new IllegalArgumentException("No app key");
        }
    }

    public static void enableLogging(boolean enable) {
    }
}
