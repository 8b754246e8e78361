/*
 * Watches for a single change of the Facebook access token. On the first change it stops the
 * activity's tracker. If a new token exists, its string is stored in FavoritesManager and then
 * used to load the user account.
 */
package fr.synonia.nrj.activities;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;

import fr.synonia.nrj.util.FavoritesManager;

class MainActivity$5 extends AccessTokenTracker {
    final MainActivity activity;

    MainActivity$5(MainActivity activity) {
        this.activity = activity;
    }

    protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
        // Tracking stops even when the new token is null, so later token changes are not reported
        // here.
        MainActivity.getAccessTokenTracker(this.activity).stopTracking();
        if (currentAccessToken != null) {
            FavoritesManager.getInstance(this.activity).setFacebookToken(currentAccessToken.getToken());
            MainActivity.loadUserAccount(this.activity, currentAccessToken.getToken());
        }
    }
}
