/*
 * Rebuilds QuestionsAnswer objects from a Parcel via QuestionsAnswer's Parcel constructor, and
 * allocates QuestionsAnswer arrays of given size.
 */
package fr.synonia.nrj.models;

import android.os.Parcel;
import android.os.Parcelable;

final class QuestionsAnswer$1 implements Parcelable.Creator<QuestionsAnswer> {
   public QuestionsAnswer createFromParcel(Parcel in) {
       return new QuestionsAnswer(in);
   }

   public QuestionsAnswer[] newArray(int size) {
       return new QuestionsAnswer[size];
   }
}
