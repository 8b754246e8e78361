package fr.synonia.nrj.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The form offered to the user, and how many "no thanks" it takes before it stops being offered.
 */
public class Questionnaire implements Parcelable {

    public static final Parcelable.Creator<Questionnaire> CREATOR = new Questionnaire$1();

    @SerializedName("capping_no_thanks")
    private int cappingNoThanks;
    private ArrayList<Questions> questions = new ArrayList<>();

    protected Questionnaire(Parcel in) {
        cappingNoThanks = in.readInt();
        questions = in.createTypedArrayList(Questions.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cappingNoThanks);
        dest.writeTypedList(questions);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getCappingNoThanks() {
        return cappingNoThanks;
    }

    public ArrayList<Questions> getQuestions() {
        return questions;
    }
}
