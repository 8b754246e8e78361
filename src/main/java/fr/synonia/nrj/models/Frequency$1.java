/*
 * Rebuilds Frequency objects from a Parcel through Frequency's Parcel constructor, and allocates
 * sized Frequency arrays.
 */
package fr.synonia.nrj.models;

import android.os.Parcel;
import android.os.Parcelable;

final class Frequency$1 implements Parcelable.Creator<Frequency> {
   public Frequency createFromParcel(Parcel in) {
       return new Frequency(in);
   }

   public Frequency[] newArray(int size) {
       return new Frequency[size];
   }
}
