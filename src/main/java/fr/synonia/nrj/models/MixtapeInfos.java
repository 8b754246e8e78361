package fr.synonia.nrj.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelled through MixtapeInfos$1, with no content of its own.
 */
public class MixtapeInfos implements Parcelable {

    public static final Parcelable.Creator<MixtapeInfos> CREATOR = new MixtapeInfos$1();

    protected MixtapeInfos(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
