package fr.synonia.nrj.activities;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationSettingsResult;

/**
 * Location settings check answer: handed to the splash.
 */
final class SettingsCallbacks {

    static ResultCallback<LocationSettingsResult> create(SplashActivity activity) {
        return activity::handleSettingsResult;
    }
}
