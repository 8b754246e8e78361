// Stand-in for ExoPlayer 2's TrackSelectionArray under the obfuscated name com.google.android.exoplayer2.g.g (not
// served by any registry): the track selection of each renderer, null where a renderer has none.
package com.google.android.exoplayer2.g;

public final class g {

    private final Object[] selections;

    public g(Object... selections) {
        this.selections = selections;
    }

    /** get(index) */
    public Object a(int index) {
        return selections[index];
    }
}
