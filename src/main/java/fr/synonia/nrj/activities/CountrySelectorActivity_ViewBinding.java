/*
 * Attaches CountrySelectorActivity's toolbar and country list to views found under a given root
 * view, and clears both fields again on unbind.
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

public class CountrySelectorActivity_ViewBinding implements Unbinder {
  private CountrySelectorActivity target;

  @UiThread
  public CountrySelectorActivity_ViewBinding(CountrySelectorActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The list is looked up by a numeric id; findRequiredViewAsType throws if no view has that id
    // or the view is not a RecyclerView.
    target.countriesListView = Utils.findRequiredViewAsType(source, 2131820759, "field 'countriesListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountrySelectorActivity target = this.target;
    // Unbinding works only once: the first call clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.countriesListView = null;
  }
}
