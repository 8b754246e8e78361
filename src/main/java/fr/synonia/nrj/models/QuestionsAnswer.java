package fr.synonia.nrj.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An answer offered by a choice question.
 */
public class QuestionsAnswer implements Parcelable {

    public static final Parcelable.Creator<QuestionsAnswer> CREATOR = new QuestionsAnswer$1();

    private int id;
    private String label;

    protected QuestionsAnswer(Parcel in) {
        id = in.readInt();
        label = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(label);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }
}
