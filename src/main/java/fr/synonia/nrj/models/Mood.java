package fr.synonia.nrj.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The mood of the moment: a label and the ids of the radios that suit it.
 */
public class Mood implements Parcelable {

    public static final Parcelable.Creator<Mood> CREATOR = new Mood$1();

    private String label;
    @SerializedName("webradios")
    private ArrayList<Integer> webRadioses = new ArrayList<>();

    @SuppressWarnings("unchecked")
    protected Mood(Parcel in) {
        label = in.readString();
        webRadioses = in.readArrayList(Integer.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeList(webRadioses);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getLabel() {
        return label;
    }

    public ArrayList<Integer> getWebRadioses() {
        return webRadioses;
    }
}
