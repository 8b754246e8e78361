package com.soltebex.sdk.util;

/**
 * Gender as sent to the ad server (query parameter "gender").
 */
public enum MNGGender {
    MALE("m"),
    FEMALE("f");

    private final String mGender;

    MNGGender(String gender) {
        mGender = gender;
    }

    public String getGender() {
        return mGender;
    }
}
