/*
 * Rebuilds SmartConfig objects from a Parcel via their Parcel constructor, and allocates sized
 * SmartConfig arrays.
 */
package fr.synonia.nrj.models;

import android.os.Parcel;
import android.os.Parcelable;

final class SmartConfig$1 implements Parcelable.Creator<SmartConfig> {
   public SmartConfig createFromParcel(Parcel in) {
       return new SmartConfig(in);
   }

   public SmartConfig[] newArray(int size) {
       return new SmartConfig[size];
   }
}
