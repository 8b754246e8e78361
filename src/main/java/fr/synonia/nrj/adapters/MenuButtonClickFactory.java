package fr.synonia.nrj.adapters;

import android.view.View;
import android.widget.ImageButton;

/**
 * The menu button of the listening highlight row: opens the favourites popup.
 */
final class MenuButtonClickFactory {

    static View.OnClickListener create(ListeningHighlightAdapter adapter, ImageButton menuButton, View convertView) {
        return v -> adapter.showPopupMenu(menuButton, v, convertView);
    }
}
