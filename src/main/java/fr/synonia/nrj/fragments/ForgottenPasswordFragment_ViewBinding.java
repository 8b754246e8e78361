/*
 * Binds the ForgottenPasswordFragment view fields by id from the inflated layout and wires the
 * submit button's click to onForgottenButtonClicked, while unbind undoes both. The e-mail field,
 * error label and button are required and type-checked, so a missing or mistyped view makes the
 * constructor fail. The progress bar is looked up without checks and stays null if absent.
 */
package fr.synonia.nrj.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.synonia.nrj.R;

public class ForgottenPasswordFragment_ViewBinding implements Unbinder {
  private ForgottenPasswordFragment target;

  /**
   * The button view is kept so unbind can remove its click listener.
   */
  private View forgottenButtonView;

  @UiThread
  public ForgottenPasswordFragment_ViewBinding(final ForgottenPasswordFragment target,
      View source) {
    this.target = target;

    View view;
    target.forgottenEmailEditText = Utils.findRequiredViewAsType(source, R.id.forgotten_password_fragment_email_et, "field 'forgottenEmailEditText'", EditText.class);
    target.forgottenEmailErrorTextView = Utils.findRequiredViewAsType(source, R.id.forgotten_password_fragment_email_error_tv, "field 'forgottenEmailErrorTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.forgotten_password_fragment_forgotten_btn, "field 'forgottenButton' and method 'onForgottenButtonClicked'");
    target.forgottenButton = Utils.castView(view, R.id.forgotten_password_fragment_forgotten_btn, "field 'forgottenButton'", AppCompatButton.class);
    forgottenButtonView = view;
    // A debouncing listener drops a click that arrives before the previous one has been released,
    // so a quick double tap calls onForgottenButtonClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onForgottenButtonClicked(clickedView);
      }
    });
    target.progressBar = source.findViewById(R.id.activity_indicator);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgottenPasswordFragment target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.forgottenEmailEditText = null;
    target.forgottenEmailErrorTextView = null;
    target.forgottenButton = null;
    target.progressBar = null;

    // Removing the listener stops later clicks from reaching a fragment whose fields are now null.
    forgottenButtonView.setOnClickListener(null);
    forgottenButtonView = null;
  }
}
