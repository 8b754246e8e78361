package fr.synonia.nrj.activities;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Retry dialog, negative button: leaves the app.
 */
final class OnRetryNegative {

    static MaterialDialog.SingleButtonCallback create(SplashActivity activity) {
        return activity::onExitClicked;
    }
}
