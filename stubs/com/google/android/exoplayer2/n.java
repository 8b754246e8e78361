// Stand-in for ExoPlayer 2's renderer capabilities under the obfuscated name com.google.android.exoplayer2.n (not
// served by any registry).
package com.google.android.exoplayer2;

public interface n {

    /** getTrackType */
    int a();
}
