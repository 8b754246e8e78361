// Stand-in for Play Services' cast MediaTrack (not served): a text, audio or video track of a media item.
package com.google.android.gms.cast;

import android.os.Parcelable;

public final class MediaTrack {

    public static final Parcelable.Creator<MediaTrack> CREATOR = new zzah();

    private final long id;
    private final int type;
    private final String contentId;
    private final String contentType;
    private final String name;
    private final String language;
    private final int subtype;
    private final String customData;

    public MediaTrack(long id, int type, String contentId, String contentType, String name, String language, int subtype,
                      String customData) {
        this.id = id;
        this.type = type;
        this.contentId = contentId;
        this.contentType = contentType;
        this.name = name;
        this.language = language;
        this.subtype = subtype;
        this.customData = customData;
    }

    public String getLanguage() {
        return language;
    }
}
