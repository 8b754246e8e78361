// Stand-in for Play Services' cast VideoInfo (not served): the size and HDR type of the video playing.
package com.google.android.gms.cast;

import android.os.Parcelable;

public final class VideoInfo {

    public static final Parcelable.Creator<VideoInfo> CREATOR = new zzbj();

    private final int width;
    private final int height;
    private final int hdrType;

    public VideoInfo(int width, int height, int hdrType) {
        this.width = width;
        this.height = height;
        this.hdrType = hdrType;
    }
}
