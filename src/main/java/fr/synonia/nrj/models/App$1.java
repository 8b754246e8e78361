/*
 * Rebuilds App objects from a Parcel through App's Parcel constructor, and allocates App arrays.
 */
package fr.synonia.nrj.models;

import android.os.Parcel;
import android.os.Parcelable;

final class App$1 implements Parcelable.Creator<App> {
   public App createFromParcel(Parcel in) {
       return new App(in);
   }

   public App[] newArray(int size) {
       return new App[size];
   }
}
