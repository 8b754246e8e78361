package fr.synonia.nrj.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A song of a mixtape, starting start seconds in. cover is the image file of the song.
 */
public class MixtapeSong implements Parcelable {

    public static final Parcelable.Creator<MixtapeSong> CREATOR = new MixtapeSong$1();

    private String title;
    private String artist;
    private String cover;
    private int start;

    protected MixtapeSong(Parcel in) {
        title = in.readString();
        artist = in.readString();
        cover = in.readString();
        start = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(artist);
        dest.writeString(cover);
        dest.writeInt(start);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public String getCover() {
        return cover;
    }

    int getStart() {
        return start;
    }
}
