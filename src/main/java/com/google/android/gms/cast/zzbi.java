/*
 * Rebuilds a TextTrackStyle from a parcel. createFromParcel reads headers until the end position
 * from zzb.zzd, routes each header by id into one local, and passes all twelve locals to the
 * constructor. newArray only allocates the typed array.
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zzb;

public final class zzbi implements Parcelable.Creator<TextTrackStyle> {
    @Override
    public final TextTrackStyle createFromParcel(Parcel parcel) {
        // These defaults stand for any field the parcel omits: 0.0f, 0 or null.
        float field2 = 0.0f;
        int field3 = 0;
        int field4 = 0;
        int field5 = 0;
        int field6 = 0;
        int field7 = 0;
        int field8 = 0;
        int field9 = 0;
        String field10 = null;
        String field13 = null;
        int field11 = 0;
        int field12 = 0;
        int end = zzb.zzd(parcel);
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The low 16 bits of the header pick the field id. For a header of 0x0001000A, 0xffff
            // & header is 10, so case 10 reads a string into field10.
            switch (0xffff & readInt) {
                case 2:
                    field2 = zzb.zzl(parcel, readInt);
                    break;
                case 3:
                    field3 = zzb.zzg(parcel, readInt);
                    break;
                case 4:
                    field4 = zzb.zzg(parcel, readInt);
                    break;
                case 5:
                    field5 = zzb.zzg(parcel, readInt);
                    break;
                case 6:
                    field6 = zzb.zzg(parcel, readInt);
                    break;
                case 7:
                    field7 = zzb.zzg(parcel, readInt);
                    break;
                case 8:
                    field8 = zzb.zzg(parcel, readInt);
                    break;
                case 9:
                    field9 = zzb.zzg(parcel, readInt);
                    break;
                case 10:
                    field10 = zzb.zzq(parcel, readInt);
                    break;
                case 11:
                    field11 = zzb.zzg(parcel, readInt);
                    break;
                case 12:
                    field12 = zzb.zzg(parcel, readInt);
                    break;
                case 13:
                    field13 = zzb.zzq(parcel, readInt);
                    break;
                // Unknown ids go to zzb.zzb with their header and leave every local unchanged.
                default:
                    zzb.zzb(parcel, readInt);
                    break;
            }
        }
        zzb.zzF(parcel, end);
        // The arguments follow id order 2 through 13, so a new id must be read above and also
        // added here at the matching position.
        return new TextTrackStyle(field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12, field13);
    }

    @Override
    public final TextTrackStyle[] newArray(int size) {
        return new TextTrackStyle[size];
    }
}
