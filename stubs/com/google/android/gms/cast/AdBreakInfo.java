// Stand-in for Play Services' cast AdBreakInfo (not served): an ad break of a media item.
package com.google.android.gms.cast;

import android.os.Parcelable;

public final class AdBreakInfo {

    public static final Parcelable.Creator<AdBreakInfo> CREATOR = new zzb();

    private final long playbackPosition;
    private final String id;
    private final long duration;
    private final boolean watched;
    private final String[] breakClipIds;

    public AdBreakInfo(long playbackPosition, String id, long duration, boolean watched, String[] breakClipIds) {
        this.playbackPosition = playbackPosition;
        this.id = id;
        this.duration = duration;
        this.watched = watched;
        this.breakClipIds = breakClipIds;
    }
}
