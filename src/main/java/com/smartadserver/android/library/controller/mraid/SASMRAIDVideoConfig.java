/*
 * Holds MRAID video settings (URL, size, playback flags, start and stop styles), read through
 * getters, and passes them through an Android Parcel. writeToParcel and the private Parcel
 * constructor must handle the fields in the same order: URL, width, height, the four flags, start
 * style, stop style. If the orders differ, every later field is read wrongly.
 */
package com.smartadserver.android.library.controller.mraid;

import android.os.Parcel;
import android.os.Parcelable;

public class SASMRAIDVideoConfig implements Parcelable {
    /**
     * Creator that Android uses to rebuild instances from a Parcel through the private
     * constructor, and to allocate arrays of them.
     */
    public static final Parcelable.Creator<SASMRAIDVideoConfig> CREATOR = new Parcelable.Creator<SASMRAIDVideoConfig>() {
        @Override
        public SASMRAIDVideoConfig createFromParcel(Parcel parcel) {
            return new SASMRAIDVideoConfig(parcel);
        }

        @Override
        public SASMRAIDVideoConfig[] newArray(int size) {
            return new SASMRAIDVideoConfig[size];
        }
    };
    public static final String START_STYLE_FULLSCREEN = "fullscreen";
    public static final String STOP_STYLE_EXIT = "exit";
    private boolean mAudioMuted;
    private boolean mAutoPlay;
    private boolean mControls;
    private int mHeight;
    private boolean mLoop;
    private String mStartStyle;
    private String mStopStyle;
    private String mURL;
    private int mWidth;

    @Override
    public int describeContents() {
        return 0;
    }

    private SASMRAIDVideoConfig(Parcel parcel) {
        this.mURL = parcel.readString();
        this.mWidth = parcel.readInt();
        this.mHeight = parcel.readInt();
        // Each boolean is stored as a byte, 1 for true and 0 for false; any other byte reads as
        // false.
        this.mAudioMuted = parcel.readByte() == 1;
        this.mAutoPlay = parcel.readByte() == 1;
        this.mLoop = parcel.readByte() == 1;
        this.mControls = parcel.readByte() == 1;
        this.mStartStyle = parcel.readString();
        this.mStopStyle = parcel.readString();
    }

    public SASMRAIDVideoConfig(String mURL, int mWidth, int mHeight, boolean mAudioMuted, boolean mAutoPlay, boolean mLoop, boolean mControls, String mStartStyle, String mStopStyle) {
        this.mURL = mURL;
        this.mWidth = mWidth;
        this.mHeight = mHeight;
        this.mAudioMuted = mAudioMuted;
        this.mAutoPlay = mAutoPlay;
        this.mLoop = mLoop;
        this.mControls = mControls;
        this.mStartStyle = mStartStyle;
        this.mStopStyle = mStopStyle;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.mURL);
        parcel.writeInt(this.mWidth);
        parcel.writeInt(this.mHeight);
        parcel.writeByte(this.mAudioMuted ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.mAutoPlay ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.mLoop ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.mControls ? (byte) 1 : (byte) 0);
        parcel.writeString(this.mStartStyle);
        parcel.writeString(this.mStopStyle);
    }

    public String getURL() {
        return this.mURL;
    }

    public int getWidth() {
        return this.mWidth;
    }

    public int getHeight() {
        return this.mHeight;
    }

    public boolean isAutoPlay() {
        return this.mAutoPlay;
    }

    public boolean hasControls() {
        return this.mControls;
    }

    public boolean isAudioMuted() {
        return this.mAudioMuted;
    }

    /**
     * mStopStyle must not be null, since equals is called on it; matching is exact, so only "exit"
     * counts.
     */
    public boolean isExitStopStyle() {
        return this.mStopStyle.equals(STOP_STYLE_EXIT);
    }

    public String getStartStyle() {
        return this.mStartStyle;
    }

    public String getStopStyle() {
        return this.mStopStyle;
    }

    /**
     * mStartStyle must not be null here either; only the exact string "fullscreen" returns true.
     */
    public boolean isFullscreenStartStyle() {
        return this.mStartStyle.equals(START_STYLE_FULLSCREEN);
    }

    /**
     * Returns width divided by height as a float; for example, 640 by 360 gives about 1.78. The
     * cast avoids integer division, which would give 1, and a height of 0 returns 0 instead of
     * dividing.
     */
    public float getVideoRatio() {
        int height = this.mHeight;
        if (height != 0) {
            return (float) this.mWidth / height;
        }
        return 0.0f;
    }

    public boolean isLoop() {
        return this.mLoop;
    }
}
