package fr.synonia.nrj.activities;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Retry dialog, positive button: loads the data again.
 */
final class OnRetryPositive {

    static MaterialDialog.SingleButtonCallback create(SplashActivity activity) {
        return activity::onReloadClicked;
    }
}
