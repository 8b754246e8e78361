package fr.synonia.nrj.activities;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Push opt-in dialog, neutral button: goes on.
 */
final class OnProceedNeutral {

    static MaterialDialog.SingleButtonCallback create(SplashActivity activity) {
        return activity::onNextClicked;
    }
}
