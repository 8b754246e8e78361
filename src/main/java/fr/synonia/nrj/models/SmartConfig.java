package fr.synonia.nrj.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelled through SmartConfig$1, with no content of its own.
 */
public class SmartConfig implements Parcelable {

    public static final Parcelable.Creator<SmartConfig> CREATOR = new SmartConfig$1();

    protected SmartConfig(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
