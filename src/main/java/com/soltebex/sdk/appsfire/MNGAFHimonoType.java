package com.soltebex.sdk.appsfire;

/**
 * Size of a himono banner layout: the 50 dp one, or the larger one scaled up.
 */
public enum MNGAFHimonoType {
    MINIMALE,
    EXTENDED
}
