package com.soltebex.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.widget.FrameLayout;

import com.soltebex.sdk.util.MNGAdSize;
import com.soltebex.sdk.util.MNGGender;
import com.soltebex.sdk.util.MNGUtils;

/**
 * MNG parent view for ad views, holding the publisher id, the ad size and the
 * targeting used in ad requests.
 */
public abstract class MNGBaseAdView extends FrameLayout {
	
    /** The age targeting used in the ad request. */
    protected String  mAge;

    /** The gender targeting used in the ad request. */
    protected MNGGender      mGender;

    /** The location targeting used in the ad request. */
    protected Location mLocation;

    /** The zip code targeting used in the ad request. */
    protected String  mZip;

    /** The publisher id used in the ad request. */
    protected String mPublisherId;

    /** The size used in the ad request. */
    protected MNGAdSize mAdSize;

    /** The thread responsible of processing the request */
    protected MNGRequestAdTask mRequestThread;

    /** Receiver used to intercept changes in screen state */
    protected BroadcastReceiver mScreenStateReceiver;

    /** The handler used to schedule tasks on the UI thread. */
    protected Handler mHandler;

    public MNGBaseAdView(Context context, String publiserId, MNGAdSize adSize) {
        super(context);
        this.mPublisherId = publiserId;
        this.mAdSize = adSize;
        if (this.mAdSize.getWidth() == -1) {
            this.mAdSize.setWidth(MNGUtils.getScreenWidthDP(context));
        }
        mHandler = new Handler(context.getMainLooper());
        setLayoutParams(new LayoutParams(
                (int) MNGUtils.convertDpToPixel(mAdSize.getWidth(), context),
                (int) MNGUtils.convertDpToPixel(mAdSize.getHeight(), context)));
    }

    /**
     * Gets the age.
     *
     * @return the age
     */
    public String getAge() {
        return mAge;
    }

    /**
     * Gets the gender.
     *
     * @return the gender
     */
    public MNGGender getGender() {
        return mGender;
    }

    /**
     * Gets the location.
     *
     * @return the location
     */
    public Location getLocation() {
        return mLocation;
    }

    /**
     * Gets the zip code.
     *
     * @return the zip code
     */
    public String getZip() {
        return mZip;
    }
    
    /**
     * Sets the age.
     *
     * @param age the age to set
     */
    public void setAge(String age) {
        this.mAge = age;
    }

    /**
     * Sets the gender.
     *
     * @param gender the gender to set
     */
    public void setGender(MNGGender gender) {
        this.mGender = gender;
    }

    /**
     * Sets the location.
     *
     * @param location the location to set
     */
    public void setLocation(Location location) {
        this.mLocation = location;
    }

    /**
     * Sets the zip code.
     *
     * @param zip the new zip code
     */
    public void setZip(String zip) {
        this.mZip = zip;
    }

}
