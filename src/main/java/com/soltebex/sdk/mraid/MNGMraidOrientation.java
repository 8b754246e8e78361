/*
 * Maps orientation strings to Android ActivityInfo screen-orientation constants: getValueOf parses
 * the string, and getActivityInfoOrientation gives the constant to apply.
 */
package com.soltebex.sdk.mraid;

import android.content.pm.ActivityInfo;

/**
 * Mraid orientations mapped to ActivityInfo screen orientations.
 */
public enum MNGMraidOrientation {

    PORTRAIT(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT),
    LANDSCAPE(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE),
    NONE(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

    private final int mActivityInfoOrientation;

    private MNGMraidOrientation(int activityInfoOrientation) {
        mActivityInfoOrientation = activityInfoOrientation;
    }

    /**
     * Matching is exact and case-sensitive, so null, "Portrait" or any other value falls back to
     * NONE, which is unspecified orientation.
     */
    public static MNGMraidOrientation getValueOf(String string) {
        if ("portrait".equals(string)) {
            return PORTRAIT;
        } else if ("landscape".equals(string)) {
            return LANDSCAPE;
        }

        return NONE;
    }

    public int getActivityInfoOrientation() {
        return mActivityInfoOrientation;
    }
}
