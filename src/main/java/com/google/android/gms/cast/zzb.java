/*
 * Rebuilds an AdBreakInfo from a parcel. createFromParcel reads headers until the end position
 * returned by zzb.zzd, fills one local for each known id, and passes the locals to the constructor
 * in id order 2 to 6. newArray only allocates the typed array.
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

public final class zzb implements Parcelable.Creator<AdBreakInfo> {
    @Override
    public final AdBreakInfo createFromParcel(Parcel parcel) {
        // Each local starts at 0, false or null, so an id that is missing from the parcel gives
        // that default.
        long field4 = 0;
        boolean field5 = false;
        int end = com.google.android.gms.common.internal.safeparcel.zzb.zzd(parcel);
        String field3 = null;
        long field2 = 0;
        String[] field6 = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Only the low 16 bits choose the field: a header of 0x00080005 gives id 5, which is
            // read as a boolean. Ids 2 and 4 are read as longs, id 3 as a string and id 6 as a
            // string array.
            switch (0xffff & readInt) {
                case 2:
                    field2 = com.google.android.gms.common.internal.safeparcel.zzb.zzi(parcel, readInt);
                    break;
                case 3:
                    field3 = com.google.android.gms.common.internal.safeparcel.zzb.zzq(parcel, readInt);
                    break;
                case 4:
                    field4 = com.google.android.gms.common.internal.safeparcel.zzb.zzi(parcel, readInt);
                    break;
                case 5:
                    field5 = com.google.android.gms.common.internal.safeparcel.zzb.zzc(parcel, readInt);
                    break;
                case 6:
                    field6 = com.google.android.gms.common.internal.safeparcel.zzb.zzA(parcel, readInt);
                    break;
                default:
                    com.google.android.gms.common.internal.safeparcel.zzb.zzb(parcel, readInt);
                    break;
            }
        }
        com.google.android.gms.common.internal.safeparcel.zzb.zzF(parcel, end);
        return new AdBreakInfo(field2, field3, field4, field5, field6);
    }

    @Override
    public final AdBreakInfo[] newArray(int size) {
        return new AdBreakInfo[size];
    }
}
