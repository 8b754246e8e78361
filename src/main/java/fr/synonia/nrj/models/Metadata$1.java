/*
 * Rebuilds Metadata objects from a Parcel via Metadata's Parcel constructor, and allocates sized
 * Metadata arrays.
 */
package fr.synonia.nrj.models;

import android.os.Parcel;
import android.os.Parcelable;

final class Metadata$1 implements Parcelable.Creator<Metadata> {
   public Metadata createFromParcel(Parcel in) {
       return new Metadata(in);
   }

   public Metadata[] newArray(int size) {
       return new Metadata[size];
   }
}
