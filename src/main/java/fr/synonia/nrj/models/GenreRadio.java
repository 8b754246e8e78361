package fr.synonia.nrj.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A radio of a genre, with the logo the genre shows for it.
 */
public class GenreRadio implements Parcelable {

    public static final Parcelable.Creator<GenreRadio> CREATOR = new GenreRadio$1();

    private int webradio;
    private String logo;

    public GenreRadio(int webradio, String logo) {
        this.webradio = webradio;
        this.logo = logo;
    }

    protected GenreRadio(Parcel in) {
        webradio = in.readInt();
        logo = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(webradio);
        dest.writeString(logo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getWebradio() {
        return webradio;
    }

    public String getLogo() {
        return logo;
    }
}
