/*
 * Binds two views from a SleepPageFragment layout into that fragment's fields when constructed,
 * and nulls them again on unbind. Both lookups are required, so a layout missing either id fails
 * in the constructor. A second unbind throws, because the first one drops the target reference.
 */
package fr.synonia.nrj.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.synonia.nrj.R;
import fr.synonia.nrj.ui.views.SeekArc;

public class SleepPageFragment_ViewBinding implements Unbinder {
  private SleepPageFragment target;

  @UiThread
  public SleepPageFragment_ViewBinding(SleepPageFragment target, View source) {
    this.target = target;

    // findRequiredView throws when the id is absent from source, and the quoted field name goes
    // into the error message.
    target.clickableView = Utils.findRequiredView(source, R.id.clickableView, "field 'clickableView'");
    target.seekArc = Utils.findRequiredViewAsType(source, R.id.seekArc, "field 'seekArc'", SeekArc.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SleepPageFragment target = this.target;
    // A null target means unbind already ran once, so repeating it is rejected rather than
    // silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clickableView = null;
    target.seekArc = null;
  }
}
