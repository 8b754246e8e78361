package fr.synonia.nrj.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The regional variant of the main radio for a position.
 */
public class GeoWebRadios implements Parcelable {

    public static final Parcelable.Creator<GeoWebRadios> CREATOR = new GeoWebRadios$1();

    private int id;
    private String logo;
    @SerializedName("logohd")
    private String logoHD;
    private String claim;
    private String region;
    @SerializedName("url_hd_aac")
    private String urlHdAac;
    @SerializedName("url_64k_aac")
    private String url64kAac;
    @SerializedName("url_128k_mp3")
    private String url128kMp3;

    protected GeoWebRadios(Parcel in) {
        id = in.readInt();
        logo = in.readString();
        logoHD = in.readString();
        claim = in.readString();
        region = in.readString();
        urlHdAac = in.readString();
        url64kAac = in.readString();
        url128kMp3 = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(logo);
        dest.writeString(logoHD);
        dest.writeString(claim);
        dest.writeString(region);
        dest.writeString(urlHdAac);
        dest.writeString(url64kAac);
        dest.writeString(url128kMp3);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public String getLogoHD() {
        return logoHD;
    }

    public String getClaim() {
        return claim;
    }

    public String getRegion() {
        return region;
    }

    public String getUrlHdAac() {
        return urlHdAac;
    }

    public String getUrl64kAac() {
        return url64kAac;
    }

    public String getUrl128kMp3() {
        return url128kMp3;
    }
}
