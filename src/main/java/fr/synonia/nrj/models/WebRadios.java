package fr.synonia.nrj.models;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Locale;

/**
 * A web radio of the setup. The geo fields hold the regional variant served for the user's
 * position.
 */
@DatabaseTable(tableName = "Radio")
public class WebRadios extends Media implements Cloneable {

    public static final Parcelable.Creator<WebRadios> CREATOR = new WebRadios$1();

    @DatabaseField(id = true, columnName = "id")
    private long id;
    @DatabaseField(columnName = "radio_id")
    @SerializedName("radio_id")
    private int radioId;
    @DatabaseField(columnName = "idx")
    private Integer idx;
    @DatabaseField(columnName = "is_premium")
    private boolean premium;
    private String name;
    private String claim;
    private String logo;
    @DatabaseField(columnName = "logohd")
    @SerializedName("logohd")
    private String logoHD;
    private String color;
    @SerializedName("url_hd_aac")
    private String urlHdAac;
    @SerializedName("url_64k_aac")
    private String url64kAac;
    @SerializedName("url_128k_mp3")
    private String url128kMp3;
    @SerializedName("next_aac_urls")
    private ArrayList<String> nextAACURLs;
    @SerializedName("next_mp3_urls")
    private ArrayList<String> nextMP3URLs;
    private int geoId;
    private String geoClaim;
    private String geoRegion;
    private String geoUrlHdAac;
    private String geoUrl64kAac;
    private String geoUrl128kMp3;
    private ArrayList<PlayingItem> urls;

    public WebRadios() {
    }

    protected WebRadios(Parcel in) {
        id = in.readLong();
        radioId = in.readInt();
        idx = (Integer) in.readValue(Integer.class.getClassLoader());
        premium = in.readByte() != 0;
        name = in.readString();
        claim = in.readString();
        logo = in.readString();
        logoHD = in.readString();
        color = in.readString();
        urlHdAac = in.readString();
        url64kAac = in.readString();
        url128kMp3 = in.readString();
        nextAACURLs = in.createStringArrayList();
        nextMP3URLs = in.createStringArrayList();
        geoId = in.readInt();
        geoClaim = in.readString();
        geoRegion = in.readString();
        geoUrlHdAac = in.readString();
        geoUrl64kAac = in.readString();
        geoUrl128kMp3 = in.readString();
        urls = in.createTypedArrayList(PlayingItem.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(radioId);
        dest.writeValue(idx);
        dest.writeByte((byte) (premium ? 1 : 0));
        dest.writeString(name);
        dest.writeString(claim);
        dest.writeString(logo);
        dest.writeString(logoHD);
        dest.writeString(color);
        dest.writeString(urlHdAac);
        dest.writeString(url64kAac);
        dest.writeString(url128kMp3);
        dest.writeStringList(nextAACURLs);
        dest.writeStringList(nextMP3URLs);
        dest.writeInt(geoId);
        dest.writeString(geoClaim);
        dest.writeString(geoRegion);
        dest.writeString(geoUrlHdAac);
        dest.writeString(geoUrl64kAac);
        dest.writeString(geoUrl128kMp3);
        dest.writeTypedList(urls);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public long getId() {
        return id;
    }

    public int getRadioId() {
        return radioId;
    }

    public String getName() {
        return name;
    }

    public String getClaim() {
        return claim;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLogoHD() {
        return logoHD;
    }

    public void setLogoHD(String logoHD) {
        this.logoHD = logoHD;
    }

    /**
     * The colour as ARGB, or -1 when the radio has none.
     */
    public int getColor() {
        if (color == null || color.length() == 0) {
            return -1;
        }
        return Color.parseColor(color);
    }

    public String getColorString() {
        return color;
    }

    public boolean isPremium() {
        return premium;
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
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

    public ArrayList<String> getNextAACURLs() {
        return nextAACURLs;
    }

    public ArrayList<String> getNextMP3URLs() {
        return nextMP3URLs;
    }

    public boolean hasNext() {
        return (nextAACURLs != null && !nextAACURLs.isEmpty()) || (nextMP3URLs != null && !nextMP3URLs.isEmpty());
    }

    public int getGeoId() {
        return geoId;
    }

    public void setGeoId(int geoId) {
        this.geoId = geoId;
    }

    public boolean hasGeoRadio() {
        return geoId != 0;
    }

    public String getGeoClaim() {
        return geoClaim;
    }

    public void setGeoClaim(String geoClaim) {
        this.geoClaim = geoClaim;
    }

    public void setGeoRegion(String geoRegion) {
        this.geoRegion = geoRegion;
    }

    public String getGeoUrlHdAac() {
        return geoUrlHdAac;
    }

    public void setGeoUrlHdAac(String geoUrlHdAac) {
        this.geoUrlHdAac = geoUrlHdAac;
    }

    public String getGeoUrl64kAac() {
        return geoUrl64kAac;
    }

    public void setGeoUrl64kAac(String geoUrl64kAac) {
        this.geoUrl64kAac = geoUrl64kAac;
    }

    public String getGeoUrl128kMp3() {
        return geoUrl128kMp3;
    }

    public void setGeoUrl128kMp3(String geoUrl128kMp3) {
        this.geoUrl128kMp3 = geoUrl128kMp3;
    }

    public ArrayList<PlayingItem> getUrls() {
        return urls;
    }

    public void setUrls(ArrayList<PlayingItem> urls) {
        this.urls = urls;
    }

    /**
     * True when the name contains the text, ignoring case.
     */
    public boolean match(String text) {
        return name != null && name.toLowerCase(Locale.getDefault()).contains(text.toLowerCase(Locale.getDefault()));
    }
}
