package fr.synonia.nrj.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A live video and the period it is promoted in. debugLive and debugPromo show it whatever the
 * dates.
 */
public class LiveVideo implements Parcelable {

    public static boolean debugLive = false;
    public static boolean debugPromo = false;

    public static final Parcelable.Creator<LiveVideo> CREATOR = new LiveVideo$1();

    private String name;
    @SerializedName("promo_start_date")
    private String promoStartDateString;
    @SerializedName("end_date")
    private String endDateString;

    protected LiveVideo(Parcel in) {
        name = in.readString();
        promoStartDateString = in.readString();
        endDateString = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(promoStartDateString);
        dest.writeString(endDateString);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return name;
    }

    public String getPromoStartDateString() {
        return promoStartDateString;
    }

    public String getEndDateString() {
        return endDateString;
    }
}
