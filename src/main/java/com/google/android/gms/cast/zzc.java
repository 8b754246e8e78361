/*
 * Rebuilds an AdBreakStatus from a parcel. It reads id-tagged headers up to the end position from
 * zzb.zzd and passes the five collected values to the constructor in id order 2 through 6.
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zzb;

public final class zzc implements Parcelable.Creator<AdBreakStatus> {
    @Override
    public final AdBreakStatus createFromParcel(Parcel parcel) {
        long field6 = 0;
        String field5 = null;
        int end = zzb.zzd(parcel);
        String field4 = null;
        long field3 = 0;
        long field2 = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Ids 2, 3 and 6 are read as longs, and ids 4 and 5 as strings. An absent id leaves
            // its local at 0 or null.
            switch (0xffff & readInt) {
                case 2:
                    field2 = zzb.zzi(parcel, readInt);
                    break;
                case 3:
                    field3 = zzb.zzi(parcel, readInt);
                    break;
                case 4:
                    field4 = zzb.zzq(parcel, readInt);
                    break;
                case 5:
                    field5 = zzb.zzq(parcel, readInt);
                    break;
                case 6:
                    field6 = zzb.zzi(parcel, readInt);
                    break;
                default:
                    zzb.zzb(parcel, readInt);
                    break;
            }
        }
        // This runs only once the loop position has reached end.
        zzb.zzF(parcel, end);
        return new AdBreakStatus(field2, field3, field4, field5, field6);
    }

    @Override
    public final AdBreakStatus[] newArray(int size) {
        return new AdBreakStatus[size];
    }
}
