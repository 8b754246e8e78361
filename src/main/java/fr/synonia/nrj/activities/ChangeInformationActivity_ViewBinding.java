/*
 * Connects a ChangeInformationActivity to its inflated layout through ButterKnife's Unbinder
 * contract. The constructor looks up each listed view by resource id in the source view and writes
 * it into the activity's package-visible fields, then routes clicks on the save button to
 * onSaveClicked. unbind() reverses this: it nulls every field it set and removes the click
 * listener. It works only once per binding, after the constructor has run.
 */
package fr.synonia.nrj.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.synonia.nrj.R;

public class ChangeInformationActivity_ViewBinding implements Unbinder {
  /**
   * Activity being populated; unbind() sets this to null, which is how a second unbind call is
   * detected.
   */
  private ChangeInformationActivity target;

  /**
   * Kept only so unbind() can still detach the click listener after target.save has been cleared.
   */
  private View saveView;

  @UiThread
  public ChangeInformationActivity_ViewBinding(final ChangeInformationActivity target,
      View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws, naming the field, when the id is absent from source
    // or the view is not of the expected class. A layout missing any of these ids therefore fails
    // construction instead of leaving a null field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mailTextInputLayout = Utils.findRequiredViewAsType(source, R.id.mail_text_input_layout, "field 'mailTextInputLayout'", TextInputLayout.class);
    target.mailEditText = Utils.findRequiredViewAsType(source, R.id.mail_edit_text, "field 'mailEditText'", EditText.class);
    target.passwordTextInputLayout = Utils.findRequiredViewAsType(source, R.id.password_text_input_layout, "field 'passwordTextInputLayout'", TextInputLayout.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.password_edit_text, "field 'passwordEditText'", EditText.class);
    target.lastNameTextInputLayout = Utils.findRequiredViewAsType(source, R.id.last_name_text_input_layout, "field 'lastNameTextInputLayout'", TextInputLayout.class);
    target.lastNameEditText = Utils.findRequiredViewAsType(source, R.id.last_name_edit_text, "field 'lastNameEditText'", EditText.class);
    target.firstNameTextInputLayout = Utils.findRequiredViewAsType(source, R.id.first_name_text_input_layout, "field 'firstNameTextInputLayout'", TextInputLayout.class);
    target.firstNameEditText = Utils.findRequiredViewAsType(source, R.id.first_name_edit_text, "field 'firstNameEditText'", EditText.class);
    target.genderTextInputLayout = Utils.findRequiredViewAsType(source, R.id.gender_text_input_layout, "field 'genderTextInputLayout'", TextInputLayout.class);
    target.genderEditText = Utils.findRequiredViewAsType(source, R.id.gender_edit_text, "field 'genderEditText'", EditText.class);
    target.birthdateTextInputLayout = Utils.findRequiredViewAsType(source, R.id.birthdate_text_input_layout, "field 'birthdateTextInputLayout'", TextInputLayout.class);
    target.birthdateEditText = Utils.findRequiredViewAsType(source, R.id.birthdate_edit_text, "field 'birthdateEditText'", EditText.class);
    target.zipCodeTextInputLayout = Utils.findRequiredViewAsType(source, R.id.zipcode_text_input_layout, "field 'zipCodeTextInputLayout'", TextInputLayout.class);
    target.zipCodeEditText = Utils.findRequiredViewAsType(source, R.id.zipcode_edit_text, "field 'zipCodeEditText'", EditText.class);
    target.countryTextInputLayout = Utils.findRequiredViewAsType(source, R.id.country_text_input_layout, "field 'countryTextInputLayout'", TextInputLayout.class);
    target.countryEditText = Utils.findRequiredViewAsType(source, R.id.country_edit_text, "field 'countryEditText'", EditText.class);
    target.joinGameSwitch = Utils.findRequiredViewAsType(source, R.id.join_game_switch, "field 'joinGameSwitch'", SwitchCompat.class);
    target.layoutAddress = Utils.findRequiredViewAsType(source, R.id.layout_address, "field 'layoutAddress'", LinearLayout.class);
    target.phoneTextInputLayout = Utils.findRequiredViewAsType(source, R.id.phone_text_input_layout, "field 'phoneTextInputLayout'", TextInputLayout.class);
    target.phoneEditText = Utils.findRequiredViewAsType(source, R.id.phone_edit_text, "field 'phoneEditText'", EditText.class);
    target.streetTextInputLayout = Utils.findRequiredViewAsType(source, R.id.street_address_text_input_layout, "field 'streetTextInputLayout'", TextInputLayout.class);
    target.streetEditText = Utils.findRequiredViewAsType(source, R.id.street_address_edit_text, "field 'streetEditText'", EditText.class);
    target.cityTextInputLayout = Utils.findRequiredViewAsType(source, R.id.city_text_input_layout, "field 'cityTextInputLayout'", TextInputLayout.class);
    target.cityEditText = Utils.findRequiredViewAsType(source, R.id.city_edittext, "field 'cityEditText'", EditText.class);
    // The save button is looked up once as a plain View, so the same instance is both cast into
    // target.save and given the click listener.
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onSaveClicked'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", AppCompatButton.class);
    saveView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap triggers
    // onSaveClicked once. The clicked view is passed on unchanged.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSaveClicked(clicked);
      }
    });
    // The progress bar is bound as a plain View with no type check, but it is still required to
    // exist.
    target.progressBar = Utils.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and nulling this.target before clearing the fields makes any later
    // unbind() call hit the exception below instead of writing into a released activity.
    ChangeInformationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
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
    target.joinGameSwitch = null;
    target.layoutAddress = null;
    target.phoneTextInputLayout = null;
    target.phoneEditText = null;
    target.streetTextInputLayout = null;
    target.streetEditText = null;
    target.cityTextInputLayout = null;
    target.cityEditText = null;
    target.save = null;
    target.progressBar = null;

    // The listener is removed last through the saved reference, which releases the anonymous
    // listener's hold on the activity.
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
