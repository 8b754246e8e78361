// Stand-in for ExoPlayer 2's LoadControl under its obfuscated name com.google.android.exoplayer2.k (the obfuscated
// build is not served by any registry); PlayerLoadControl implements it.
package com.google.android.exoplayer2;

public interface k {

    /** onPrepared */
    void a();

    /** onTracksSelected(renderers, trackGroups, trackSelections) */
    void a(n[] renderers, com.google.android.exoplayer2.e.i trackGroups, com.google.android.exoplayer2.g.g trackSelections);

    /** shouldContinueLoading(bufferedDurationUs) */
    boolean a(long bufferedDurationUs);

    /** shouldStartPlayback(bufferedDurationUs, rebuffering) */
    boolean a(long bufferedDurationUs, boolean rebuffering);

    /** onStopped */
    void b();

    /** onReleased */
    void c();

    /** getAllocator */
    com.google.android.exoplayer2.h.b_2 d();
}
