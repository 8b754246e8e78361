/*
 * Rebuilds MixtapeInfos objects from a Parcel via their Parcel constructor, and allocates
 * MixtapeInfos arrays of given size.
 */
package fr.synonia.nrj.models;

import android.os.Parcel;
import android.os.Parcelable;

final class MixtapeInfos$1 implements Parcelable.Creator<MixtapeInfos> {
   public MixtapeInfos createFromParcel(Parcel in) {
       return new MixtapeInfos(in);
   }

   public MixtapeInfos[] newArray(int size) {
       return new MixtapeInfos[size];
   }
}
