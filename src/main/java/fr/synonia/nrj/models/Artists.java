package fr.synonia.nrj.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelled through Artists$1, with no content of its own.
 */
public class Artists implements Parcelable {

    public static final Parcelable.Creator<Artists> CREATOR = new Artists$1();

    protected Artists(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
