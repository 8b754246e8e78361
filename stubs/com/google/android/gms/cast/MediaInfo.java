// Stand-in for Play Services' cast MediaInfo (not served): what a Cast receiver is asked to play.
// CREATOR reads fields 2 content id, 3 stream type, 4 content type, 5 stream duration (safe-parcel layout).
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zzb;

public final class MediaInfo {

    public static final Parcelable.Creator<MediaInfo> CREATOR = new Parcelable.Creator<MediaInfo>() {
        @Override
        public MediaInfo createFromParcel(Parcel parcel) {
            Builder builder = null;
            int streamType = 0;
            String contentType = null;
            long streamDuration = 0;
            int end = zzb.zzd(parcel);
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                switch (header & 0xffff) {
                    case 2:
                        builder = new Builder(zzb.zzq(parcel, header));
                        break;
                    case 3:
                        streamType = zzb.zzg(parcel, header);
                        break;
                    case 4:
                        contentType = zzb.zzq(parcel, header);
                        break;
                    case 5:
                        streamDuration = zzb.zzi(parcel, header);
                        break;
                    default:
                        zzb.zzb(parcel, header);
                        break;
                }
            }
            zzb.zzF(parcel, end);
            return (builder == null ? new Builder(null) : builder).setStreamType(streamType).setContentType(contentType)
                    .setStreamDuration(streamDuration).build();
        }

        @Override
        public MediaInfo[] newArray(int size) {
            return new MediaInfo[size];
        }
    };

    private final String contentId;
    private int streamType;
    private String contentType;
    private long streamDuration = -1;

    private MediaInfo(String contentId) {
        this.contentId = contentId;
    }

    /** Nothing here gives a media its metadata. */
    public MediaMetadata getMetadata() {
        return null;
    }

    public long getStreamDuration() {
        return streamDuration;
    }

    public static class Builder {
        private final MediaInfo mediaInfo;

        public Builder(String contentId) {
            mediaInfo = new MediaInfo(contentId);
        }

        public Builder setStreamType(int streamType) {
            mediaInfo.streamType = streamType;
            return this;
        }

        public Builder setContentType(String contentType) {
            mediaInfo.contentType = contentType;
            return this;
        }

        /** In milliseconds; -1 (the default) for a live stream without an end. */
        public Builder setStreamDuration(long streamDuration) {
            mediaInfo.streamDuration = streamDuration;
            return this;
        }

        public MediaInfo build() {
            return mediaInfo;
        }
    }
}
