/*
 * Rebuilds Mixtape objects from a Parcel through their Parcel constructor, and allocates Mixtape
 * arrays.
 */
package fr.synonia.nrj.models;

import android.os.Parcel;
import android.os.Parcelable;

final class Mixtape$1 implements Parcelable.Creator<Mixtape> {
   public Mixtape createFromParcel(Parcel in) {
       return new Mixtape(in);
   }

   public Mixtape[] newArray(int size) {
       return new Mixtape[size];
   }
}
