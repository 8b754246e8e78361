/*
 * Assigns the FrequenciesFragment view fields from the inflated layout and clears them in unbind.
 * The list, placeholder label and banner are required and type-checked, so a missing one makes
 * construction fail. The activity indicator is looked up without checks and stays null if the
 * layout lacks it.
 */
package fr.synonia.nrj.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.synonia.nrj.R;

public class FrequenciesFragment_ViewBinding implements Unbinder {
  private FrequenciesFragment target;

  @UiThread
  public FrequenciesFragment_ViewBinding(FrequenciesFragment target, View source) {
    this.target = target;

    target.frequenciesListView = Utils.findRequiredViewAsType(source, R.id.frequencies_lv, "field 'frequenciesListView'", ListView.class);
    target.activityIndicator = source.findViewById(R.id.activity_indicator);
    target.placeHolderTextView = Utils.findRequiredViewAsType(source, R.id.place_holder_tv, "field 'placeHolderTextView'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FrequenciesFragment target = this.target;
    // A second unbind throws IllegalStateException instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frequenciesListView = null;
    target.activityIndicator = null;
    target.placeHolderTextView = null;
    target.banner = null;
  }
}
