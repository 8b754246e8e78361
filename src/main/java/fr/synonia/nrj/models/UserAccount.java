package fr.synonia.nrj.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The user's account: uid, status (0, 1 or 2; in an error answer it tells which error) and the
 * newsletter choices.
 */
public class UserAccount implements Parcelable {

    public static final Parcelable.Creator<UserAccount> CREATOR = new UserAccount$1();

    private String uid;
    private int status;
    private boolean nrj_newsletter;
    private boolean partners_newsletter;

    protected UserAccount(Parcel in) {
        uid = in.readString();
        status = in.readInt();
        nrj_newsletter = in.readByte() != 0;
        partners_newsletter = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeInt(status);
        dest.writeByte((byte) (nrj_newsletter ? 1 : 0));
        dest.writeByte((byte) (partners_newsletter ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getUid() {
        return uid;
    }

    public int getStatus() {
        return status;
    }

    public boolean isNrj_newsletter() {
        return nrj_newsletter;
    }

    public boolean isPartners_newsletter() {
        return partners_newsletter;
    }
}
