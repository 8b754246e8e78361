package fr.synonia.nrj.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A favourite radio as stored before schema version 6; DatabaseHelper moves these into
 * FavoritesManager on upgrade.
 */
@DatabaseTable(tableName = "Favorite")
public class Favorite implements Parcelable {

    public static final Parcelable.Creator<Favorite> CREATOR = new Favorite$1();

    @DatabaseField(id = true, columnName = "id")
    private int id;
    @DatabaseField(foreign = true, foreignAutoRefresh = true, columnName = "webradio")
    private WebRadios webradio;

    Favorite() {
    }

    public Favorite(WebRadios webradio) {
        this.id = webradio.getRadioId();
        this.webradio = webradio;
    }

    protected Favorite(Parcel in) {
        id = in.readInt();
        webradio = in.readParcelable(WebRadios.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeParcelable(webradio, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public WebRadios getWebradio() {
        return webradio;
    }
}
