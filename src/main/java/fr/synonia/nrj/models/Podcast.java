package fr.synonia.nrj.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A podcast and its episodes. readedEpisodes counts the episodes the user has listened to; it is
 * counted on the device, not sent by the server.
 */
public class Podcast implements Parcelable {

    public static final Parcelable.Creator<Podcast> CREATOR = new Parcelable.Creator<Podcast>() {
        public Podcast createFromParcel(Parcel in) {
            return new Podcast(in);
        }

        public Podcast[] newArray(int size) {
            return new Podcast[size];
        }
    };

    private int id;
    private String title;
    private String picture;
    private ArrayList<PodcastEpisode> episodes = new ArrayList<>();
    private int readedEpisodes;

    protected Podcast(Parcel in) {
        id = in.readInt();
        title = in.readString();
        picture = in.readString();
        episodes = in.createTypedArrayList(PodcastEpisode.CREATOR);
        readedEpisodes = in.readInt();
        // The episodes' back-reference is not parcelled: point it at this copy again.
        for (PodcastEpisode episode : episodes) {
            episode.setPodcast(this);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(picture);
        dest.writeTypedList(episodes);
        dest.writeInt(readedEpisodes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPicture() {
        return picture;
    }

    public ArrayList<PodcastEpisode> getEpisodes() {
        return episodes;
    }

    public int getReadedEpisodes() {
        return readedEpisodes;
    }

    public void addReadEpisode() {
        readedEpisodes++;
    }

    public void resetReadedEpisodes() {
        readedEpisodes = 0;
    }
}
