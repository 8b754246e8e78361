/*
 * Binds FavoritesFragment's four view fields and clears them on unbind. Every lookup is optional,
 * so any view missing from the inflated layout leaves its field null. Code that uses these fields
 * must handle null.
 */
package fr.synonia.nrj.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.synonia.nrj.R;

public class FavoritesFragment_ViewBinding implements Unbinder {
    private FavoritesFragment target;

    @UiThread
    public FavoritesFragment_ViewBinding(FavoritesFragment target, View source) {
        this.target = target;

        // The list and the grid use typed optional lookups. A missing id gives null, but a view of
        // the wrong class still throws.
        target.favoritesListView = Utils.findOptionalViewAsType(source, R.id.favoritesListView, "field 'favoritesListView'", ListView.class);
        // The overlay and the placeholder use plain findViewById, which returns null when the id
        // is absent.
        target.topOverlay = source.findViewById(R.id.top_overlay);
        target.favoritesGridView = Utils.findOptionalViewAsType(source, R.id.favoritesGridView, "field 'favoritesGridView'", GridView.class);
        target.favoritePlaceholder = source.findViewById(R.id.favoriteListPlaceHolderLayout);
    }

    @Override
    @CallSuper
    public void unbind() {
        FavoritesFragment target = this.target;
        // A second unbind throws rather than clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.favoritesListView = null;
        target.topOverlay = null;
        target.favoritesGridView = null;
        target.favoritePlaceholder = null;
    }
}
