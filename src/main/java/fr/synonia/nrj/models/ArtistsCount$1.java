/*
 * Parcelable creator typed for Artists: reads Artists objects from a Parcel and allocates Artists
 * arrays.
 */
package fr.synonia.nrj.models;

import android.os.Parcel;
import android.os.Parcelable;

final class ArtistsCount$1 implements Parcelable.Creator<Artists> {
   public Artists createFromParcel(Parcel in) {
       return new Artists(in);
   }

   public Artists[] newArray(int size) {
       return new Artists[size];
   }
}
