/*
 * Attaches FormActivity's form container and its three buttons to views found under a root view by
 * numeric id, and nulls them on unbind so the activity no longer holds those views.
 */
package fr.synonia.nrj.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FormActivity_ViewBinding implements Unbinder {
  private FormActivity target;

  @UiThread
  public FormActivity_ViewBinding(FormActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing view, or one of another class, makes
    // findRequiredViewAsType throw.
    target.formContainer = Utils.findRequiredViewAsType(source, 2131820763, "field 'formContainer'", LinearLayout.class);
    target.formValidateButton = Utils.findRequiredViewAsType(source, 2131820764, "field 'formValidateButton'", Button.class);
    target.formLaterButton = Utils.findRequiredViewAsType(source, 2131820765, "field 'formLaterButton'", Button.class);
    target.formCloseButton = Utils.findRequiredViewAsType(source, 2131820760, "field 'formCloseButton'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FormActivity target = this.target;
    // The first unbind clears target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.formContainer = null;
    target.formValidateButton = null;
    target.formLaterButton = null;
    target.formCloseButton = null;
  }
}
