/*
 * Rebuilds WebRadios objects from a Parcel through their Parcel constructor, and allocates sized
 * WebRadios arrays.
 */
package fr.synonia.nrj.models;

import android.os.Parcel;
import android.os.Parcelable;

final class WebRadios$1 implements Parcelable.Creator<WebRadios> {
   public WebRadios createFromParcel(Parcel in) {
       return new WebRadios(in);
   }

   public WebRadios[] newArray(int size) {
       return new WebRadios[size];
   }
}
