/*
 * Holds one tracking URL together with two flags: whether it has been fired and whether it may
 * fire again. Trackers start untracked, and setTracked only sets the flag, so no method in this
 * class clears it. Instances can be sent through an Android Parcel with both flags kept.
 */
package com.soltebex.sdk.vast.util;

import android.os.Parcel;
import android.os.Parcelable;

public class MNGTracker implements Parcelable {
    protected String mTrackingUrl;
    private boolean mTracked;
    private boolean mIsRepeatable;

    /**
     * A tracker made with this constructor is not repeatable, because the boolean field keeps its
     * default of false.
     */
    public MNGTracker(String trackingUrl) {
        this.mTrackingUrl = trackingUrl;
    }

    public MNGTracker(String trackingUrl, boolean isRepeatable) {
        this(trackingUrl);
        this.mIsRepeatable = isRepeatable;
    }

    protected MNGTracker(Parcel in) {
        mTrackingUrl = in.readString();
        mTracked = in.readByte() != 0;
        mIsRepeatable = in.readByte() != 0;
    }

    public String getTrackingUrl() {
        return mTrackingUrl;
    }

    public boolean isRepeatable() {
        return mIsRepeatable;
    }

    public boolean isTracked() {
        return mTracked;
    }

    /**
     * This is one-way: once marked, the tracker stays tracked for the life of the object and in
     * any Parcel copy.
     */
    public void setTracked() {
        this.mTracked = true;
    }

    public void setTrackingUrl(String trackingUrl) {
        this.mTrackingUrl = trackingUrl;
    }

    @Override
    public String toString() {
        return "MNGTracker{" +
                "mTrackingUrl='" + mTrackingUrl + '\'' +
                ", mTracked=" + mTracked +
                ", mIsRepeatable=" + mIsRepeatable +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (URL, tracked, repeatable) must match the reads in the Parcel
        // constructor.
        dest.writeString(mTrackingUrl);
        dest.writeByte((byte) (mTracked ? 1 : 0));
        dest.writeByte((byte) (mIsRepeatable ? 1 : 0));
    }

    public static final Creator<MNGTracker> CREATOR = new Creator<MNGTracker>() {
        @Override
        public MNGTracker createFromParcel(Parcel in) {
            return new MNGTracker(in);
        }

        @Override
        public MNGTracker[] newArray(int size) {
            return new MNGTracker[size];
        }
    };
}
