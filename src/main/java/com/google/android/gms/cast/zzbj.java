/*
 * Rebuilds a VideoInfo from a parcel. createFromParcel reads headers until the end given by
 * zzb.zzd, stores ids 2, 3 and 4 as ints, and builds the object from them.
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zzb;

public final class zzbj implements Parcelable.Creator<VideoInfo> {
    @Override
    public final VideoInfo createFromParcel(Parcel parcel) {
        int field4 = 0;
        int end = zzb.zzd(parcel);
        int field3 = 0;
        int field2 = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // A header whose low 16 bits equal 3 fills field3. Any id outside 2 to 4 goes to
            // zzb.zzb, and ids that are missing stay 0.
            switch (0xffff & readInt) {
                case 2:
                    field2 = zzb.zzg(parcel, readInt);
                    break;
                case 3:
                    field3 = zzb.zzg(parcel, readInt);
                    break;
                case 4:
                    field4 = zzb.zzg(parcel, readInt);
                    break;
                default:
                    zzb.zzb(parcel, readInt);
                    break;
            }
        }
        zzb.zzF(parcel, end);
        return new VideoInfo(field2, field3, field4);
    }

    @Override
    public final VideoInfo[] newArray(int size) {
        return new VideoInfo[size];
    }
}
