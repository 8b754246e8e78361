/*
 * Rebuilds LiveVideos objects from a Parcel through their Parcel constructor, and allocates sized
 * LiveVideos arrays.
 */
package fr.synonia.nrj.models;

import android.os.Parcel;
import android.os.Parcelable;

final class LiveVideos$1 implements Parcelable.Creator<LiveVideos> {
   public LiveVideos createFromParcel(Parcel in) {
       return new LiveVideos(in);
   }

   public LiveVideos[] newArray(int size) {
       return new LiveVideos[size];
   }
}
