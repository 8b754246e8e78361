// Stand-in for ExoPlayer 2's TransferListener<S> under the obfuscated name com.google.android.exoplayer2.h.k (not
// served by any registry).
package com.google.android.exoplayer2.h;

public interface k<S> {
}
