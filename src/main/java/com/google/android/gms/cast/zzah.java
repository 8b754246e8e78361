/*
 * Rebuilds a MediaTrack from a Parcel in the same way. Each header's field number picks a zzb
 * reader for one of eight locals, and reading stops at the end position from zzd. zzF is then
 * called before the constructor receives the values in field-number order, 2 through 9. newArray
 * only allocates an array of MediaTrack.
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

public final class zzah implements Parcelable.Creator<MediaTrack> {
    @Override // android.os.Parcelable.Creator
    public final MediaTrack[] newArray(int size) {
        return new MediaTrack[size];
    }

    @Override // android.os.Parcelable.Creator
    public final MediaTrack createFromParcel(Parcel source) {
        // Defaults stand when a field is missing: trackId 0, type and subtype 0, and every string
        // null.
        long trackId = 0;
        String language = null;
        String name = null;
        String contentId = null;
        String contentType = null;
        int subtype = 0;
        int type = 0;
        // Used only as the loop's end bound and as the argument to zzF.
        int currentItemId = com.google.android.gms.common.internal.safeparcel.zzb.zzd(source);
        String stringField9 = null;
        while (source.dataPosition() < currentItemId) {
            int fieldId = source.readInt();
            // the low 16 bits of the header hold the field number
            switch (0xffff & fieldId) {
                case 2:
                    // Field 2 is the only long; fields 3 and 8 are ints, and fields 4 to 7 and 9
                    // are strings.
                    trackId = com.google.android.gms.common.internal.safeparcel.zzb.zzi(source, fieldId);
                    break;
                case 3:
                    type = com.google.android.gms.common.internal.safeparcel.zzb.zzg(source, fieldId);
                    break;
                case 4:
                    contentId = com.google.android.gms.common.internal.safeparcel.zzb.zzq(source, fieldId);
                    break;
                case 5:
                    contentType = com.google.android.gms.common.internal.safeparcel.zzb.zzq(source, fieldId);
                    break;
                case 6:
                    name = com.google.android.gms.common.internal.safeparcel.zzb.zzq(source, fieldId);
                    break;
                case 7:
                    language = com.google.android.gms.common.internal.safeparcel.zzb.zzq(source, fieldId);
                    break;
                case 8:
                    subtype = com.google.android.gms.common.internal.safeparcel.zzb.zzg(source, fieldId);
                    break;
                case 9:
                    stringField9 = com.google.android.gms.common.internal.safeparcel.zzb.zzq(source, fieldId);
                    break;
                default:
                    // Field numbers outside 2 to 9 are passed to zzb.zzb rather than stored.
                    com.google.android.gms.common.internal.safeparcel.zzb.zzb(source, fieldId);
                    break;
            }
        }
        com.google.android.gms.common.internal.safeparcel.zzb.zzF(source, currentItemId);
        // The order here matches field numbers, so type comes second even though its local is
        // declared after subtype.
        return new MediaTrack(trackId, type, contentId, contentType, name, language, subtype, stringField9);
    }
}
