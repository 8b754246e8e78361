/*
 * Rebuilds a MediaStatus from a Parcel. createFromParcel reads one int header per field and uses
 * its field number to pick a typed zzb reader, keeping each value in a local until the end
 * position obtained from zzd is reached. It then calls zzF and passes all nineteen values to the
 * MediaStatus constructor in field-number order. Fields absent from the parcel keep their zero,
 * false or null starting values. newArray only allocates the array that Parcelable needs for
 * arrays of MediaStatus.
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class zzag implements Parcelable.Creator<MediaStatus> {
    @Override // android.os.Parcelable.Creator
    public final MediaStatus[] newArray(int size) {
        // Java leaves every element null, and the size comes from the caller.
        return new MediaStatus[size];
    }

    @Override // android.os.Parcelable.Creator
    public final MediaStatus createFromParcel(Parcel source) {
        // Each local starts at the value the constructor receives when its field number never
        // appears in the parcel; for example, a parcel without field 4 yields mediaState 0.
        int mediaState = 0;
        int intField6 = 0;
        boolean booleanField11 = false;
        double doubleField5 = 0.0d;
        int intField7 = 0;
        int intField13 = 0;
        long longField8 = 0;
        long longField9 = 0;
        double doubleField10 = 0.0d;
        long[] longArrayField12 = null;
        int intField16 = 0;
        ArrayList<MediaQueueItem> queueItems = null;
        boolean booleanField18 = false;
        // currentItemId holds what zzd returns and is used only as an end position: the loop runs
        // while dataPosition is below it, and zzF is given it afterwards.
        int currentItemId = com.google.android.gms.common.internal.safeparcel.zzb.zzd(source);
        int requestId = 0;
        String stringField15 = null;
        long longField3 = 0;
        MediaInfo mediaInfo = null;
        AdBreakStatus adBreakStatus = null;
        VideoInfo videoInfo = null;
        while (source.dataPosition() < currentItemId) {
            // The full header int, not just the masked number, is passed on to each reader below.
            int fieldId = source.readInt();
            // the low 16 bits of the header hold the field number
            switch (0xffff & fieldId) {
                // Field 2 is a nested object read through MediaInfo.CREATOR; without it mediaInfo
                // stays null.
                case 2:
                    mediaInfo = com.google.android.gms.common.internal.safeparcel.zzb.zza(source, fieldId, MediaInfo.CREATOR);
                    break;
                case 3:
                    longField3 = com.google.android.gms.common.internal.safeparcel.zzb.zzi(source, fieldId);
                    break;
                case 4:
                    // A header of 0x00080004 masks to 4 and lands here. If field 4 occurs twice,
                    // the later read overwrites mediaState.
                    mediaState = com.google.android.gms.common.internal.safeparcel.zzb.zzg(source, fieldId);
                    break;
                case 5:
                    doubleField5 = com.google.android.gms.common.internal.safeparcel.zzb.zzn(source, fieldId);
                    break;
                case 6:
                    intField6 = com.google.android.gms.common.internal.safeparcel.zzb.zzg(source, fieldId);
                    break;
                case 7:
                    intField7 = com.google.android.gms.common.internal.safeparcel.zzb.zzg(source, fieldId);
                    break;
                case 8:
                    longField8 = com.google.android.gms.common.internal.safeparcel.zzb.zzi(source, fieldId);
                    break;
                case 9:
                    longField9 = com.google.android.gms.common.internal.safeparcel.zzb.zzi(source, fieldId);
                    break;
                case 10:
                    doubleField10 = com.google.android.gms.common.internal.safeparcel.zzb.zzn(source, fieldId);
                    break;
                case 11:
                    booleanField11 = com.google.android.gms.common.internal.safeparcel.zzb.zzc(source, fieldId);
                    break;
                case 12:
                    // The long array stays null when field 12 is absent, so the constructor can
                    // receive null for it.
                    longArrayField12 = com.google.android.gms.common.internal.safeparcel.zzb.zzx(source, fieldId);
                    break;
                case 13:
                    intField13 = com.google.android.gms.common.internal.safeparcel.zzb.zzg(source, fieldId);
                    break;
                case 14:
                    requestId = com.google.android.gms.common.internal.safeparcel.zzb.zzg(source, fieldId);
                    break;
                case 15:
                    stringField15 = com.google.android.gms.common.internal.safeparcel.zzb.zzq(source, fieldId);
                    break;
                case 16:
                    intField16 = com.google.android.gms.common.internal.safeparcel.zzb.zzg(source, fieldId);
                    break;
                case 17:
                    // Queue items are read as a list, with MediaQueueItem.CREATOR used for the
                    // elements; without field 17 queueItems stays null.
                    queueItems = com.google.android.gms.common.internal.safeparcel.zzb.zzc(source, fieldId, MediaQueueItem.CREATOR);
                    break;
                case 18:
                    booleanField18 = com.google.android.gms.common.internal.safeparcel.zzb.zzc(source, fieldId);
                    break;
                case 19:
                    adBreakStatus = com.google.android.gms.common.internal.safeparcel.zzb.zza(source, fieldId, AdBreakStatus.CREATOR);
                    break;
                case 20:
                    videoInfo = com.google.android.gms.common.internal.safeparcel.zzb.zza(source, fieldId, VideoInfo.CREATOR);
                    break;
                default:
                    // Any field number without a case, including 1 and numbers above 20, is handed
                    // to zzb.zzb with its header instead of being stored.
                    com.google.android.gms.common.internal.safeparcel.zzb.zzb(source, fieldId);
                    break;
            }
        }
        // Runs only after the loop ends, with the same end position the loop used.
        com.google.android.gms.common.internal.safeparcel.zzb.zzF(source, currentItemId);
        // Arguments follow field numbers 2 through 20 in order, so a new field needs both a case
        // above and its slot in this call.
        return new MediaStatus(mediaInfo, longField3, mediaState, doubleField5, intField6, intField7, longField8, longField9, doubleField10, booleanField11, longArrayField12, intField13, requestId, stringField15, intField16, queueItems, booleanField18, adBreakStatus, videoInfo);
    }
}
