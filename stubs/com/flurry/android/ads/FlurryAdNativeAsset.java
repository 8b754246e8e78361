// Stand-in for Flurry's native ad asset (ad network SDK, not served by any registry).
package com.flurry.android.ads;

import android.view.ViewGroup;

public class FlurryAdNativeAsset {

    private final String value;

    public FlurryAdNativeAsset(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void loadAssetIntoView(ViewGroup view) {
    }
}
