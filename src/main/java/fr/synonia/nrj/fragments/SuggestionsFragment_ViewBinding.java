/*
 * Binds the suggestion list and the top overlay from a SuggestionsFragment layout into its fields,
 * and unbind clears them. Both bindings are optional: when either id is missing from the layout,
 * that field is simply left null and no error is raised.
 */
package fr.synonia.nrj.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.synonia.nrj.R;

public class SuggestionsFragment_ViewBinding implements Unbinder {
  private SuggestionsFragment target;

  @UiThread
  public SuggestionsFragment_ViewBinding(SuggestionsFragment target, View source) {
    this.target = target;

    target.suggestionRecyclerView = Utils.findOptionalViewAsType(source, R.id.suggestionRecyclerView, "field 'suggestionRecyclerView'", RecyclerView.class);
    // findViewById returns null when the id is absent, which matches the optional lookup used for
    // the list above.
    target.topOverlay = source.findViewById(R.id.topOverlay);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuggestionsFragment target = this.target;
    // Clearing twice throws, since the target reference is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.suggestionRecyclerView = null;
    target.topOverlay = null;
  }
}
