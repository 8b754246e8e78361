/*
 * Carries a show-or-hide flag, optionally with a metadataItem, as an event object Android can pass
 * through a Parcel. Only the flag travels through the parcel, as one byte. metadataItem is never
 * written, so an event rebuilt from a parcel always has it null.
 */
package fr.synonia.nrj.models.events;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.Parcelable.Creator;

import com.adswizz.sdk.h;

public class AdswizzEvent implements Parcelable {

    private boolean displayAd = false;
    public h metadataItem = null;

    public AdswizzEvent(boolean displayAd) {
        this.displayAd = displayAd;
    }

    /**
     * Passing a metadataItem always sets displayAd to true, so this constructor can only build a
     * show event.
     */
    public AdswizzEvent(h metadataItem) {
        this.displayAd = true;
        this.metadataItem = metadataItem;
    }

    protected AdswizzEvent(Parcel in) {
        this.metadataItem = null;
        this.displayAd = (in.readByte() != 0);
    }

    public static final Creator<AdswizzEvent> CREATOR = new Creator<AdswizzEvent>() {
        @Override
        public AdswizzEvent createFromParcel(Parcel in) {
            return new AdswizzEvent(in);
        }

        @Override
        public AdswizzEvent[] newArray(int size) {
            return new AdswizzEvent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isDisplayAd() {
        return displayAd;
    }

    public void setDisplayAd(boolean displayAd) {
        this.displayAd = displayAd;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 1 for true and 0 for false; the Parcel constructor reads any nonzero byte back as
        // true.
        dest.writeByte((byte) (displayAd ? 1 : 0));
    }
}
