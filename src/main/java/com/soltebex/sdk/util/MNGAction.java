package com.soltebex.sdk.util;

/**
 * What a full-screen ad activity reports back (local broadcast extra).
 */
public enum MNGAction {
    CLICKED,
    ClOSED
}
