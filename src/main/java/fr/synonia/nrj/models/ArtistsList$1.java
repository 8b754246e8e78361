/*
 * Rebuilds ArtistsList objects from a Parcel via their Parcel constructor, and allocates sized
 * ArtistsList arrays.
 */
package fr.synonia.nrj.models;

import android.os.Parcel;
import android.os.Parcelable;

final class ArtistsList$1 implements Parcelable.Creator<ArtistsList> {
   public ArtistsList createFromParcel(Parcel in) {
       return new ArtistsList(in);
   }

   public ArtistsList[] newArray(int size) {
       return new ArtistsList[size];
   }
}
