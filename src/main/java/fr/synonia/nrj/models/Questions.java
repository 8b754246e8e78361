package fr.synonia.nrj.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One question of the form: its type ("number", "radiobutton", "email", "checkbox"), the label
 * shown, the parameter the answer is sent under and, for choices, the answers offered.
 */
public class Questions implements Parcelable {

    public static final Parcelable.Creator<Questions> CREATOR = new Parcelable.Creator<Questions>() {
        public Questions createFromParcel(Parcel in) {
            return new Questions(in);
        }

        public Questions[] newArray(int size) {
            return new Questions[size];
        }
    };

    private String type;
    private String label;
    private String param;
    private ArrayList<QuestionsAnswer> answer = new ArrayList<>();

    protected Questions(Parcel in) {
        type = in.readString();
        label = in.readString();
        param = in.readString();
        answer = in.createTypedArrayList(QuestionsAnswer.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(label);
        dest.writeString(param);
        dest.writeTypedList(answer);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getType() {
        return type;
    }

    public String getLabel() {
        return label;
    }

    public String getParam() {
        return param;
    }

    public ArrayList<QuestionsAnswer> getAnswer() {
        return answer;
    }
}
