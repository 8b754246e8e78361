/*
 * Rebuilds GenreRadio objects from a Parcel via their Parcel constructor, and allocates sized
 * GenreRadio arrays.
 */
package fr.synonia.nrj.models;

import android.os.Parcel;
import android.os.Parcelable;

final class GenreRadio$1 implements Parcelable.Creator<GenreRadio> {
   public GenreRadio createFromParcel(Parcel in) {
       return new GenreRadio(in);
   }

   public GenreRadio[] newArray(int size) {
       return new GenreRadio[size];
   }
}
