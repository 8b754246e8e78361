// Stand-in for Play Services' cast MediaQueueItem (not served): one item of a receiver's queue.
// CREATOR reads fields 2 media and 3 item id (safe-parcel layout).
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zzb;

public final class MediaQueueItem {

    public static final Parcelable.Creator<MediaQueueItem> CREATOR = new Parcelable.Creator<MediaQueueItem>() {
        @Override
        public MediaQueueItem createFromParcel(Parcel parcel) {
            MediaInfo media = null;
            int itemId = 0;
            int end = zzb.zzd(parcel);
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                switch (header & 0xffff) {
                    case 2:
                        media = zzb.zza(parcel, header, MediaInfo.CREATOR);
                        break;
                    case 3:
                        itemId = zzb.zzg(parcel, header);
                        break;
                    default:
                        zzb.zzb(parcel, header);
                        break;
                }
            }
            zzb.zzF(parcel, end);
            return new MediaQueueItem(media, itemId);
        }

        @Override
        public MediaQueueItem[] newArray(int size) {
            return new MediaQueueItem[size];
        }
    };

    private final MediaInfo media;
    private final int itemId;

    MediaQueueItem(MediaInfo media, int itemId) {
        this.media = media;
        this.itemId = itemId;
    }
}
