package fr.synonia.nrj.activities;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Power-save dialog, negative button: opens the next screen.
 */
final class OnPowerSaveNegative {

    static MaterialDialog.SingleButtonCallback create(SplashActivity activity) {
        return activity::onLaunchClicked;
    }
}
