/*
 * Holds a tracking URL paired with a playback offset in milliseconds. It is parcelable so it can
 * be passed in a Parcel, and comparable so lists of these trackers sort by offset, earliest first.
 */
package com.soltebex.sdk.vast.util;

import android.os.Parcel;
import android.os.Parcelable;

public class MNGAbsoluteProgress extends MNGTracker implements Parcelable, Comparable<MNGAbsoluteProgress> {
    private int mTrackingMilliseconds;

    public static final Creator<MNGAbsoluteProgress> CREATOR = new Creator<MNGAbsoluteProgress>() {
        @Override
        public MNGAbsoluteProgress createFromParcel(Parcel in) {
            return new MNGAbsoluteProgress(in);
        }

        @Override
        public MNGAbsoluteProgress[] newArray(int size) {
            return new MNGAbsoluteProgress[size];
        }
    };

    /**
     * Reads the superclass fields first and then the offset, in the same order writeToParcel
     * writes them; changing the order on either side would misread the parcel.
     */
    protected MNGAbsoluteProgress(Parcel in) {
        super(in);
        mTrackingMilliseconds = in.readInt();
    }

    public MNGAbsoluteProgress(final String trackingUrl, final int trackingMilliseconds) {
        super(trackingUrl);
        mTrackingMilliseconds = trackingMilliseconds;
    }

    public int getTrackingMilliseconds() {
        return mTrackingMilliseconds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.mTrackingMilliseconds);
    }

    @Override
    public int compareTo(MNGAbsoluteProgress o) {
        int otherTrackingMilliseconds = o.getTrackingMilliseconds();
        return this.getTrackingMilliseconds() - otherTrackingMilliseconds;
    }
}
