package fr.synonia.nrj.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The live videos on the programme.
 */
public class LiveVideos implements Parcelable {

    public static final Parcelable.Creator<LiveVideos> CREATOR = new LiveVideos$1();

    private ArrayList<LiveVideo> videos = new ArrayList<>();

    protected LiveVideos(Parcel in) {
        videos = in.createTypedArrayList(LiveVideo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(videos);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ArrayList<LiveVideo> getVideos() {
        return videos;
    }
}
