package fr.synonia.nrj.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * FM frequencies near a position. Filled by FrequenciesDeserializer.
 */
public class Frequencies implements Parcelable {

    public static final Parcelable.Creator<Frequencies> CREATOR = new Frequencies$1();

    private ArrayList<Frequency> frequencies = new ArrayList<>();

    public Frequencies() {
    }

    protected Frequencies(Parcel in) {
        frequencies = in.createTypedArrayList(Frequency.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(frequencies);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ArrayList<Frequency> getFrequencies() {
        return frequencies;
    }

    public void setFrequencies(ArrayList<Frequency> frequencies) {
        this.frequencies = frequencies;
    }
}
