// Stand-in for Play Services' internal safe-parcel reader (not served), used by the cast Parcelable creators.
// Layout read here: an object header int and the object's size in bytes, then fields; each field is a
// header int whose low 16 bits are the field number, its size in bytes, then its value.
package com.google.android.gms.common.internal.safeparcel;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class zzb {

    private zzb() {
    }

    /** Reads the object header and returns the offset where the object ends. */
    public static int zzd(Parcel parcel) {
        parcel.readInt();
        int size = parcel.readInt();
        return parcel.dataPosition() + size;
    }

    /** Skips a field. */
    public static void zzb(Parcel parcel, int header) {
        int size = parcel.readInt();
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    public static void zzF(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new BadParcelableException("Overread allowed size end=" + end);
        }
    }

    public static int zzg(Parcel parcel, int header) {
        int end = fieldEnd(parcel);
        int value = parcel.readInt();
        parcel.setDataPosition(end);
        return value;
    }

    public static long zzi(Parcel parcel, int header) {
        int end = fieldEnd(parcel);
        long value = parcel.readLong();
        parcel.setDataPosition(end);
        return value;
    }

    public static float zzl(Parcel parcel, int header) {
        int end = fieldEnd(parcel);
        float value = parcel.readFloat();
        parcel.setDataPosition(end);
        return value;
    }

    public static double zzn(Parcel parcel, int header) {
        int end = fieldEnd(parcel);
        double value = parcel.readDouble();
        parcel.setDataPosition(end);
        return value;
    }

    public static boolean zzc(Parcel parcel, int header) {
        return zzg(parcel, header) != 0;
    }

    public static String zzq(Parcel parcel, int header) {
        int end = fieldEnd(parcel);
        String value = parcel.readString();
        parcel.setDataPosition(end);
        return value;
    }

    public static String[] zzA(Parcel parcel, int header) {
        int end = fieldEnd(parcel);
        String[] value = parcel.createStringArray();
        parcel.setDataPosition(end);
        return value;
    }

    public static long[] zzx(Parcel parcel, int header) {
        int end = fieldEnd(parcel);
        long[] value = parcel.createLongArray();
        parcel.setDataPosition(end);
        return value;
    }

    /** A nested object, read by its own creator. */
    public static <T> T zza(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int end = fieldEnd(parcel);
        T value = creator.createFromParcel(parcel);
        parcel.setDataPosition(end);
        return value;
    }

    /** A list of nested objects: a count, then each object as its creator reads it. */
    public static <T> ArrayList<T> zzc(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int end = fieldEnd(parcel);
        int count = parcel.readInt();
        ArrayList<T> list = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            list.add(creator.createFromParcel(parcel));
        }
        parcel.setDataPosition(end);
        return list;
    }

    private static int fieldEnd(Parcel parcel) {
        int size = parcel.readInt();
        return parcel.dataPosition() + size;
    }
}
