/*
 * Retrofit callback for a user account request. On success with an account, its uid is saved as
 * the user id in FavoritesManager. A failure with no HTTP response, or with status 400 or 401,
 * clears the stored user account and logs out of Facebook. Any other status, such as 500, leaves
 * the session untouched.
 */
package fr.synonia.nrj.activities;

import com.facebook.login.LoginManager;

import fr.synonia.nrj.models.UserAccountResponse;
import fr.synonia.nrj.util.FavoritesManager;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class MainActivity$8 implements Callback {
    final MainActivity activity;

    MainActivity$8(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Object o, Response response) {
        handleUserAccount((UserAccountResponse) o, response);
    }

    @Override
    public void failure(RetrofitError error) {
        // A RetrofitError without a response comes from a network or conversion problem, and it is
        // handled the same way as a rejected request.
        if (error.getResponse() == null || error.getResponse().getStatus() == 400 || error.getResponse().getStatus() == 401) {
            FavoritesManager.getInstance(this.activity).setUserAccount(null);
            LoginManager manager = LoginManager.getInstance();
            if (manager != null) {
                manager.logOut();
            }
        }
    }

    public void handleUserAccount(UserAccountResponse userAccountResponse, Response response) {
        if (!(userAccountResponse == null || userAccountResponse.getAccount() == null)) {
            FavoritesManager.getInstance(this.activity).setUserId(userAccountResponse.getAccount().getUid());
        }
    }
}
