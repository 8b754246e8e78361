/*
 * Describes the companion ad chosen for display: its scaled width and height, the resource, the
 * click-through URL and the tracker lists. MNGCreatives creates it from a parsed companion. It is
 * parcelable, so the parcel constructor and writeToParcel must keep the same field order. Only the
 * tracker lists can change after construction, through the add methods.
 */
package com.soltebex.sdk.vast.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MNGCompanionAdConfiguration implements Parcelable {
    private final int mWidthDP;
    private final int mHeightDP;
    private final MNGResource mResource;
    private final String mClickThroughUrl;
    private final List<MNGTracker> mClickTrackers;
    private final List<MNGTracker> mCreativeViewTrackers;


    /**
     * Reads the fields in exactly the order writeToParcel writes them: width, height, resource,
     * URL, click trackers, then creative-view trackers.
     */
    protected MNGCompanionAdConfiguration(Parcel in) {
        mWidthDP = in.readInt();
        mHeightDP = in.readInt();
        mResource = in.readParcelable(MNGResource.class.getClassLoader());
        mClickThroughUrl = in.readString();
        // A fresh list is created first because readList fills an existing list; this also leaves
        // unparcelled instances with lists the add methods can extend.
        mClickTrackers = new ArrayList<>();
        in.readList(mClickTrackers, MNGTracker.class.getClassLoader());
        mCreativeViewTrackers = new ArrayList<>();
        in.readList(mCreativeViewTrackers, MNGTracker.class.getClassLoader());
    }

    public static final Creator<MNGCompanionAdConfiguration> CREATOR = new Creator<MNGCompanionAdConfiguration>() {
        @Override
        public MNGCompanionAdConfiguration createFromParcel(Parcel in) {
            return new MNGCompanionAdConfiguration(in);
        }

        @Override
        public MNGCompanionAdConfiguration[] newArray(int size) {
            return new MNGCompanionAdConfiguration[size];
        }
    };

    /**
     * The tracker lists are stored by reference, not copied. When built by getBestCompanionAd they
     * are the same list objects the MNGCompanionAd holds, so the add methods grow those too.
     */
    public MNGCompanionAdConfiguration(final int widthDP,
                                       final int heightDP,
                                       final MNGResource resource,
                                       final String clickThroughURL,
                                       final List<MNGTracker> clickTrackers,
                                       final List<MNGTracker> creativeViewTrackers) {
        mWidthDP = widthDP;
        mHeightDP = heightDP;
        mResource = resource;
        mClickThroughUrl = clickThroughURL;
        mClickTrackers = clickTrackers;
        mCreativeViewTrackers = creativeViewTrackers;
    }

    public int getWidthDP() {
        return mWidthDP;
    }

    public int getHeightDP() {
        return mHeightDP;
    }

    public MNGResource getResource() {
        return mResource;
    }

    public String getClickThroughUrl() {
        return mClickThroughUrl;
    }

    public List<MNGTracker> getClickTrackers() {
        return mClickTrackers;
    }

    public List<MNGTracker> getCreativeViewTrackers() {
        return mCreativeViewTrackers;
    }

    /**
     * Appends to the stored list in place, so the list given to the constructor must accept
     * additions.
     */
    public void addClickTrackers(final List<MNGTracker> clickTrackers) {
        mClickTrackers.addAll(clickTrackers);
    }

    public void addCreativeViewTrackers(final List<MNGTracker> creativeViewTrackers) {
        mCreativeViewTrackers.addAll(creativeViewTrackers);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("\n MNGCompanionAdConfiguration [mClickTrackers=");
        for (MNGTracker tracker : mClickTrackers) {
            stringBuilder.append(tracker.getTrackingUrl()).append(" ,  ");
        }
        stringBuilder.append("\n mCreativeViewTrackers=");
        for (MNGTracker tracker : mCreativeViewTrackers) {
            stringBuilder.append(tracker.getTrackingUrl()).append(" ,  ");
        }
        stringBuilder.append("\n mWidthDP=").append(mWidthDP);
        stringBuilder.append("\n mHeightDP=").append(mHeightDP);
        stringBuilder.append("\n mResource=").append(mResource.toString());
        stringBuilder.append("\n mClickThroughUrl=").append(mClickThroughUrl);
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here defines the parcel layout that the protected constructor reads back.
        dest.writeInt(this.mWidthDP);
        dest.writeInt(this.mHeightDP);
        dest.writeParcelable(this.mResource, flags);
        dest.writeString(this.mClickThroughUrl);
        dest.writeList(this.mClickTrackers);
        dest.writeList(this.mCreativeViewTrackers);
    }
}
