/*
 * Handles a radio suggestion dialog: confirming logs an analytics event and saves the suggested
 * radios through FavoritesManager, opening the login screen when saving fails, while cancelling
 * does nothing.
 */
package fr.synonia.nrj.ui.alarms;

import android.content.Intent;

import com.afollestad.materialdialogs.MaterialDialog;

import fr.synonia.nrj.R;
import fr.synonia.nrj.activities.LoginActivity;
import fr.synonia.nrj.analytics.AnalyticsTracker2;
import fr.synonia.nrj.models.WebRadios;
import fr.synonia.nrj.util.FavoritesManager;

class SuggestionDialogCallback extends MaterialDialog.ButtonCallback {

    final NewRadiosController controller;
    final WebRadios radios;

    SuggestionDialogCallback(NewRadiosController controller, WebRadios radios) {

        this.controller = controller;
        this.radios = radios;

    }

    @Override
    public void onNegative(MaterialDialog dialog) {}

    @Override
    public void onPositive(MaterialDialog dialog) {

        // The event is sent before the save attempt, so it is recorded even when the user is
        // redirected to log in.
        AnalyticsTracker2.getInstance()
                .setCategory(R.string.suggestion_dialog)
                .setAction(R.string.button_validate)
                .setScreen("suggestions")
                .sendEvent(radios.getName());

        // When the radios can't be saved, the user is sent to log in first
        if (!FavoritesManager.getInstance(NewRadiosController.contextOf(controller)).saveRadios(radios)) {
            Intent intent = new Intent(NewRadiosController.contextOf(controller), LoginActivity.class);
            // putExtra accepts this object only if WebRadios is Serializable or Parcelable.
            intent.putExtra("LISTENER", radios);
            // The result returns to that activity's onActivityResult carrying request code 32545.
            NewRadiosController.activityOf(controller).startActivityForResult(intent, 32545);
        }

    }
}
