// Stand-in for Play Services' internal precondition helper (not served).
package com.google.android.gms.internal;

public final class ik {

    private ik() {
    }

    /** Returns the reference, or throws NullPointerException when it is null. */
    public static <T> T zzu(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
