/*
 * Retrofit callback for a user account request. A response containing an account stores its uid as
 * the user id. A failure with no HTTP response, or with status 400 or 401, clears the stored
 * Facebook token and logs out of Facebook. Any other failure status keeps both the token and the
 * session.
 */
package fr.synonia.nrj.activities;

import com.facebook.login.LoginManager;

import fr.synonia.nrj.models.UserAccountResponse;
import fr.synonia.nrj.util.FavoritesManager;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class MainActivity$9 implements Callback {
    final MainActivity activity;

    MainActivity$9(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Object o, Response response) {
        handleUserAccount((UserAccountResponse) o, response);
    }

    @Override
    public void failure(RetrofitError error) {
        if (error.getResponse() == null || error.getResponse().getStatus() == 400 || error.getResponse().getStatus() == 401) {
            FavoritesManager.getInstance(this.activity).setFacebookToken(null);
            LoginManager.getInstance().logOut();
        }
    }

    public void handleUserAccount(UserAccountResponse userAccountResponse, Response response) {
        // A response without an account leaves the previously stored user id unchanged.
        if (!(userAccountResponse == null || userAccountResponse.getAccount() == null)) {
            FavoritesManager.getInstance(this.activity).setUserId(userAccountResponse.getAccount().getUid());
        }
    }
}
