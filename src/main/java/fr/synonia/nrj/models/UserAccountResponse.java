package fr.synonia.nrj.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The answer of the account calls: the session token and the account.
 */
public class UserAccountResponse implements Parcelable {

    public static final Parcelable.Creator<UserAccountResponse> CREATOR = new UserAccountResponse$1();

    private String token;
    private UserAccount account;

    protected UserAccountResponse(Parcel in) {
        token = in.readString();
        account = in.readParcelable(UserAccount.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(token);
        dest.writeParcelable(account, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getToken() {
        return token;
    }

    public UserAccount getAccount() {
        return account;
    }
}
