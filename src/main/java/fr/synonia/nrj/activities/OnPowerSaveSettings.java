package fr.synonia.nrj.activities;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Power-save dialog, positive button: opens the battery settings.
 */
final class OnPowerSaveSettings {

    static MaterialDialog.SingleButtonCallback create(SplashActivity activity) {
        return activity::onBatterySaverSettingsClicked;
    }
}
