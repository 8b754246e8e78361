/*
 * Connects a SettingsFragment to the views of its inflated layout. The constructor looks each view
 * up in source and assigns it to the matching field: required lookups throw when a view is
 * missing, and optional ones leave the field null. The four clickable views also get debounced
 * click listeners that call the fragment's click methods. unbind undoes all of this, and a second
 * call throws.
 */
package fr.synonia.nrj.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.synonia.nrj.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is what lets a repeated unbind be detected.
   */
  private SettingsFragment target;

  /**
   * The four clickable views are kept so that unbind can remove their listeners after the
   * fragment's fields are nulled.
   */
  private View changeInformationView;

  private View changePasswordView;

  private View deleteAccountView;

  private View logOutView;

  @UiThread
  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    View view;
    // This is an optional lookup, so the field is null when the layout has no switch_facebook
    // view.
    target.facebookSwitch = Utils.findOptionalViewAsType(source, R.id.switch_facebook, "field 'facebookSwitch'", SwitchCompat.class);
    target.tipsSwitch = Utils.findRequiredViewAsType(source, R.id.switch_tips, "field 'tipsSwitch'", SwitchCompat.class);
    // A plain findViewById with no presence or type check, so the field may be null.
    target.qualityView = source.findViewById(R.id.fragment_settings_quality);
    target.settingInfoTitle = Utils.findRequiredView(source, R.id.activity_setting_title, "field 'settingInfoTitle'");
    target.settingAppTitle = Utils.findRequiredView(source, R.id.activity_setting_app_title, "field 'settingAppTitle'");
    target.versionNumberValue = Utils.findRequiredViewAsType(source, R.id.activity_setting_app_version_value, "field 'versionNumberValue'", TextView.class);
    target.accountLayout = Utils.findRequiredViewAsType(source, R.id.activity_setting_account_login_layout, "field 'accountLayout'", LinearLayout.class);
    target.settingAccountEmail = Utils.findRequiredViewAsType(source, R.id.activity_setting_account_email, "field 'settingAccountEmail'", TextView.class);
    target.mailNRJCheckBox = Utils.findRequiredViewAsType(source, R.id.chkbox_mail_nrj, "field 'mailNRJCheckBox'", CheckBox.class);
    target.mailPartnerCheckBox = Utils.findRequiredViewAsType(source, R.id.chkbox_mail_partner, "field 'mailPartnerCheckBox'", CheckBox.class);
    // The description string appears in the exception message when the view is missing, naming
    // both the field and the click method.
    view = Utils.findRequiredView(source, R.id.activity_setting_change_information, "field 'settingChangeInformation' and method 'onChangeInformationClicked'");
    target.settingChangeInformation = view;
    changeInformationView = view;
    // The debouncing listener filters rapid repeated clicks before forwarding to the fragment
    // method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeInformationClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_setting_change_password, "field 'settingAccountChangePassword' and method 'onChangePasswordClicked'");
    target.settingAccountChangePassword = view;
    changePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangePasswordClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_delete_account, "field 'settingsDeleteAccountButton' and method 'onDeleteAccountClicked'");
    // castView checks that the found view is an AppCompatButton and throws with the description if
    // it is not.
    target.settingsDeleteAccountButton = Utils.castView(view, R.id.setting_delete_account, "field 'settingsDeleteAccountButton'", AppCompatButton.class);
    deleteAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteAccountClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_log_out, "field 'settingsLogOutButton' and method 'onLogOutClicked'");
    target.settingsLogOutButton = Utils.castView(view, R.id.setting_log_out, "field 'settingsLogOutButton'", AppCompatButton.class);
    logOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLogOutClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsFragment target = this.target;
    // Guards against a second unbind, since the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.facebookSwitch = null;
    target.tipsSwitch = null;
    target.qualityView = null;
    target.settingInfoTitle = null;
    target.settingAppTitle = null;
    target.versionNumberValue = null;
    target.accountLayout = null;
    target.settingAccountEmail = null;
    target.mailNRJCheckBox = null;
    target.mailPartnerCheckBox = null;
    target.settingChangeInformation = null;
    target.settingAccountChangePassword = null;
    target.settingsDeleteAccountButton = null;
    target.settingsLogOutButton = null;

    // Removing the listeners stops the views from keeping references to the fragment through the
    // anonymous listener classes.
    changeInformationView.setOnClickListener(null);
    changeInformationView = null;
    changePasswordView.setOnClickListener(null);
    changePasswordView = null;
    deleteAccountView.setOnClickListener(null);
    deleteAccountView = null;
    logOutView.setOnClickListener(null);
    logOutView = null;
  }
}
