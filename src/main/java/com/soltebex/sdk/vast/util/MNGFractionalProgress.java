/*
 * Pairs a tracking URL with a fraction of playback. It is parcelable together with its tracker
 * URL, and comparable so trackers can be sorted by fraction from smallest to largest.
 */
package com.soltebex.sdk.vast.util;

import android.os.Parcel;
import android.os.Parcelable;

public class MNGFractionalProgress extends MNGTracker implements Parcelable, Comparable<MNGFractionalProgress> {
    /**
     * Public, so it can be read directly as well as through trackingFraction.
     */
    public float mFraction;

    public static final Creator<MNGFractionalProgress> CREATOR = new Creator<MNGFractionalProgress>() {
        @Override
        public MNGFractionalProgress createFromParcel(Parcel in) {
            return new MNGFractionalProgress(in);
        }

        @Override
        public MNGFractionalProgress[] newArray(int size) {
            return new MNGFractionalProgress[size];
        }
    };

    /**
     * The superclass fields are read before the fraction, matching the order in writeToParcel.
     */
    protected MNGFractionalProgress(Parcel in) {
        super(in);

        mFraction = in.readFloat();
    }

    public MNGFractionalProgress(final String trackingUrl, final float fraction) {
        super(trackingUrl);

        mFraction = fraction;
    }

    public float trackingFraction() {
        return mFraction;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeFloat(mFraction);
    }

    @Override
    public String toString() {
        return "MNGFractionalProgress{" +
                "mFraction=" + mFraction +
                '}';
    }

    @Override
    public int compareTo(MNGFractionalProgress o) {
        float other = o.trackingFraction();
        float thisFraction = trackingFraction();
        // Both floats are widened to double; Double.compare returns 0 for equal fractions and
        // orders NaN after every other value.
        return Double.compare(thisFraction, other);
    }
}
