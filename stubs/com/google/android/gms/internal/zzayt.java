// Stand-in for Play Services' internal cast request callback (not served): told when a media request ends.
package com.google.android.gms.internal;

public interface zzayt {

    /** The request ended with this status code; data is the custom data that came with the answer, if any. */
    void zza(long requestId, int statusCode, Object data);

    /** The request was replaced before it was answered. */
    void zzx(long requestId);
}
