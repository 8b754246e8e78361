package com.soltebex.sdk.util;

/**
 * Where a click opens: the in-app browser or the system (server value "clicktype").
 */
public enum MNGAdClickType {
    INAPP("inapp"),
    EXTERNAL("external");

    private final String mType;

    MNGAdClickType(String type) {
        mType = type;
    }

    public String getType() {
        return mType;
    }
}
