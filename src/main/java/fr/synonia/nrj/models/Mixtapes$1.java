/*
 * Rebuilds Mixtapes objects from a Parcel via Mixtapes's Parcel constructor, and allocates sized
 * Mixtapes arrays.
 */
package fr.synonia.nrj.models;

import android.os.Parcel;
import android.os.Parcelable;

final class Mixtapes$1 implements Parcelable.Creator<Mixtapes> {
   public Mixtapes createFromParcel(Parcel in) {
       return new Mixtapes(in);
   }

   public Mixtapes[] newArray(int size) {
       return new Mixtapes[size];
   }
}
