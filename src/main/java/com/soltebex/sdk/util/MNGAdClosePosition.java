package com.soltebex.sdk.util;

/**
 * Corner of the close button (server value "closePosition", MRAID "customClosePosition").
 */
public enum MNGAdClosePosition {
    TOPRIGHT("top-right"),
    TOPLEFT("top-left"),
    BOTTOMRIGHT("bottom-right"),
    BOTTOMLEFT("bottom-left");

    private final String mPosition;

    MNGAdClosePosition(String position) {
        mPosition = position;
    }

    /**
     * @return the position named, top right for an unknown or missing one
     */
    public static MNGAdClosePosition getValueOf(String position) {
        for (MNGAdClosePosition value : values()) {
            if (value.mPosition.equalsIgnoreCase(position) || value.name().equalsIgnoreCase(position)) {
                return value;
            }
        }
        return TOPRIGHT;
    }
}
