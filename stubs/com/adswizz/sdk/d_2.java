// Stand-in for the AdsWizz SDK's stream URL decorator under its obfuscated name com.adswizz.sdk.d (the SDK is not
// served by any registry): the SDK adds its ad-tracking parameters to stream URLs; with no AdsWizz service here the
// URL goes on as given.
package com.adswizz.sdk;

public final class d_2 {

    private d_2() {
    }

    public static String a(String url) {
        return url;
    }
}
