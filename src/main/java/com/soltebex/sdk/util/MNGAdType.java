package com.soltebex.sdk.util;

/**
 * Kind of ad the server answered (server value "type").
 */
public enum MNGAdType {
    BANNER("banner"),
    INTERSTITIAL("interstitial"),
    NATIVE("native");

    private final String mType;

    MNGAdType(String type) {
        mType = type;
    }

    public String getType() {
        return mType;
    }
}
