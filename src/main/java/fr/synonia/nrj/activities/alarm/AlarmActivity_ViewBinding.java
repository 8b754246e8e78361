/*
 * Connects the six views of AlarmActivity's screen to that activity's fields and releases them
 * again. The constructor finds each view by id in the source view and assigns it, checked against
 * the expected widget class. The bell image, the center layout and its text, the snooze and close
 * buttons, and the outer container are all bound. unbind nulls every one of these fields and
 * forgets the target. Calling unbind a second time throws.
 */
package fr.synonia.nrj.activities.alarm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.synonia.nrj.R;

public class AlarmActivity_ViewBinding implements Unbinder {
  private AlarmActivity target;

  @UiThread
  public AlarmActivity_ViewBinding(AlarmActivity target, View source) {
    this.target = target;

    // Each lookup throws when its id is absent or the view has an unexpected type; the quoted
    // field name appears in that error.
    target.alarmBell = Utils.findRequiredViewAsType(source, R.id.alarmActivity_bellImage, "field 'alarmBell'", ImageView.class);
    target.centerLayout = Utils.findRequiredViewAsType(source, R.id.alarmActivity_centerLayout, "field 'centerLayout'", RelativeLayout.class);
    target.centerText = Utils.findRequiredViewAsType(source, R.id.alarmActivity_nowPlayingText, "field 'centerText'", TextView.class);
    target.snoozeButton = Utils.findRequiredViewAsType(source, R.id.alarmActivity_snoozeButton, "field 'snoozeButton'", TextView.class);
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.alarmActivity_closeButton, "field 'closeButton'", ImageButton.class);
    target.alarmContainer = Utils.findRequiredViewAsType(source, R.id.alarmActivity_container, "field 'alarmContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmActivity target = this.target;
    // The target is cleared before the fields, so any later unbind sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alarmBell = null;
    target.centerLayout = null;
    target.centerText = null;
    target.snoozeButton = null;
    target.closeButton = null;
    target.alarmContainer = null;
  }
}
