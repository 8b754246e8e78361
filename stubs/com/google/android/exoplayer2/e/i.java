// Stand-in for ExoPlayer 2's TrackGroupArray under the obfuscated name com.google.android.exoplayer2.e.i (not served
// by any registry); PlayerLoadControl only passes it through.
package com.google.android.exoplayer2.e;

public final class i {
}
