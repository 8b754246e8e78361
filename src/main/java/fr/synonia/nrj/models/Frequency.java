package fr.synonia.nrj.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

/**
 * An FM frequency of a city, e.g. "100.3" in Paris, grouped by region.
 */
public class Frequency implements Parcelable {

    public static final Parcelable.Creator<Frequency> CREATOR = new Frequency$1();

    private String city;
    private String frequency;
    @SerializedName("group_name")
    private String groupName;
    private double latitude;
    private double longitude;

    protected Frequency(Parcel in) {
        city = in.readString();
        frequency = in.readString();
        groupName = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(city);
        dest.writeString(frequency);
        dest.writeString(groupName);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCity() {
        return city;
    }

    public String getFrequency() {
        return frequency;
    }

    public String getGroupName() {
        return groupName;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * True when the city or the region contains the text, ignoring case.
     */
    public boolean match(String text) {
        String lower = text.toLowerCase(Locale.getDefault());
        return (city != null && city.toLowerCase(Locale.getDefault()).contains(lower))
                || (groupName != null && groupName.toLowerCase(Locale.getDefault()).contains(lower));
    }
}
