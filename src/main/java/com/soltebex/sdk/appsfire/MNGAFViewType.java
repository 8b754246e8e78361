package com.soltebex.sdk.appsfire;

/**
 * Layout of a sashimi view: a strip banner or a square.
 */
public enum MNGAFViewType {
    BANNER,
    SQUARE
}
