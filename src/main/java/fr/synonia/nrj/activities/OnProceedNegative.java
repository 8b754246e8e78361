package fr.synonia.nrj.activities;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Push opt-in dialog, negative button: goes on without push.
 */
final class OnProceedNegative {

    static MaterialDialog.SingleButtonCallback create(SplashActivity activity) {
        return activity::onSkipClicked;
    }
}
