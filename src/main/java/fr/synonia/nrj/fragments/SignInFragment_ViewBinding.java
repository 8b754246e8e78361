/*
 * Connects SignInFragment's view fields to the inflated layout and routes its two buttons' clicks
 * to the fragment's handler methods; unbind undoes both. The required lookups throw when a view is
 * missing or of the wrong type, while the spinner is looked up without that check. The fragment
 * fields must be read only between construction and unbind.
 */
package fr.synonia.nrj.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.synonia.nrj.R;

public class SignInFragment_ViewBinding implements Unbinder {
    private SignInFragment target;

    /**
     * Kept here so unbind can still remove the click listeners after the fragment's fields are
     * nulled.
     */
    private View viewSigninButton;
    private View viewSigninForgottenPasswordButton;

    @UiThread
    public SignInFragment_ViewBinding(final SignInFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.signinButton, "field 'signinButton' and method 'onSigninButtonClicked'");
        target.signinButton = Utils.castView(view, R.id.signinButton, "field 'signinButton'", AppCompatButton.class);
        viewSigninButton = view;
        // DebouncingOnClickListener suppresses rapid repeated clicks, so one burst of taps starts
        // a single sign-in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSigninButtonClicked(v);
            }
        });
        target.mailTextInputLayout = Utils.findRequiredViewAsType(source, R.id.mailTextInputLayout, "field 'mailTextInputLayout'", TextInputLayout.class);
        target.mailEditText = Utils.findRequiredViewAsType(source, R.id.mailEditText, "field 'mailEditText'", EditText.class);
        target.passwordTextInputLayout = Utils.findRequiredViewAsType(source, R.id.passwordTextInputLayout, "field 'passwordTextInputLayout'", TextInputLayout.class);
        target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.passwordEditText, "field 'passwordEditText'", EditText.class);
        view = Utils.findRequiredView(source, R.id.signinForgottenPasswordButton, "field 'signinForgottenPasswordButton' and method 'onSigninForgottenPasswordButtonClicked'");
        target.signinForgottenPasswordButton = Utils.castView(view, R.id.signinForgottenPasswordButton, "field 'signinForgottenPasswordButton'", AppCompatButton.class);
        viewSigninForgottenPasswordButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSigninForgottenPasswordButtonClicked(v);
            }
        });
        // Plain findViewById: no exception when SpinnerView is absent.
        target.progressBar = source.findViewById(R.id.SpinnerView);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Nulling this.target first makes a second unbind detectable, and that second call throws
        // IllegalStateException.
        SignInFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.signinButton = null;
        target.mailTextInputLayout = null;
        target.mailEditText = null;
        target.passwordTextInputLayout = null;
        target.passwordEditText = null;
        target.signinForgottenPasswordButton = null;
        target.progressBar = null;

        // Clearing the listeners drops the click handlers' references to the fragment.
        viewSigninButton.setOnClickListener(null);
        viewSigninButton = null;
        viewSigninForgottenPasswordButton.setOnClickListener(null);
        viewSigninForgottenPasswordButton = null;
    }
}
