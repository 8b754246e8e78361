/*
 * Rebuilds GeoWebRadios objects from a Parcel through their Parcel constructor, and allocates
 * GeoWebRadios arrays of given size.
 */
package fr.synonia.nrj.models;

import android.os.Parcel;
import android.os.Parcelable;

final class GeoWebRadios$1 implements Parcelable.Creator<GeoWebRadios> {
   public GeoWebRadios createFromParcel(Parcel in) {
       return new GeoWebRadios(in);
   }

   public GeoWebRadios[] newArray(int size) {
       return new GeoWebRadios[size];
   }
}
