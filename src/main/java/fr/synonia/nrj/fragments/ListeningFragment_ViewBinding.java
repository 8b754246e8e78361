/*
 * Binds the optional list view and grid view of a ListeningFragment layout and clears them on
 * unbind. Either field is null when its id is absent, so a layout may provide one or both. A
 * second unbind throws, because the first call nulls the stored target.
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

public class ListeningFragment_ViewBinding implements Unbinder {
  private ListeningFragment target;

  @UiThread
  public ListeningFragment_ViewBinding(ListeningFragment target, View source) {
    this.target = target;

    target.listeningListView = Utils.findOptionalViewAsType(source, R.id.listening_listview, "field 'listeningListView'", ListView.class);
    target.listeningGridView = Utils.findOptionalViewAsType(source, R.id.listening_grid, "field 'listeningGridView'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListeningFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listeningListView = null;
    target.listeningGridView = null;
  }
}
