package com.soltebex.sdk.mraid;

import java.util.Locale;

/**
 * MRAID view states, as the ad's script names them.
 */
public enum MNGViewState {
    LOADING,
    DEFAULT,
    RESIZED,
    EXPANDED,
    HIDDEN;

    public String toJavascriptString() {
        return name().toLowerCase(Locale.ROOT);
    }
}
