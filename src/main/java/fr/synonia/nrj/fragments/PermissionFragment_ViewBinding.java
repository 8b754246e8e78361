/*
 * Binds a PermissionFragment to its view tree and wires its three button clicks. The constructor
 * finds the WebView and each button by id and casts it. For each button it installs a debouncing
 * click listener that calls the matching fragment method, and it keeps the button view so unbind
 * can remove that listener. unbind clears the fragment's fields, detaches all three listeners and
 * drops its references; it throws if called twice.
 */
package fr.synonia.nrj.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.synonia.nrj.R;

public class PermissionFragment_ViewBinding implements Unbinder {
  private PermissionFragment target;

  /**
   * Held only so that unbind can detach the click listener; the fragment's own field is cleared
   * separately.
   */
  private View signInButtonView;

  private View signUpButtonView;

  private View noThanksButtonView;

  @UiThread
  public PermissionFragment_ViewBinding(final PermissionFragment target, View source) {
    this.target = target;

    target.permissionWebView = Utils.findRequiredViewAsType(source, R.id.permission_webview, "field 'permissionWebView'", WebView.class);
    View view;
    // The lookup message names both the field and the click method, so a missing id reports both
    // uses.
    view = Utils.findRequiredView(source, R.id.permission_signin_button, "field 'permissionSignInButton' and method 'onSignInButtonClicked'");
    target.permissionSignInButton = Utils.castView(view, R.id.permission_signin_button, "field 'permissionSignInButton'", AppCompatButton.class);
    signInButtonView = view;
    // Butter Knife's debouncing listener ignores further clicks until the main thread's next pass,
    // so a double tap posts only one event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignInButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.permission_signup_button, "field 'permissionSignUpButton' and method 'onSignUpButtonClicked'");
    target.permissionSignUpButton = Utils.castView(view, R.id.permission_signup_button, "field 'permissionSignUpButton'", AppCompatButton.class);
    signUpButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignUpButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.permission_no_thanks_button, "field 'permissionNoThanksButton' and method 'onNoThanksButtonClicked'");
    target.permissionNoThanksButton = Utils.castView(view, R.id.permission_no_thanks_button, "field 'permissionNoThanksButton'", AppCompatButton.class);
    noThanksButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoThanksButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind fails the check above and throws.
    this.target = null;

    target.permissionWebView = null;
    target.permissionSignInButton = null;
    target.permissionSignUpButton = null;
    target.permissionNoThanksButton = null;

    // Removing the listeners stops a late click from calling into the fragment after unbind.
    signInButtonView.setOnClickListener(null);
    signInButtonView = null;
    signUpButtonView.setOnClickListener(null);
    signUpButtonView = null;
    noThanksButtonView.setOnClickListener(null);
    noThanksButtonView = null;
  }
}
