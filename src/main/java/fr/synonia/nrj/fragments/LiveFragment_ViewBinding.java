/*
 * Binds the claim text, logo, play button, reminder row and switch of a LiveFragment layout, and
 * releases them on unbind. Every lookup is required, so a missing id aborts binding with an
 * exception. The fragment can therefore use all five fields without null checks.
 */
package fr.synonia.nrj.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.synonia.nrj.R;

public class LiveFragment_ViewBinding implements Unbinder {
  private LiveFragment target;

  @UiThread
  public LiveFragment_ViewBinding(LiveFragment target, View source) {
    this.target = target;

    target.liveClaim = Utils.findRequiredViewAsType(source, R.id.live_claim, "field 'liveClaim'", TextView.class);
    target.liveLogo = Utils.findRequiredViewAsType(source, R.id.live_logo, "field 'liveLogo'", ImageView.class);
    target.livePlay = Utils.findRequiredViewAsType(source, R.id.live_play, "field 'livePlay'", ImageButton.class);
    // Uses the untyped required lookup, so any View type is accepted for this field as long as the
    // id exists.
    target.liveReminderLayout = Utils.findRequiredView(source, R.id.live_reminder_layout, "field 'liveReminderLayout'");
    target.liveSwitch = Utils.findRequiredViewAsType(source, R.id.live_switch, "field 'liveSwitch'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before the fields, so a repeated unbind throws instead of running
    // twice.
    LiveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.liveClaim = null;
    target.liveLogo = null;
    target.livePlay = null;
    target.liveReminderLayout = null;
    target.liveSwitch = null;
  }
}
