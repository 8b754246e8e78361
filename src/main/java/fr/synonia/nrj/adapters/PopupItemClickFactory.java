package fr.synonia.nrj.adapters;

import android.support.v7.widget.PopupMenu;
import android.view.View;

import fr.synonia.nrj.models.WebRadios;

/**
 * An item of the favourites popup of the listening highlight row.
 */
final class PopupItemClickFactory {

    static PopupMenu.OnMenuItemClickListener create(ListeningHighlightAdapter adapter, View parent, WebRadios radio) {
        return item -> adapter.onMenuItemSelected(parent, radio, item);
    }
}
