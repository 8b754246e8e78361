package fr.synonia.nrj.models;

import android.os.Parcelable;

/**
 * What the player plays: a web radio, a mixtape or a podcast episode.
 */
public abstract class Media implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }
}
