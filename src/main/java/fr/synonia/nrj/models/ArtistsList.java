package fr.synonia.nrj.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelled through ArtistsList$1, with no content of its own.
 */
public class ArtistsList implements Parcelable {

    public static final Parcelable.Creator<ArtistsList> CREATOR = new ArtistsList$1();

    protected ArtistsList(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
