/*
 * Rebuilds Frequencies objects from a Parcel via their Parcel constructor, and allocates sized
 * Frequencies arrays.
 */
package fr.synonia.nrj.models;

import android.os.Parcel;
import android.os.Parcelable;

final class Frequencies$1 implements Parcelable.Creator<Frequencies> {
   public Frequencies createFromParcel(Parcel in) {
       return new Frequencies(in);
   }

   public Frequencies[] newArray(int size) {
       return new Frequencies[size];
   }
}
