package fr.synonia.nrj.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Another app of the brand, listed on the applications screen. url is the store package name.
 */
public class App implements Parcelable {

    public static final Parcelable.Creator<App> CREATOR = new App$1();

    private String name;
    private String icon;
    private String scheme;
    private String url;

    public App() {
    }

    protected App(Parcel in) {
        name = in.readString();
        icon = in.readString();
        scheme = in.readString();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeString(scheme);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
