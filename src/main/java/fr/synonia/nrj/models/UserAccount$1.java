/*
 * Rebuilds UserAccount objects from a Parcel through their Parcel constructor, and allocates sized
 * UserAccount arrays.
 */
package fr.synonia.nrj.models;

import android.os.Parcel;
import android.os.Parcelable;

final class UserAccount$1 implements Parcelable.Creator<UserAccount> {
   public UserAccount createFromParcel(Parcel in) {
       return new UserAccount(in);
   }

   public UserAccount[] newArray(int size) {
       return new UserAccount[size];
   }
}
