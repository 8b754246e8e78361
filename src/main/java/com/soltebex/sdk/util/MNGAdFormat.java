package com.soltebex.sdk.util;

/**
 * How an ad's content is given (server value "format").
 */
public enum MNGAdFormat {
    IMAGE("image"),
    HTML("html"),
    VAST("vast");

    private final String mFormat;

    MNGAdFormat(String format) {
        mFormat = format;
    }

    public String getFormat() {
        return mFormat;
    }
}
