/*
 * Rebuilds Questionnaire objects from a Parcel through their Parcel constructor, and allocates
 * Questionnaire arrays of given size.
 */
package fr.synonia.nrj.models;

import android.os.Parcel;
import android.os.Parcelable;

final class Questionnaire$1 implements Parcelable.Creator<Questionnaire> {
   public Questionnaire createFromParcel(Parcel in) {
       return new Questionnaire(in);
   }

   public Questionnaire[] newArray(int size) {
       return new Questionnaire[size];
   }
}
