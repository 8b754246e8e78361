package fr.synonia.nrj.activities;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Retry dialog, neutral button: closes the dialog.
 */
final class OnRetryNeutral {

    static MaterialDialog.SingleButtonCallback create(SplashActivity activity) {
        return activity::onDismissClicked;
    }
}
