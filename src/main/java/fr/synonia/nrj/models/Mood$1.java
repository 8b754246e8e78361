/*
 * Rebuilds Mood objects from a Parcel through Mood's Parcel constructor, and allocates Mood
 * arrays.
 */
package fr.synonia.nrj.models;

import android.os.Parcel;
import android.os.Parcelable;

final class Mood$1 implements Parcelable.Creator<Mood> {
   public Mood createFromParcel(Parcel in) {
       return new Mood(in);
   }

   public Mood[] newArray(int size) {
       return new Mood[size];
   }
}
