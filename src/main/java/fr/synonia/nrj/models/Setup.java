package fr.synonia.nrj.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The radio list the server sets up the app with.
 */
public class Setup implements Parcelable {

    public static final Parcelable.Creator<Setup> CREATOR = new Setup$1();

    @SerializedName("webradios")
    private ArrayList<WebRadios> webRadioses = new ArrayList<>();

    protected Setup(Parcel in) {
        webRadioses = in.createTypedArrayList(WebRadios.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(webRadioses);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ArrayList<WebRadios> getWebRadioses() {
        return webRadioses;
    }
}
