package fr.synonia.nrj.adapters;

import com.afollestad.materialdialogs.MaterialDialog;

import fr.synonia.nrj.models.WebRadios;

/**
 * The confirm button of the remove-favourite dialog.
 */
final class DialogPositiveFactory {

    static MaterialDialog.SingleButtonCallback create(ListeningHighlightAdapter adapter, WebRadios radio) {
        return (dialog, which) -> adapter.onFavoriteConfirmed(radio, dialog, which);
    }
}
