/*
 * Butter Knife view binding for AddAlarmFragment. The constructor looks up the week layout and the
 * time label in the inflated view and assigns them to the fragment's fields, failing if either is
 * missing or has the wrong type. unbind clears both fields and refuses to run a second time.
 */
package fr.synonia.nrj.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.synonia.nrj.R;

public class AddAlarmFragment_ViewBinding implements Unbinder {
  private AddAlarmFragment target;

  @UiThread
  public AddAlarmFragment_ViewBinding(AddAlarmFragment target, View source) {
    this.target = target;

    target.weekView = Utils.findRequiredView(source, R.id.alarm_week_layout, "field 'weekView'");
    target.addAlarmTextView = Utils.findRequiredViewAsType(source, R.id.add_alarm, "field 'addAlarmTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAlarmFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weekView = null;
    target.addAlarmTextView = null;
  }
}
