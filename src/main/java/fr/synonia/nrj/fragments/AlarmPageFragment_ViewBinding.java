/*
 * Butter Knife view binding for AlarmPageFragment. The constructor finds the week layout, the
 * clock label (as a TextView) and the next-alarm checkbox (as an AppCompatCheckBox) in the
 * inflated view and assigns them to the fragment. unbind nulls all three fields and throws
 * IllegalStateException if called after the bindings were already cleared.
 */
package fr.synonia.nrj.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.synonia.nrj.R;

public class AlarmPageFragment_ViewBinding implements Unbinder {
  private AlarmPageFragment target;

  @UiThread
  public AlarmPageFragment_ViewBinding(AlarmPageFragment target, View source) {
    this.target = target;

    target.weekView = Utils.findRequiredView(source, R.id.alarm_week_layout, "field 'weekView'");
    target.alarmNowTextView = Utils.findRequiredViewAsType(source, R.id.alarm_now_label, "field 'alarmNowTextView'", TextView.class);
    target.alarmNextTextView = Utils.findRequiredViewAsType(source, R.id.alarm_next, "field 'alarmNextTextView'", AppCompatCheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weekView = null;
    target.alarmNowTextView = null;
    target.alarmNextTextView = null;
  }
}
