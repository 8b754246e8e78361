/*
 * Connects SignUpFragment's form fields and views to the inflated layout and routes clicks on the
 * sign-up button and the terms text view to the fragment's handlers. Every lookup except the
 * spinner is required, and a missing view or wrong type throws during construction, leaving the
 * fields assigned before it set. unbind nulls each bound field, detaches both click listeners and
 * may run only once.
 */
package fr.synonia.nrj.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.login.widget.LoginButton;

import fr.synonia.nrj.R;

public class SignUpFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment. It is null after unbind, which is how a second unbind is detected.
     */
    private SignUpFragment target;

    /**
     * The two clickable views, kept so unbind can detach their listeners after the fragment's own
     * fields are cleared.
     */
    private View viewSignupButton;
    private View viewCguTextView;

    @UiThread
    public SignUpFragment_ViewBinding(final SignUpFragment target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType both finds the view by id and checks its class, so a layout
        // change of type fails here rather than later in the fragment.
        target.loginButton = Utils.findRequiredViewAsType(source, R.id.loginButton, "field 'loginButton'", LoginButton.class);
        // Bound as a plain View, with no type check beyond existence.
        target.signupFormLayout = Utils.findRequiredView(source, R.id.signupFormLayout, "field 'signupFormLayout'");
        target.mailTextInputLayout = Utils.findRequiredViewAsType(source, R.id.mailTextInputLayout, "field 'mailTextInputLayout'", TextInputLayout.class);
        target.mailEditText = Utils.findRequiredViewAsType(source, R.id.mailEditText, "field 'mailEditText'", EditText.class);
        target.passwordTextInputLayout = Utils.findRequiredViewAsType(source, R.id.passwordTextInputLayout, "field 'passwordTextInputLayout'", TextInputLayout.class);
        target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.passwordEditText, "field 'passwordEditText'", EditText.class);
        target.lastNameTextInputLayout = Utils.findRequiredViewAsType(source, R.id.lastNameTextInputLayout, "field 'lastNameTextInputLayout'", TextInputLayout.class);
        target.lastNameEditText = Utils.findRequiredViewAsType(source, R.id.lastNameEditText, "field 'lastNameEditText'", EditText.class);
        target.firstNameTextInputLayout = Utils.findRequiredViewAsType(source, R.id.firstNameTextInputLayout, "field 'firstNameTextInputLayout'", TextInputLayout.class);
        target.firstNameEditText = Utils.findRequiredViewAsType(source, R.id.firstNameEditText, "field 'firstNameEditText'", EditText.class);
        target.genderTextInputLayout = Utils.findRequiredViewAsType(source, R.id.genderTextInputLayout, "field 'genderTextInputLayout'", TextInputLayout.class);
        target.genderEditText = Utils.findRequiredViewAsType(source, R.id.genderEditText, "field 'genderEditText'", EditText.class);
        target.birthdateTextInputLayout = Utils.findRequiredViewAsType(source, R.id.birthdateTextInputLayout, "field 'birthdateTextInputLayout'", TextInputLayout.class);
        target.birthdateEditText = Utils.findRequiredViewAsType(source, R.id.birthdateEditText, "field 'birthdateEditText'", EditText.class);
        target.zipCodeTextInputLayout = Utils.findRequiredViewAsType(source, R.id.zipCodeTextInputLayout, "field 'zipCodeTextInputLayout'", TextInputLayout.class);
        target.zipCodeEditText = Utils.findRequiredViewAsType(source, R.id.zipCodeEditText, "field 'zipCodeEditText'", EditText.class);
        target.countryTextInputLayout = Utils.findRequiredViewAsType(source, R.id.countryTextInputLayout, "field 'countryTextInputLayout'", TextInputLayout.class);
        target.countryEditText = Utils.findRequiredViewAsType(source, R.id.countryEditText, "field 'countryEditText'", EditText.class);
        target.signupCGUCheckBox = Utils.findRequiredViewAsType(source, R.id.signupCGUCheckBox, "field 'signupCGUCheckBox'", CheckBox.class);
        // A SwitchCompat, whereas the two newsletter options below are CheckBoxes; the fragment
        // fields must have matching types.
        target.joinGameSwitch = Utils.findRequiredViewAsType(source, R.id.joinGameSwitch, "field 'joinGameSwitch'", SwitchCompat.class);
        target.mailNRJCheckBox = Utils.findRequiredViewAsType(source, R.id.mailNRJCheckBox, "field 'mailNRJCheckBox'", CheckBox.class);
        target.mailPartnerCheckBox = Utils.findRequiredViewAsType(source, R.id.mailPartnerCheckBox, "field 'mailPartnerCheckBox'", CheckBox.class);
        target.layoutAddress = Utils.findRequiredViewAsType(source, R.id.layoutAddress, "field 'layoutAddress'", LinearLayout.class);
        target.phoneTextInputLayout = Utils.findRequiredViewAsType(source, R.id.phoneTextInputLayout, "field 'phoneTextInputLayout'", TextInputLayout.class);
        target.phoneEditText = Utils.findRequiredViewAsType(source, R.id.phoneEditText, "field 'phoneEditText'", EditText.class);
        target.streetTextInputLayout = Utils.findRequiredViewAsType(source, R.id.streetTextInputLayout, "field 'streetTextInputLayout'", TextInputLayout.class);
        target.streetEditText = Utils.findRequiredViewAsType(source, R.id.streetEditText, "field 'streetEditText'", EditText.class);
        target.cityTextInputLayout = Utils.findRequiredViewAsType(source, R.id.cityTextInputLayout, "field 'cityTextInputLayout'", TextInputLayout.class);
        target.cityEditText = Utils.findRequiredViewAsType(source, R.id.cityEditText, "field 'cityEditText'", EditText.class);
        // The sign-up button is found once and serves both as the typed field and as the view that
        // receives the click listener.
        view = Utils.findRequiredView(source, R.id.signupButton, "field 'signupButton' and method 'onSignupButtonClicked'");
        target.signupButton = Utils.castView(view, R.id.signupButton, "field 'signupButton'", AppCompatButton.class);
        viewSignupButton = view;
        // Debounced, so rapid repeated taps produce one onSignupButtonClicked call rather than
        // several.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSignupButtonClicked(v);
            }
        });
        // The terms text is bound both as a field and as a clickable view routed to onCGUClicked.
        view = Utils.findRequiredView(source, R.id.cguTextView, "field 'cguTextView' and method 'onCGUClicked'");
        target.cguTextView = Utils.castView(view, R.id.cguTextView, "field 'cguTextView'", TextView.class);
        viewCguTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCGUClicked(v);
            }
        });
        // Plain findViewById: the spinner is optional, and the field is set to whatever the lookup
        // returns, possibly null.
        target.progressBar = source.findViewById(R.id.SpinnerView);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local before this.target is nulled, so a repeated call is
        // caught by the check below.
        SignUpFragment target = this.target;
        // A second call throws IllegalStateException instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is reset, so the fragment holds no references to views from this
        // layout after unbind.
        target.loginButton = null;
        target.signupFormLayout = null;
        target.mailTextInputLayout = null;
        target.mailEditText = null;
        target.passwordTextInputLayout = null;
        target.passwordEditText = null;
        target.lastNameTextInputLayout = null;
        target.lastNameEditText = null;
        target.firstNameTextInputLayout = null;
        target.firstNameEditText = null;
        target.genderTextInputLayout = null;
        target.genderEditText = null;
        target.birthdateTextInputLayout = null;
        target.birthdateEditText = null;
        target.zipCodeTextInputLayout = null;
        target.zipCodeEditText = null;
        target.countryTextInputLayout = null;
        target.countryEditText = null;
        target.signupCGUCheckBox = null;
        target.joinGameSwitch = null;
        target.mailNRJCheckBox = null;
        target.mailPartnerCheckBox = null;
        target.layoutAddress = null;
        target.phoneTextInputLayout = null;
        target.phoneEditText = null;
        target.streetTextInputLayout = null;
        target.streetEditText = null;
        target.cityTextInputLayout = null;
        target.cityEditText = null;
        target.signupButton = null;
        target.cguTextView = null;
        target.progressBar = null;

        // The listeners are removed through the retained views because the fragment's fields are
        // already null at this point.
        viewSignupButton.setOnClickListener(null);
        viewSignupButton = null;
        viewCguTextView.setOnClickListener(null);
        viewCguTextView = null;
    }
}
