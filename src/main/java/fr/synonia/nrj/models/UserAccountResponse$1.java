/*
 * Rebuilds UserAccountResponse objects from a Parcel via UserAccountResponse's Parcel constructor,
 * and allocates UserAccountResponse arrays of given size.
 */
package fr.synonia.nrj.models;

import android.os.Parcel;
import android.os.Parcelable;

final class UserAccountResponse$1 implements Parcelable.Creator<UserAccountResponse> {
   public UserAccountResponse createFromParcel(Parcel in) {
       return new UserAccountResponse(in);
   }

   public UserAccountResponse[] newArray(int size) {
       return new UserAccountResponse[size];
   }
}
