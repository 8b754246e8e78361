/*
 * Binds WallGenreActivity's recycler view and toolbar fields to views found in the given source
 * view, and clears them again on unbind. The constructor fills both fields. unbind sets the fields
 * and the stored target to null.
 */
package fr.synonia.nrj.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.synonia.nrj.R;

public class WallGenreActivity_ViewBinding implements Unbinder {
  private WallGenreActivity target;

  @UiThread
  public WallGenreActivity_ViewBinding(WallGenreActivity target, View source) {
    this.target = target;

    // Throws if the id is missing from the source or the view has another type, so a layout change
    // fails at bind time, not later.
    target.wallGenreRecyclerView = Utils.findRequiredViewAsType(source, R.id.wall_genre_recycler_view, "field 'wallGenreRecyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WallGenreActivity target = this.target;
    // A second unbind throws, because the target is dropped after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wallGenreRecyclerView = null;
    target.toolbar = null;
  }
}
