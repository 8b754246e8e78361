/*
 * Rebuilds AppInfos objects from a Parcel using AppInfos's Parcel constructor, and allocates sized
 * AppInfos arrays.
 */
package fr.synonia.nrj.models;

import android.os.Parcel;
import android.os.Parcelable;

final class AppInfos$1 implements Parcelable.Creator<AppInfos> {
   public AppInfos createFromParcel(Parcel in) {
       return new AppInfos(in);
   }

   public AppInfos[] newArray(int size) {
       return new AppInfos[size];
   }
}
