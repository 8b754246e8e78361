package fr.synonia.nrj.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The mixtapes on offer and the date of the list.
 */
public class Mixtapes implements Parcelable {

    public static final Parcelable.Creator<Mixtapes> CREATOR = new Mixtapes$1();

    private String date;
    private ArrayList<Mixtape> mixtapes = new ArrayList<>();

    protected Mixtapes(Parcel in) {
        date = in.readString();
        mixtapes = in.createTypedArrayList(Mixtape.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        dest.writeTypedList(mixtapes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDate() {
        return date;
    }

    public ArrayList<Mixtape> getMixtapes() {
        return mixtapes;
    }
}
