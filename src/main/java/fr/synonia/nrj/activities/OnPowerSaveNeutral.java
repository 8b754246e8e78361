package fr.synonia.nrj.activities;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Power-save dialog, neutral button: opens the next screen.
 */
final class OnPowerSaveNeutral {

    static MaterialDialog.SingleButtonCallback create(SplashActivity activity) {
        return activity::onContinueClicked;
    }
}
