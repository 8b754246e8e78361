// Stand-in for ExoPlayer 2's DataSource interface under the obfuscated name com.google.android.exoplayer2.h.d (not
// served by any registry).
package com.google.android.exoplayer2.h;

public interface d_2 {
}
