package fr.synonia.nrj.activities;

import com.permission.request.PermissionRequester;

/**
 * Location permission answer: the splash goes on with or without location.
 */
final class PermissionCallback {

    static PermissionRequester.Observer create(SplashActivity activity) {
        return activity::onPlayServicesChecked;
    }
}
