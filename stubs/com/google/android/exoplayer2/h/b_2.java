// Stand-in for ExoPlayer 2's Allocator interface under the obfuscated name com.google.android.exoplayer2.h.b (not
// served by any registry).
package com.google.android.exoplayer2.h;

public interface b_2 {
}
