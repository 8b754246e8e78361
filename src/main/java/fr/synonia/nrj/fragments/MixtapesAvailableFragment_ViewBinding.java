/*
 * Connects a MixtapesAvailableFragment to its view tree. The constructor finds the title TextView
 * and the RecyclerView by id, fails if either is missing or of the wrong type, and stores both in
 * the fragment's fields. unbind clears those fields and the stored target, so it works once; a
 * second call throws IllegalStateException.
 */
package fr.synonia.nrj.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.synonia.nrj.R;

public class MixtapesAvailableFragment_ViewBinding implements Unbinder {
  private MixtapesAvailableFragment target;

  @UiThread
  public MixtapesAvailableFragment_ViewBinding(MixtapesAvailableFragment target, View source) {
    this.target = target;

    target.mixtapesAvailableTitleTextView = Utils.findRequiredViewAsType(source, R.id.mixtapes_available_title_text_view, "field 'mixtapesAvailableTitleTextView'", TextView.class);
    target.mixtapesAvailableRecyclerView = Utils.findRequiredViewAsType(source, R.id.mixtapes_available_recycler_view, "field 'mixtapesAvailableRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MixtapesAvailableFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mixtapesAvailableTitleTextView = null;
    target.mixtapesAvailableRecyclerView = null;
  }
}
