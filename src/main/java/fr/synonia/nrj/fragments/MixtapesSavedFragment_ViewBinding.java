/*
 * Binds a MixtapesSavedFragment to its view tree. The placeholder is looked up as a plain View and
 * the list as a RecyclerView, and a missing id or wrong type fails at construction. unbind clears
 * both fields and the target, and a repeat call throws IllegalStateException.
 */
package fr.synonia.nrj.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.synonia.nrj.R;

public class MixtapesSavedFragment_ViewBinding implements Unbinder {
  private MixtapesSavedFragment target;

  @UiThread
  public MixtapesSavedFragment_ViewBinding(MixtapesSavedFragment target, View source) {
    this.target = target;

    target.mixtapeSavedPlaceholder = Utils.findRequiredView(source, R.id.mixtape_saved_placeholder, "field 'mixtapeSavedPlaceholder'");
    target.mixtapesSavedRecyclerView = Utils.findRequiredViewAsType(source, R.id.mixtapes_saved_recycler_view, "field 'mixtapesSavedRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MixtapesSavedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mixtapeSavedPlaceholder = null;
    target.mixtapesSavedRecyclerView = null;
  }
}
