/*
 * Binds AlarmAddActivity's toolbar field to the view with the toolbar id in the source view.
 * unbind clears that field and the stored target, and a second call throws.
 */
package fr.synonia.nrj.activities.alarm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.synonia.nrj.R;

public class AlarmAddActivity_ViewBinding implements Unbinder {
  private AlarmAddActivity target;

  @UiThread
  public AlarmAddActivity_ViewBinding(AlarmAddActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmAddActivity target = this.target;
    // The target is dropped here, so a repeated unbind fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
