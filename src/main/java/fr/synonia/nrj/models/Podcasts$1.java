/*
 * Rebuilds Podcasts objects from a Parcel via their Parcel constructor, and allocates sized
 * Podcasts arrays.
 */
package fr.synonia.nrj.models;

import android.os.Parcel;
import android.os.Parcelable;

final class Podcasts$1 implements Parcelable.Creator<Podcasts> {
   public Podcasts createFromParcel(Parcel in) {
       return new Podcasts(in);
   }

   public Podcasts[] newArray(int size) {
       return new Podcasts[size];
   }
}
