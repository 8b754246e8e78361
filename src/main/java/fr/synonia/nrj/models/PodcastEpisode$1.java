/*
 * Rebuilds PodcastEpisode objects from a Parcel through their Parcel constructor, and allocates
 * PodcastEpisode arrays of given size.
 */
package fr.synonia.nrj.models;

import android.os.Parcel;
import android.os.Parcelable;

final class PodcastEpisode$1 implements Parcelable.Creator<PodcastEpisode> {
   public PodcastEpisode createFromParcel(Parcel in) {
       return new PodcastEpisode(in);
   }

   public PodcastEpisode[] newArray(int size) {
       return new PodcastEpisode[size];
   }
}
