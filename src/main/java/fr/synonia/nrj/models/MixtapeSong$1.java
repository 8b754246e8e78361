/*
 * Rebuilds MixtapeSong objects from a Parcel through their Parcel constructor, and allocates sized
 * MixtapeSong arrays.
 */
package fr.synonia.nrj.models;

import android.os.Parcel;
import android.os.Parcelable;

final class MixtapeSong$1 implements Parcelable.Creator<MixtapeSong> {
   public MixtapeSong createFromParcel(Parcel in) {
       return new MixtapeSong(in);
   }

   public MixtapeSong[] newArray(int size) {
       return new MixtapeSong[size];
   }
}
