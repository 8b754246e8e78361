package fr.synonia.nrj.models.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.synonia.nrj.R;

/**
 * Binds and clears the views of SuggestionNewRadiosViewHolder, and must run on the UI thread.
 */
public class SuggestionNewRadiosViewHolder_ViewBinding implements Unbinder {
  private SuggestionNewRadiosViewHolder target;

  @UiThread
  public SuggestionNewRadiosViewHolder_ViewBinding(SuggestionNewRadiosViewHolder target, View source) {
    this.target = target;

    target.divider = Utils.findRequiredView(source, R.id.newradios_divider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SuggestionNewRadiosViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.divider = null;
  }
}
