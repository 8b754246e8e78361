// Stand-in for Play Services' cast AdBreakStatus (not served): where an ad break that is playing stands.
package com.google.android.gms.cast;

import android.os.Parcelable;

public final class AdBreakStatus {

    public static final Parcelable.Creator<AdBreakStatus> CREATOR = new zzc();

    private final long currentBreakTime;
    private final long currentBreakClipTime;
    private final String breakId;
    private final String breakClipId;
    private final long whenSkippable;

    public AdBreakStatus(long currentBreakTime, long currentBreakClipTime, String breakId, String breakClipId,
                         long whenSkippable) {
        this.currentBreakTime = currentBreakTime;
        this.currentBreakClipTime = currentBreakClipTime;
        this.breakId = breakId;
        this.breakClipId = breakClipId;
        this.whenSkippable = whenSkippable;
    }
}
