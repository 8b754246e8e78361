/*
 * Rebuilds Setup objects from a Parcel through Setup's Parcel constructor, and allocates Setup
 * arrays.
 */
package fr.synonia.nrj.models;

import android.os.Parcel;
import android.os.Parcelable;

final class Setup$1 implements Parcelable.Creator<Setup> {
   public Setup createFromParcel(Parcel in) {
       return new Setup(in);
   }

   public Setup[] newArray(int size) {
       return new Setup[size];
   }
}
