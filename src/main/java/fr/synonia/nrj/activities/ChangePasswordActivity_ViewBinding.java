/*
 * Binds a ChangePasswordActivity to its layout through ButterKnife's Unbinder. The constructor
 * looks up each view by id into the activity's fields and routes change-password button clicks to
 * onChangePasswordButtonClicked. unbind() nulls those fields and detaches the listener. Every view
 * is required except the progress bar, which may be absent.
 */
package fr.synonia.nrj.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.synonia.nrj.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  /**
   * Saved so unbind() can remove the click listener after target.changePasswordButton has been
   * cleared.
   */
  private View changePasswordButtonView;

  @UiThread
  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.changePasswordCurrentEditText = Utils.findRequiredViewAsType(source, R.id.change_password_current_edit_text, "field 'changePasswordCurrentEditText'", EditText.class);
    target.changePasswordCurrentErrorTextView = Utils.findRequiredViewAsType(source, R.id.change_password_current_error_text_view, "field 'changePasswordCurrentErrorTextView'", TextView.class);
    target.changePasswordNewEditText = Utils.findRequiredViewAsType(source, R.id.change_password_new_edit_text, "field 'changePasswordNewEditText'", EditText.class);
    target.changePasswordNewErrorTextView = Utils.findRequiredViewAsType(source, R.id.change_password_new_error_text_view, "field 'changePasswordNewErrorTextView'", TextView.class);
    target.changePasswordNewConfirmEditText = Utils.findRequiredViewAsType(source, R.id.change_password_new_confirm_edit_text, "field 'changePasswordNewConfirmEditText'", EditText.class);
    target.changePasswordNewConfirmErrorTextView = Utils.findRequiredViewAsType(source, R.id.change_password_new_confirm_error_text_view, "field 'changePasswordNewConfirmErrorTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.change_password_button, "field 'changePasswordButton' and method 'onChangePasswordButtonClicked'");
    target.changePasswordButton = Utils.castView(view, R.id.change_password_button, "field 'changePasswordButton'", AppCompatButton.class);
    changePasswordButtonView = view;
    // Debounced, so rapid repeated taps start at most one call to onChangePasswordButtonClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onChangePasswordButtonClicked();
      }
    });
    target.scrollContainer = Utils.findRequiredView(source, R.id.scroll_container, "field 'scrollContainer'");
    // Uses plain findViewById, unlike the required lookups above, so a layout without progress_bar
    // leaves the field null instead of failing. This matches the field's @Nullable annotation.
    target.progressBar = source.findViewById(R.id.progress_bar);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.changePasswordCurrentEditText = null;
    target.changePasswordCurrentErrorTextView = null;
    target.changePasswordNewEditText = null;
    target.changePasswordNewErrorTextView = null;
    target.changePasswordNewConfirmEditText = null;
    target.changePasswordNewConfirmErrorTextView = null;
    target.changePasswordButton = null;
    target.scrollContainer = null;
    target.progressBar = null;

    changePasswordButtonView.setOnClickListener(null);
    changePasswordButtonView = null;
  }
}
