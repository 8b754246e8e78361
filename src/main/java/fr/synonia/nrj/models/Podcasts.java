package fr.synonia.nrj.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The podcast list from the server.
 */
public class Podcasts implements Parcelable {

    public static final Parcelable.Creator<Podcasts> CREATOR = new Podcasts$1();

    private ArrayList<Podcast> podcasts = new ArrayList<>();

    protected Podcasts(Parcel in) {
        podcasts = in.createTypedArrayList(Podcast.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(podcasts);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ArrayList<Podcast> getPodcasts() {
        return podcasts;
    }
}
