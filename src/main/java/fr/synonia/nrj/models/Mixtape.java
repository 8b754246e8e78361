package fr.synonia.nrj.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;

/**
 * A mixtape to download and play offline. duration is in seconds; each song starts at its own
 * offset. localUrl is where the downloaded file lies.
 */
public class Mixtape extends Media {

    public static final Parcelable.Creator<Mixtape> CREATOR = new Mixtape$1();

    private String title;
    private String picture;
    private String url;
    @SerializedName("local_url")
    private String localUrl;
    private int duration;
    @SerializedName("radio_id")
    private int radioId;
    private Date date;
    private ArrayList<MixtapeSong> songs = new ArrayList<>();

    protected Mixtape(Parcel in) {
        title = in.readString();
        picture = in.readString();
        url = in.readString();
        localUrl = in.readString();
        duration = in.readInt();
        radioId = in.readInt();
        long time = in.readLong();
        date = time == -1 ? null : new Date(time);
        songs = in.createTypedArrayList(MixtapeSong.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(picture);
        dest.writeString(url);
        dest.writeString(localUrl);
        dest.writeInt(duration);
        dest.writeInt(radioId);
        dest.writeLong(date == null ? -1 : date.getTime());
        dest.writeTypedList(songs);
    }

    public String getTitle() {
        return title;
    }

    public String getPicture() {
        return picture;
    }

    public String getUrl() {
        return url;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public int getDuration() {
        return duration;
    }

    public int getRadioId() {
        return radioId;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    /**
     * The song playing at that many seconds into the mixtape, or null before the first one.
     */
    public MixtapeSong getCurrentSong(int seconds) {
        MixtapeSong current = null;
        if (songs != null) {
            for (MixtapeSong song : songs) {
                if (song.getStart() <= seconds) {
                    current = song;
                }
            }
        }
        return current;
    }
}
