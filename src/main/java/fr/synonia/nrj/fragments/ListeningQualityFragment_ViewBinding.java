/*
 * Binds the two quality radio buttons and their clickable rows into a ListeningQualityFragment,
 * and clears them on unbind. All four lookups are required, so binding throws if the layout lacks
 * any of them. That is what lets the fragment use these fields without null checks. unbind nulls
 * the stored target before the fields.
 */
package fr.synonia.nrj.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.synonia.nrj.R;

public class ListeningQualityFragment_ViewBinding implements Unbinder {
  private ListeningQualityFragment target;

  @UiThread
  public ListeningQualityFragment_ViewBinding(ListeningQualityFragment target, View source) {
    this.target = target;

    target.radio1 = Utils.findRequiredViewAsType(source, R.id.listening_quality_radio1, "field 'radio1'", RadioButton.class);
    target.clickableLayout1 = Utils.findRequiredViewAsType(source, R.id.listening_quality_clickable_layout1, "field 'clickableLayout1'", ViewGroup.class);
    target.radio2 = Utils.findRequiredViewAsType(source, R.id.listening_quality_radio2, "field 'radio2'", RadioButton.class);
    target.clickableLayout2 = Utils.findRequiredViewAsType(source, R.id.listening_quality_clickable_layout2, "field 'clickableLayout2'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListeningQualityFragment target = this.target;
    // A second unbind finds the target already null and fails here, so the fields are only cleared
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radio1 = null;
    target.clickableLayout1 = null;
    target.radio2 = null;
    target.clickableLayout2 = null;
  }
}
