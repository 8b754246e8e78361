/*
 * Rebuilds LiveVideo objects from a Parcel via LiveVideo's Parcel constructor, and allocates sized
 * LiveVideo arrays.
 */
package fr.synonia.nrj.models;

import android.os.Parcel;
import android.os.Parcelable;

final class LiveVideo$1 implements Parcelable.Creator<LiveVideo> {
   public LiveVideo createFromParcel(Parcel in) {
       return new LiveVideo(in);
   }

   public LiveVideo[] newArray(int size) {
       return new LiveVideo[size];
   }
}
