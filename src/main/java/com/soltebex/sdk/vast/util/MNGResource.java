/*
 * Describes a companion creative shown as a static image: its resource string, type tags and size
 * in DP. getInstance builds one only for image MIME types and returns null otherwise. The class
 * can be sent through an Android Parcel, where each enum is stored by its ordinal.
 */
package com.soltebex.sdk.vast.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.List;

public class MNGResource implements Parcelable {
    /**
     * Matched exactly and case-sensitively against the companion's static resource type in
     * getInstance.
     */
    private static final List<String> IMAGE_TYPES = Arrays.asList("image/jpeg","image/png", "image/gif");

    public enum Type {
        STATIC_RESOURCE
    }

    public enum CreativeType {
        IMAGE
    }

    private String mResource;
    private Type mType;
    private CreativeType mCreativeType;
    private int mWidthDP;
    private int mHeightDP;

    public MNGResource(String resource, Type type, CreativeType creativeType, int widthDP, int heightDP) {
        this.mResource = resource;
        this.mType = type;
        this.mCreativeType = creativeType;
        this.mWidthDP = widthDP;
        this.mHeightDP = heightDP;

    }

    /**
     * Reads fields in the order writeToParcel writes them. The value -1 restores a null enum, and
     * any other value indexes values(), so enum declaration order must match on both sides.
     */
    protected MNGResource(Parcel in) {
        mResource = in.readString();
        int tmpMType = in.readInt();
        mType = tmpMType == -1 ? null : Type.values()[tmpMType];
        int tmpMCreativeType;
        tmpMCreativeType = in.readInt();
        mCreativeType = tmpMCreativeType == -1 ? null : CreativeType.values()[tmpMCreativeType];
        mWidthDP = in.readInt();
        mHeightDP = in.readInt();
    }

    /**
     * Returns null unless the type is STATIC_RESOURCE and the companion supplies both a resource
     * and one of the listed image MIME types. A non-null result always has CreativeType.IMAGE. The
     * companionResource argument must not be null, since it is dereferenced first.
     */
    public static MNGResource getInstance(MNGCompanionResource companionResource, Type type, int widthDP, int heightDP) {
        String resource = companionResource.getStaticResource();
        String creativeTypeString = companionResource.getStaticResourceType();

        if (type == Type.STATIC_RESOURCE && resource != null && creativeTypeString != null && IMAGE_TYPES.contains(creativeTypeString)) {
            return new MNGResource(resource, type, CreativeType.IMAGE, widthDP, heightDP);
        }

        return null;
    }

    public CreativeType getCreativeType() {
        return mCreativeType;
    }

    public int getHeightDP() {
        return mHeightDP;
    }

    public String getResource() {
        return mResource;
    }

    public Type getType() {
        return mType;
    }

    public int getWidthDP() {
        return mWidthDP;
    }

    @Override
    public String toString() {
        return "MNGResource [mResource=" + mResource + ", mType=" + mType + ", mCreativeType="
                + mCreativeType + ", mWidthDP=" + mWidthDP + ", mHeightDP=" + mHeightDP + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mResource);
        // A null enum is written as -1, which the Parcel constructor maps back to null.
        dest.writeInt(mType == null ? -1 : mType.ordinal());
        dest.writeInt(mCreativeType == null ? -1 : mCreativeType.ordinal());
        dest.writeInt(mWidthDP);
        dest.writeInt(mHeightDP);
    }

    public static final Creator<MNGResource> CREATOR = new Creator<MNGResource>() {
        @Override
        public MNGResource createFromParcel(Parcel in) {
            return new MNGResource(in);
        }

        @Override
        public MNGResource[] newArray(int size) {
            return new MNGResource[size];
        }
    };
}
