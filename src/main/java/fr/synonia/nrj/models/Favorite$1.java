/*
 * Rebuilds Favorite objects from a Parcel through Favorite's Parcel constructor, and allocates
 * sized Favorite arrays.
 */
package fr.synonia.nrj.models;

import android.os.Parcel;
import android.os.Parcelable;

final class Favorite$1 implements Parcelable.Creator<Favorite> {
   public Favorite createFromParcel(Parcel in) {
       return new Favorite(in);
   }

   public Favorite[] newArray(int size) {
       return new Favorite[size];
   }
}
