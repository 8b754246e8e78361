package fr.synonia.nrj.activities;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Push opt-in dialog, positive button: registers for push, then goes on.
 */
final class OnProceedPositive {

    static MaterialDialog.SingleButtonCallback create(SplashActivity activity) {
        return activity::onPushOptInClicked;
    }
}
