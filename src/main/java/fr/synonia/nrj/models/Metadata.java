package fr.synonia.nrj.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A song of a playlist. ts is the time the playlist entry was stamped; sg the song id.
 */
public class Metadata implements Parcelable {

    public static final Parcelable.Creator<Metadata> CREATOR = new Metadata$1();

    @SerializedName("playlist_id")
    private int playlistId;
    private long ts;
    private String sg;
    private String title;
    @SerializedName("artist")
    private String artistName;
    @SerializedName("cover")
    private String coverImage;

    protected Metadata(Parcel in) {
        playlistId = in.readInt();
        ts = in.readLong();
        sg = in.readString();
        title = in.readString();
        artistName = in.readString();
        coverImage = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(playlistId);
        dest.writeLong(ts);
        dest.writeString(sg);
        dest.writeString(title);
        dest.writeString(artistName);
        dest.writeString(coverImage);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getPlaylistId() {
        return playlistId;
    }

    public long getTs() {
        return ts;
    }

    public String getSg() {
        return sg;
    }

    public String getTitle() {
        return title;
    }

    public String getArtistName() {
        return artistName;
    }

    public String getCoverImage() {
        return coverImage;
    }
}
