/*
 * Holds one VAST MediaFile entry: its width, height, MIME type, media URL and whether its
 * apiFramework is VPAID. It can be sent through an Android Parcel and decides whether it can be
 * displayed. Values are read from the XML node in the first constructor and restored from a Parcel
 * in the second.
 */
package com.soltebex.sdk.vast.util;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

import org.w3c.dom.Node;

public class MNGMediaFile extends MNGNode implements Parcelable {
    /**
     * Used for exact, case-sensitive matching in isSuitableForDisplay, so a type such as
     * "video/MP4" is rejected.
     */
    private static final List<String> VIDEO_MIME_TYPES = Arrays.asList("video/mp4","video/3gpp" , "application/javascript");


    private Integer mWidthDP;
    private Integer mHeightDP;
    private String mMediaUrl;
    private String mType;
    private boolean isVpaid = false;


    public MNGMediaFile(Node mediaFileNode) {
        super(mediaFileNode);

        // Width and height may be null when the attributes are absent, so callers must check them
        // or rely on isSuitableForDisplay.
        mWidthDP = getAttributeValueAsInt(mNode, "width");
        mHeightDP = getAttributeValueAsInt(mNode, "height");

        mType = getAttributeValue(mNode, "type");

        mMediaUrl = getNodeValue(mNode);

        // The match is exact and case-sensitive, so only the value "VPAID" sets the flag.
        if (getAttributeValue(mNode, "apiFramework") != null && getAttributeValue(mNode, "apiFramework").toString().equals("VPAID")) {
            isVpaid = true;
        }
    }

    /**
     * Reads fields in the same order writeToParcel writes them. The parent receives null, so only
     * these five fields survive a Parcel round trip.
     */
    protected MNGMediaFile(Parcel in) {
        super(null);
        mWidthDP = (Integer) in.readValue(Integer.class.getClassLoader());
        mHeightDP = (Integer) in.readValue(Integer.class.getClassLoader());
        mMediaUrl = in.readString();
        mType = in.readString();
        isVpaid = in.readByte() != 0;
    }


    public Integer getHeight() {
        return mHeightDP;
    }

    public String getMediaUrl() {
        return mMediaUrl;
    }

    public String getType() {
        return mType;
    }

    public Integer getWidth() {
        return mWidthDP;
    }

    /**
     * Requires a listed MIME type, a non-empty URL and a positive width and height.
     * getBestMediaFile depends on this check to avoid dividing by zero or by null.
     */
    public boolean isSuitableForDisplay() {
        boolean result = false;
        if (VIDEO_MIME_TYPES.contains(mType)
                && !TextUtils.isEmpty(mMediaUrl)
                && mWidthDP != null && mHeightDP != null
                && mWidthDP > 0 && mHeightDP > 0) {
            result = true;
        }
        return result;
    }

    public boolean isVpaid() {
        return isVpaid;
    }

    public void setVpaid(boolean vpaid) {
        isVpaid = vpaid;
    }

    @Override
    public String toString() {
        return "MNGMediaFile [mWidthDP=" + mWidthDP + ", mHeightDP=" + mHeightDP + ", mMediaUrl="
                + mMediaUrl + ", mType=" + mType + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(mWidthDP);
        dest.writeValue(mHeightDP);
        dest.writeString(mMediaUrl);
        dest.writeString(mType);
        dest.writeByte((byte) (isVpaid ? 1 : 0));
    }

    public static final Creator<MNGMediaFile> CREATOR = new Creator<MNGMediaFile>() {
        @Override
        public MNGMediaFile createFromParcel(Parcel in) {
            return new MNGMediaFile(in);
        }

        @Override
        public MNGMediaFile[] newArray(int size) {
            return new MNGMediaFile[size];
        }
    };
}
