package fr.synonia.nrj.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An episode of a podcast. The podcast back-reference is transient: neither parcelled nor
 * serialised, so a podcast and its episodes never write each other in a loop.
 */
public class PodcastEpisode extends Media {

    public static final Parcelable.Creator<PodcastEpisode> CREATOR = new PodcastEpisode$1();

    private String title;
    private String url;
    private transient Podcast podcast;

    protected PodcastEpisode(Parcel in) {
        title = in.readString();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(url);
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public Podcast getPodcast() {
        return podcast;
    }

    public void setPodcast(Podcast podcast) {
        this.podcast = podcast;
    }
}
