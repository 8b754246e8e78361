package com.soltebex.sdk.util;

/**
 * MRAID placement type of an ad view.
 */
public enum MNGPlacementType {
    INLINE("inline"),
    INTERSTITIAL("interstitial");

    private final String mJavascript;

    MNGPlacementType(String javascript) {
        mJavascript = javascript;
    }

    public String toJavascriptString() {
        return mJavascript;
    }
}
