package fr.synonia.nrj.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A genre of the radio wall and the radios it highlights.
 */
public class Genre implements Parcelable {

    public static final Parcelable.Creator<Genre> CREATOR = new Parcelable.Creator<Genre>() {
        public Genre createFromParcel(Parcel in) {
            return new Genre(in);
        }

        public Genre[] newArray(int size) {
            return new Genre[size];
        }
    };

    private String id;
    private String name;
    private String image;
    private String color;
    private ArrayList<GenreRadio> highlightWebRadios = new ArrayList<>();

    public Genre() {
    }

    protected Genre(Parcel in) {
        id = in.readString();
        name = in.readString();
        image = in.readString();
        color = in.readString();
        highlightWebRadios = in.createTypedArrayList(GenreRadio.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(image);
        dest.writeString(color);
        dest.writeTypedList(highlightWebRadios);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public ArrayList<GenreRadio> getHighlightWebRadios() {
        return highlightWebRadios;
    }

    public void setHighlightWebRadios(ArrayList<GenreRadio> highlightWebRadios) {
        this.highlightWebRadios = highlightWebRadios;
    }
}
