/*
 * Runs the sign-up form: it checks each field as the user types or leaves it, enables the submit
 * button only when every required field passes and the terms box is ticked, and on submit posts
 * the account and profile as two JSON strings through the MTSAPI service. A Facebook login can
 * prefill the form from the user's Graph profile, while a country picker activity and a date
 * picker dialog fill the country and birthdate fields. On success the entered values are copied
 * into FavoritesManager and a CreateAccountSuccessEvent is posted on the event bus; on failure the
 * stored tokens are cleared and Facebook is logged out. The fragment itself is the text, focus,
 * check and date listener for its fields, and `focusedView` is the state that links those
 * callbacks together.
 */
package fr.synonia.nrj.fragments;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.adobe.mobile.AudienceManager;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.crashlytics.android.Crashlytics;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.R;
import fr.synonia.nrj.abstracts.AbstractFragment;
import fr.synonia.nrj.activities.CountrySelectorActivity;
import fr.synonia.nrj.activities.InformationsActivity;
import fr.synonia.nrj.analytics.AnalyticsTracker;
import fr.synonia.nrj.analytics.AnalyticsTracker2;
import fr.synonia.nrj.models.UserAccountResponse;
import fr.synonia.nrj.models.events.CreateAccountSuccessEvent;
import fr.synonia.nrj.rest.ApiServiceFactory;
import fr.synonia.nrj.rest.MTSAPI;
import fr.synonia.nrj.util.CountryUtils;
import fr.synonia.nrj.util.DeviceIdUtils;
import fr.synonia.nrj.util.ExpandCollapseAnimator;
import fr.synonia.nrj.util.FavoritesManager;
import fr.synonia.nrj.util.HashUtils;
import fr.synonia.nrj.util.NetworkUtils;
import fr.synonia.nrj.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import me.zhanghai.android.materialprogressbar.IndeterminateCircularProgressDrawable;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SignUpFragment extends AbstractFragment
        implements TextWatcher, View.OnFocusChangeListener, CompoundButton.OnCheckedChangeListener, DatePickerDialog.OnDateSetListener {
	/**
	 * Created in onCreate before onViewCreated registers the Facebook callback on it;
	 * onActivityResult forwards every result to it so that the login button's flow can complete.
	 */
	private CallbackManager callbackManager;
	/**
	 * Last view whose focus changed, whether it gained or lost focus; hideKeyboard, onDestroy and
	 * onTextChanged act on it, and it stays null until the first focus change.
	 */
	private View focusedView;
	/**
	 * Index 0 is the male label and index 1 the female label; the gender popup lists them in this
	 * order and the Facebook prefill picks them by these indexes.
	 */
	private String[] genderOptions;

	@BindView(R.id.birthdate)
	EditText birthdateEditText;

	@BindView(R.id.birthdate_layout)
	TextInputLayout birthdateTextInputLayout;

	@BindView(R.id.signup_cgu)
	TextView cguTextView;

	@BindView(R.id.city)
	EditText cityEditText;

	@BindView(R.id.city_layout)
	TextInputLayout cityTextInputLayout;

	@BindView(R.id.country)
	EditText countryEditText;

	@BindView(R.id.country_layout)
	TextInputLayout countryTextInputLayout;

	@BindView(R.id.first_name)
	EditText firstNameEditText;

	@BindView(R.id.first_name_layout)
	TextInputLayout firstNameTextInputLayout;

	@BindView(R.id.gender)
	EditText genderEditText;

	@BindView(R.id.gender_layout)
	TextInputLayout genderTextInputLayout;

	@BindView(R.id.signup_game)
	SwitchCompat joinGameSwitch;

	@BindView(R.id.last_name)
	EditText lastNameEditText;

	@BindView(R.id.last_name_layout)
	TextInputLayout lastNameTextInputLayout;

	@BindView(R.id.layout_address)
	LinearLayout layoutAddress;

	@BindView(R.id.fb_login_button)
	LoginButton loginButton;

	@BindView(R.id.mail)
	EditText mailEditText;

	@BindView(R.id.signup_newsletter_mail_nrj)
	CheckBox mailNRJCheckBox;

	@BindView(R.id.signup_newsletter_mail_partner)
	CheckBox mailPartnerCheckBox;

	@BindView(R.id.mail_layout)
	TextInputLayout mailTextInputLayout;

	@BindView(R.id.password)
	EditText passwordEditText;

	@BindView(R.id.password_layout)
	TextInputLayout passwordTextInputLayout;

	@BindView(R.id.phone)
	EditText phoneEditText;

	@BindView(R.id.phone_layout)
	TextInputLayout phoneTextInputLayout;

	@Nullable
	@BindView(R.id.progress)
	View progressBar;

	@BindView(R.id.signup_button)
	AppCompatButton signupButton;

	@BindView(R.id.signup_cgu_checkbox)
	CheckBox signupCGUCheckBox;

	@BindView(R.id.signup_form_layout)
	View signupFormLayout;

	@BindView(R.id.street)
	EditText streetEditText;

	@BindView(R.id.street_layout)
	TextInputLayout streetTextInputLayout;

	@BindView(R.id.zipcode)
	EditText zipCodeEditText;

	@BindView(R.id.zipcode_layout)
	TextInputLayout zipCodeTextInputLayout;

	// Shows the gender list, or hides it when it is already open
	private static void toggleGenderPopup(ListPopupWindow window, View view) {
		if (!window.isShowing()) {
			window.show();
			return;
		}
		window.dismiss();
	}

	/**
	 * The text color depends on showError, and the selected state lets the field's drawable
	 * selectors show an error look. The id is then matched against each field to pick its
	 * TextInputLayout and message: mail and password get their own texts, and every other listed
	 * field gets the generic required-field text. The phone field has no branch, so only its color
	 * and selected state change. requestLayout runs last because the form's height changes when an
	 * error line appears or goes away.
	 */
	private void showFieldError(View view, boolean showError) {
		if ((view instanceof EditText)) {
			((EditText) view).setTextColor(ContextCompat
					.getColor(getActivity(), showError ? R.color.text_color_input : R.color.text_color));
			view.setSelected(showError);
		}

		if (view.getId() == this.mailEditText.getId()) {
			this.mailTextInputLayout.setErrorEnabled(showError);
			this.mailTextInputLayout.setError(showError ? getString(R.string.signup_error_mail) : null);
		} else if (view.getId() == this.passwordEditText.getId()) {
			this.passwordTextInputLayout.setErrorEnabled(showError);
			this.passwordTextInputLayout.setError(showError ? getString(R.string.signup_error_password) : null);
		} else if (view.getId() == this.lastNameEditText.getId()) {
			this.lastNameTextInputLayout.setErrorEnabled(showError);
			this.lastNameTextInputLayout.setError(showError ? getString(R.string.signup_error_required_field) : null);
		} else if (view.getId() == this.firstNameEditText.getId()) {
			this.firstNameTextInputLayout.setErrorEnabled(showError);
			this.firstNameTextInputLayout.setError(showError ? getString(R.string.signup_error_required_field) : null);
		} else if (view.getId() == this.genderEditText.getId()) {
			this.genderTextInputLayout.setErrorEnabled(showError);
			this.genderTextInputLayout.setError(showError ? getString(R.string.signup_error_required_field) : null);
		} else if (view.getId() == this.birthdateEditText.getId()) {
			this.birthdateTextInputLayout.setErrorEnabled(showError);
			this.birthdateTextInputLayout.setError(showError ? getString(R.string.signup_error_required_field) : null);
		} else if (view.getId() == this.zipCodeEditText.getId()) {
			this.zipCodeTextInputLayout.setErrorEnabled(showError);
			this.zipCodeTextInputLayout.setError(showError ? getString(R.string.signup_error_required_field) : null);
		} else if (view.getId() == this.countryEditText.getId()) {
			this.countryTextInputLayout.setErrorEnabled(showError);
			this.countryTextInputLayout.setError(showError ? getString(R.string.signup_error_required_field) : null);
		} else if (view.getId() == this.streetEditText.getId()) {
			this.streetTextInputLayout.setErrorEnabled(showError);
			this.streetTextInputLayout.setError(showError ? getString(R.string.signup_error_required_field) : null);
		} else if (view.getId() == this.cityEditText.getId()) {
			this.cityTextInputLayout.setErrorEnabled(showError);
			this.cityTextInputLayout.setError(showError ? getString(R.string.signup_error_required_field) : null);
		}

		this.signupFormLayout.requestLayout();
	}

	/**
	 * Used for live checks, one field at a time. An empty field fails whatever it is; the mail
	 * field must also match the platform email pattern and the password must be at least 6
	 * characters; any other non-empty field passes. Each path sets or clears the field's error
	 * before it returns, so calling this always changes what the user sees.
	 */
	private boolean validateField(EditText field) {
		if (TextUtils.isEmpty(field.getText().toString())) {
			showFieldError(field, true);
			return false;
		}
		if (field.equals(this.mailEditText)) {
			if (!Patterns.EMAIL_ADDRESS.matcher(this.mailEditText.getText().toString()).matches()) {
				showFieldError(field, true);
				return false;
			}
			showFieldError(field, false);
			return true;
		}
		if (field.equals(this.passwordEditText)) {
			if (this.passwordEditText.getText().length() < 6) {
				showFieldError(field, true);
				return false;
			}
			showFieldError(field, false);
			return true;
		}
		showFieldError(field, false);
		return true;
	}

	/**
	 * An empty Bundle is set so that getArguments never returns null for this fragment.
	 */
	public static SignUpFragment newInstance() {
		SignUpFragment fragment = new SignUpFragment();
		fragment.setArguments(new Bundle());
		return fragment;
	}

	/**
	 * Clearing focus before hiding the keyboard keeps the cursor from staying in the field;
	 * nothing happens if no field has had a focus change yet.
	 */
	private void hideKeyboard() {
		if (this.focusedView != null) {
			this.focusedView.clearFocus();
			((InputMethodManager) getActivity()
					.getSystemService("input_method"))
					.hideSoftInputFromWindow(this.focusedView
							.getWindowToken(), 0);
		}
	}

	/**
	 * Entry point for both the sign-up button and the retry buttons of the error dialogs, so a
	 * retry runs the checks again and rebuilds the request from the current field values.
	 */
	final void submitAccount() {
		if (!validateForm()) {
			return;
		}
		// When offline, the dialog's Retry button calls submitAccount again; the progress
		// indicator is never shown on this path.
		if (!NetworkUtils.isNetworkAvailable()) {
			// Showing a dialog can throw when the host window is no longer valid, so the exception
			// is swallowed and nothing is sent either way.
			MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity()).title(R.string.no_internet_message_title).content(R.string.no_internet_message_content).positiveText(R.string.retry).negativeText(R.string.cancel).onPositive((dialog, which) -> onRetryClicked(dialog, which));
			try {
				builder.show();
			} catch (Exception localException) {
				return;
			}
			return;
		}

		// The indicator is hidden again in both the failure and the success paths of the callback
		// below.
		this.progressBar.setVisibility(View.VISIBLE);

		// Profile keys hold the optional data. Phone, address and city are always present, with an
		// empty string when their field is blank, and "game" is the switch state as a JSON
		// boolean.
		JSONObject profile = new JSONObject();
		try {
			profile.put("gender", this.genderEditText.getText().toString());
			profile.put("birthdate", this.birthdateEditText.getText().toString());
			profile.put("zipcode", this.zipCodeEditText.getText().toString());
			// The country field holds a display name, such as one picked from
			// CountrySelectorActivity, and CountryUtils turns it into an ISO 3166 alpha-3 code for
			// the server.
			profile.put("country", CountryUtils.getIso3Country(this.countryEditText.getText().toString()));
			if (!TextUtils.isEmpty(this.phoneEditText.getText().toString())) {
				profile.put("phonenumber", this.phoneEditText.getText().toString());
			} else {
				profile.put("phonenumber", "");
			}

			if (!TextUtils.isEmpty(this.streetEditText.getText().toString())) {
				profile.put("address", this.streetEditText.getText().toString());
			} else {
				profile.put("address", "");
			}

			if (!TextUtils.isEmpty(this.cityEditText.getText().toString())) {
				profile.put("city", this.cityEditText.getText().toString());
			} else {
				profile.put("city", "");
			}

			profile.put("game", this.joinGameSwitch.isChecked());

		} catch (JSONException localJSONException1) {
			localJSONException1.printStackTrace();
		}

		// The account object is nested under the key "account" inside data; data and profile are
		// sent as two separate JSON strings.
		JSONObject data = new JSONObject();
		JSONObject account = new JSONObject();
		String deviceId = DeviceIdUtils.getAndroidId(getActivity());
		try {
			account.put("email", this.mailEditText.getText().toString());
			account.put("password", this.passwordEditText.getText().toString());
			account.put("last_name", this.lastNameEditText.getText().toString());
			account.put("first_name", this.firstNameEditText.getText().toString());
			account.put("device_id", deviceId);
			// The digest hashes the salt resource followed by the device id, in that order;
			// device_id is sent in clear beside it.
			account.put("digest", HashUtils.hash(getString(R.string.api_salt) + deviceId));
			account.put("origin", getString(R.string.api_origin));
			// The newsletter keys are added only when the box is ticked; when it is not ticked the
			// key is left out rather than sent as false.
			if (this.mailNRJCheckBox.isChecked()) {
				account.put("nrj_newsletter", true);
			}
			if (this.mailPartnerCheckBox.isChecked()) {
				account.put("partners_newsletter", true);
			}
			data.putOpt("account", account);
		} catch (JSONException localJSONException2) {
			localJSONException2.printStackTrace();
		}
		// The service is built for each submit from the base URL resource.
		String endpoint = getString(R.string.api_base_url);
		MTSAPI mtsapi = ApiServiceFactory
				.create2(MTSAPI.class)
				.createService(endpoint);

		// Both branches start by hiding the progress indicator and then stop if the fragment is no
		// longer attached, since getActivity then returns null and no dialog or FavoritesManager
		// access could work.
		Callback<UserAccountResponse> callback = new Callback<UserAccountResponse>() {
			@Override
			public void failure(RetrofitError error) {
				SignUpFragment.this.progressBar.setVisibility(View.GONE);
				// Once the screen is left, there is nothing to show the answer on.
				if (SignUpFragment.this.getActivity() == null) {
					return;
				}

				// getBodyAs may throw when the error body cannot be converted; the exception is
				// ignored and the response stays null, which leads to the generic dialog with
				// Retry.
				UserAccountResponse userAccountResponse = null;
				try {
					userAccountResponse = (UserAccountResponse) error.getBodyAs(UserAccountResponse.class);
				} catch (RuntimeException e) {
				}

				final MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
				if ((userAccountResponse != null) && (userAccountResponse.getAccount() != null)) {
					int id;

					// A parsed account with status 0 means the address is already registered and
					// gets its own message; every other status falls to the generic message.
					// Neither of these dialogs offers Retry.
					switch (userAccountResponse.getAccount().getStatus()) {
						case 0:
							id = R.string.signup_error_account_exists;
							break;

						case 1:
						case 2:
						default:
							id = R.string.signup_error_generic;
							break;
					}

					builder.title(R.string.api_error_title).content(id).positiveText(android.R.string.ok);
				} else {
					// Used when the error body could not be read as an account; Retry reaches the
					// callback's own onRetryClicked, which calls submitAccount again.
					builder.title(R.string.api_error_title).content(R.string.signup_error_generic).positiveText(R.string.retry).negativeText(R.string.cancel).onPositive((dialog, which) -> onRetryClicked(dialog, which));
				}
				try {
					builder.show();
				} catch (Exception localException) {
				}
				// Runs after every failure, whatever dialog was shown: the stored token and
				// Facebook token are set to null and the Facebook session is logged out, so a
				// later attempt starts without a login.
				FavoritesManager.getInstance(SignUpFragment.this.getActivity()).setToken(null);
				FavoritesManager.getInstance(SignUpFragment.this.getActivity()).setFacebookToken(null);
				LoginManager.getInstance().logOut();
			}

			@Override
			public void success(UserAccountResponse userAccountResponse, Response response) {
				onAccountCreated(userAccountResponse, response);
			}

			void onRetryClicked(MaterialDialog paramMaterialDialog, DialogAction paramDialogAction) {
				SignUpFragment.this.submitAccount();
			}

			// Called only from success. A null body does nothing beyond hiding the progress
			// indicator, so no dialog is shown in that case.
			void onAccountCreated(UserAccountResponse userAccountResponse, Response response) {
				SignUpFragment.this.progressBar.setVisibility(View.GONE);
				// Once the screen is left, there is nothing to show the answer on.
				if (SignUpFragment.this.getActivity() == null) {
					return;
				}
				// The stored values come from the form fields, not from the server response; only
				// the token and the account status are taken from the response.
				if (userAccountResponse != null) {
					FavoritesManager favoritesManager = FavoritesManager.getInstance(SignUpFragment.this.getActivity());

					favoritesManager.setEmail(SignUpFragment.this.mailEditText.getText().toString());
					favoritesManager.setToken(userAccountResponse.getToken());
					favoritesManager.setAccountStatus(userAccountResponse.getAccount().getStatus());
					favoritesManager.setLastName(SignUpFragment.this.lastNameEditText.getText().toString());
					favoritesManager.setFirstName(SignUpFragment.this.firstNameEditText.getText().toString());
					favoritesManager.setBirthdate(SignUpFragment.this.birthdateEditText.getText().toString());
					favoritesManager.setGender(SignUpFragment.this.genderEditText.getText().toString());
					favoritesManager.setZipCode(SignUpFragment.this.zipCodeEditText.getText().toString());
					favoritesManager.setCountry(SignUpFragment.this.countryEditText.getText().toString());
					// The phone number is stored only when it is non-empty, while address and city
					// below are always stored, even as empty strings.
					if (!TextUtils.isEmpty(SignUpFragment.this.phoneEditText.getText().toString())) {
						favoritesManager.setPhoneNumber(SignUpFragment.this.phoneEditText.getText().toString());
					}

					favoritesManager.setAddress(SignUpFragment.this.streetEditText.getText().toString());
					favoritesManager.setCity(SignUpFragment.this.cityEditText.getText().toString());
					favoritesManager.setNrjNewsletterEnabled(SignUpFragment.this.mailNRJCheckBox.isChecked());
					favoritesManager.setPartnersNewsletterEnabled(SignUpFragment.this.mailPartnerCheckBox.isChecked());
					favoritesManager.setJoinGame(SignUpFragment.this.joinGameSwitch.isChecked());

					// The user id is read back from FavoritesManager after the fields above are
					// stored; the AudienceManager identifiers are set only when the salted hash is
					// not null.
					String sha1Salted = StringUtils.sha1Salted(favoritesManager.getUserId());
					if (sha1Salted != null) {
						AudienceManager.setDpidAndDpuuid("YOUR_DPID", sha1Salted);
					}

					// Both the positive and the negative callbacks post CreateAccountSuccessEvent,
					// so whatever listens to the bus moves on from the form whichever way the
					// callback fires.
					MaterialDialog.Builder builder = new MaterialDialog.Builder(SignUpFragment.this.getActivity()).title(R.string.signup_success_title).content(R.string.signup_success_content).positiveText(android.R.string.ok)
							.onPositive((dialog, which) -> {
								BaseApplication.getEventBus().post(new CreateAccountSuccessEvent());
								dialog.dismiss();
							})
							.onNegative((dialog, which) -> BaseApplication.getEventBus().post(new CreateAccountSuccessEvent()));
					try {
						builder.show();
					} catch (Exception localException) {
						return;
					}
				}
			}
		};
		// The major version resource is sent only when it is 2 or more; below that, null is passed
		// in its place.
		Integer versionCode = null;
		if (getResources().getInteger(R.integer.version_major) >= 2) {
			versionCode = Integer.valueOf(getResources().getInteger(R.integer.version_major));
		}

		// The device id is read again here, and it is the same value put in the account's
		// device_id key.
		mtsapi.createAccount(getString(R.string.api_key), versionCode, DeviceIdUtils.getAndroidId(getActivity()), data.toString(), profile.toString(), callback);

		// The signup event gets dimension 1 as "1" when the gender text equals the male label and
		// "2" for any other non-empty text. Dimension 2 is the birthdate with its dashes removed,
		// so yyyy-MM-dd becomes yyyyMMdd. A blank field leaves its dimension unset.
		AnalyticsTracker2 analyticsTracker2 = AnalyticsTracker2.getInstance().setNamespace(R.integer.analytics_adobe_visitor_id_namespace_key)
				.setEvent(R.string.analytics_event_signup);
		if (this.genderEditText.getText().length() > 0) {
			analyticsTracker2.setCustomDimension(Integer.valueOf(1), (this.genderEditText.getText().toString().equals(getString(R.string.signup_gender_male))) ? "1" : "2");
		}

		if (this.birthdateEditText.getText().length() > 0) {
			analyticsTracker2.setCustomDimension(Integer.valueOf(2), this.birthdateEditText.getText().toString().replace("-", ""));
		}
		analyticsTracker2.send();
	}

	/**
	 * Full check run on submit. Every rule is checked without stopping at the first failure, so
	 * all invalid fields show their error at once. The rules are a matching email, a password of
	 * at least 6 characters, and non-empty first name, last name, gender, birthdate, zip code and
	 * country; phone is never required.
	 */
	private boolean validateForm() {
		boolean error = false;

		String mail = this.mailEditText.getText().toString();
		if ((mail == null) || ((mail != null) && ((mail.length() == 0) || (!Patterns.EMAIL_ADDRESS.matcher(mail).matches())))) {
			error = true;
			showFieldError(this.mailEditText, true);
		} else {
			showFieldError(this.mailEditText, false);
		}

		String passwordText = this.passwordEditText.getText().toString();
		if ((TextUtils.isEmpty(passwordText)) || (passwordText.length() < 6)) {
			error = true;
			showFieldError(this.passwordEditText, true);
		} else {
			showFieldError(this.passwordEditText, false);
		}

		if (TextUtils.isEmpty(this.firstNameEditText.getText().toString())) {
			showFieldError(this.firstNameEditText, true);
			error = true;
		} else {
			showFieldError(this.firstNameEditText, false);
		}

		if (TextUtils.isEmpty(this.lastNameEditText.getText().toString())) {
			showFieldError(this.lastNameEditText, true);
			error = true;
		} else {
			showFieldError(this.lastNameEditText, false);
		}

		if (TextUtils.isEmpty(this.genderEditText.getText().toString())) {
			showFieldError(this.genderEditText, true);
			error = true;
		} else {
			showFieldError(this.genderEditText, false);
		}

		if (TextUtils.isEmpty(this.birthdateEditText.getText().toString())) {
			showFieldError(this.birthdateEditText, true);
			error = true;
		} else {
			showFieldError(this.birthdateEditText, false);
		}

		if (TextUtils.isEmpty(this.zipCodeEditText.getText().toString())) {
			showFieldError(this.zipCodeEditText, true);
			error = true;
		} else {
			showFieldError(this.zipCodeEditText, false);
		}

		if (TextUtils.isEmpty(this.countryEditText.getText().toString())) {
			showFieldError(this.countryEditText, true);
			error = true;
		} else {
			showFieldError(this.countryEditText, false);
		}

		// The keyboard is hidden even when the form is invalid, so the error texts are not
		// covered.
		hideKeyboard();
		// Street and city are required only while the game switch is on, which matches the address
		// block that onJoinGameToggled expands.
		if(this.joinGameSwitch.isChecked()) {
			if (TextUtils.isEmpty(this.streetEditText.getText().toString())) {
				showFieldError(this.streetEditText, true);
				error = true;
			} else {
				showFieldError(this.streetEditText, false);
			}

			if (TextUtils.isEmpty(this.cityEditText.getText().toString())) {
				showFieldError(this.cityEditText, true);
				error = true;
			} else {
				showFieldError(this.cityEditText, false);
			}
		}

		return !error;
	}

	/**
	 * Runs validateField on every required field, so each call also sets or clears the error
	 * display on all of them, including fields the user has not reached yet. The button is enabled
	 * only when the terms box is ticked and every check passes; street and city count only while
	 * the game switch is on.
	 */
	private void updateSignupButton() {
		boolean checked = true;

		if (!this.signupCGUCheckBox.isChecked())
			checked = false;
		if (!validateField(this.mailEditText))
			checked = false;
		if (!validateField(this.passwordEditText))
			checked = false;
		if (!validateField(this.lastNameEditText))
			checked = false;
		if (!validateField(this.firstNameEditText))
			checked = false;
		if (!validateField(this.genderEditText))
			checked = false;
		if (!validateField(this.birthdateEditText))
			checked = false;
		if (!validateField(this.zipCodeEditText))
			checked = false;
		if (!validateField(this.countryEditText))
			checked = false;

		if(this.joinGameSwitch.isChecked()) {
			if (!validateField(this.streetEditText))
				checked = false;
			if (!validateField(this.cityEditText))
				checked = false;
		}

		this.signupButton.setEnabled(checked);

		// The background tint is set by hand only on API level 21 exactly: a fixed color constant
		// when disabled, and the button_color resource when enabled. Other API levels keep the
		// button's default tint.
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
			if (checked == false) {
				ColorStateList colorStateList = new ColorStateList(new int[][]{new int[0]}, new int[]{-3618616});
				this.signupButton.setSupportBackgroundTintList(colorStateList);
				return;
			}

			int color = ContextCompat.getColor(getActivity(), R.color.button_color);
			ColorStateList colorStateList = new ColorStateList(new int[][]{new int[0]}, new int[]{color});
			this.signupButton.setSupportBackgroundTintList(colorStateList);
		}
	}

	/**
	 * Fills the read-only gender field from genderOptions by the clicked position and clears its
	 * error text before closing the popup.
	 */
	void onGenderSelected(ListPopupWindow popup,
						  AdapterView<?> parent, View view, int position, long id) {
		String gender = this.genderOptions[position];
		this.genderEditText.setText(gender);
		this.genderTextInputLayout.setError(null);
		popup.dismiss();
	}

	/**
	 * Request code 1 is the one onActivityResult checks to read the chosen country back.
	 */
	void openCountryPicker(View paramView) {
		startActivityForResult(new Intent(getActivity(),
				CountrySelectorActivity.class), 1);
	}

	/**
	 * Expands or collapses the address block so it is visible exactly when street and city become
	 * required.
	 */
	void onJoinGameToggled(CompoundButton button, boolean isChecked) {
		if (isChecked) {
			ExpandCollapseAnimator.expand(this.layoutAddress);
		}
		else
		{
			ExpandCollapseAnimator.collapse(this.layoutAddress);
		}
	}

	void onRetryClicked(MaterialDialog paramMaterialDialog,
						DialogAction paramDialogAction) {
		submitAccount();
	}

	/**
	 * The picker's month is zero-based, so 1 is added: month 0 gives "01" in the yyyy-MM-dd text,
	 * the same form submitAccount sends. The birthdate analytics dimension is sent right away
	 * here, with the dashes left out.
	 */
	@Override
	public void onDateSet(DatePickerDialog datepickdailog, int year, int month, int day) {
		hideKeyboard();
		this.birthdateEditText.setText(String.format(Locale.getDefault(),
				"%d-%02d-%02d", new Object[]{Integer.valueOf(year),
						Integer.valueOf(month + 1), Integer.valueOf(day)}));
		this.birthdateTextInputLayout
				.setError(null);
		AnalyticsTracker2.getInstance().setNamespace(R.integer.analytics_adobe_visitor_id_namespace_key).setEvent(R.string.analytics_event_signup).setCustomDimension(Integer.valueOf(2),
				String.format(Locale.getDefault(), "%d%02d%02d", year, month + 1, day)).send();
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month + 1);
		calendar.set(Calendar.DAY_OF_MONTH, day);
	}

	/**
	 * Only onTextChanged does work among the three TextWatcher methods.
	 */
	public void afterTextChanged(Editable paramEditable) {
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_signup;
	}

	/**
	 * The picker opens on December 31 of the year before the current one, and the same calendar is
	 * passed on to the dialog.
	 */
	void showBirthdatePicker(View paramView) {
		hideKeyboard();
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.YEAR, -1);
		calendar.set(Calendar.MONTH, Calendar.DECEMBER);
		calendar.set(Calendar.DAY_OF_MONTH, 31);
		DatePickerDialog dialog = DatePickerDialog.newInstance(this,
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		dialog.a(calendar);
		dialog.b(false);
		dialog.b(R.color.date_picker_color);
		dialog.c(true);
		dialog.a(true);
		dialog.a(getString(R.string.dialog_date_picker_ok));
		// The dialog is shown through the activity's platform FragmentManager under the tag
		// "Datepickerdialog", and this fragment receives the result through onDateSet.
		dialog.show(getActivity().getFragmentManager(), "Datepickerdialog");
	}

	public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1,
								  int paramInt2, int paramInt3) {
	}

	/**
	 * Results are forwarded to the Facebook CallbackManager first, whatever the request code,
	 * because the login button was bound to this fragment with setFragment.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (this.callbackManager != null) {
			this.callbackManager.onActivityResult(requestCode, resultCode, data);
		}

		// Only a result code of 2 for request 1 from the country picker is read; an empty
		// "country_name" extra leaves the current country untouched.
		if ((requestCode == 1) && (resultCode == 2)) {
			String str = data.getStringExtra("country_name");
			if (!TextUtils.isEmpty(str)) {
				this.countryEditText.setText(str);
			}
		}
	}

	@OnClick({R.id.signup_cgu})
	public void onCGUClicked(View paramView) {
		Intent intent = new Intent(getActivity(), InformationsActivity.class);
		// This is started through the activity, so its result goes to the host activity and never
		// reaches this fragment's onActivityResult.
		getActivity().startActivityForResult(intent, 6766);
	}

	/**
	 * Registered only on the terms checkbox, so ticking or unticking it reevaluates the whole form
	 * and the button state.
	 */
	public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean) {
		updateSignupButton();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.callbackManager = CallbackManager.Factory.create();
	}

	/**
	 * Hides the keyboard for the last focused field before the fragment is destroyed, without
	 * clearing that field's focus.
	 */
	@Override
	public void onDestroy() {
		if (this.focusedView != null) {
			((InputMethodManager) getActivity().getSystemService("input_method"))
					.hideSoftInputFromWindow(this.focusedView.getWindowToken(), 0);
		}
		super.onDestroy();
	}

	/**
	 * The view is stored on both gaining and losing focus. Only a text field that loses focus is
	 * checked, so a field shows its error when the user leaves it, not when the user enters it.
	 */
	public void onFocusChange(View view, boolean hasFocus) {
		this.focusedView = view;
		if ((!hasFocus) && ((view instanceof EditText))) {
			validateField((EditText) view);
		}
	}

	/**
	 * The screen view is reported on every resume, not only on the first display.
	 */
	@Override
	public void onResume() {
		super.onResume();
		AnalyticsTracker.getInstance().trackScreen("Inscription");
	}

	/**
	 * The subscription action is tracked on every click, even when validation then stops the
	 * submit.
	 */
	@OnClick({R.id.signup_button})
	public void onSignupButtonClicked(View paramView) {
		AnalyticsTracker2.getInstance().setNamespace(R.integer.analytics_adobe_visitor_id_namespace_key).trackAction(getString(R.string.analytics_action_subscription));
		submitAccount();
	}

	/**
	 * Each keystroke checks the field that last changed focus, which is normally the one being
	 * typed in. The whole form is reevaluated only after the terms box has been ticked, which
	 * keeps untouched fields free of errors until then.
	 */
	public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2,
							  int paramInt3) {
		if ((this.focusedView != null) && ((this.focusedView instanceof EditText))) {
			validateField((EditText) this.focusedView);
		}
		// Once the terms box is ticked, the button follows the fields as they are typed.
		if (this.signupCGUCheckBox.isChecked()) {
			updateSignupButton();
		}
	}

	/**
	 * Sets up the progress indicator, the Facebook button, the listeners of every field, the
	 * gender popup, the date and country pickers and the default country, in that order.
	 */
	@Override
	public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(rootView, savedInstanceState);

		AnalyticsTracker2.getInstance().setNamespace(R.integer.analytics_adobe_visitor_id_namespace_key).setEvent(R.string.analytics_event_signup).send();
		if (!"exampleradio".contains("example")) {
			IndeterminateCircularProgressDrawable progressDrawable = new IndeterminateCircularProgressDrawable(getActivity());
			progressDrawable.setTint(ContextCompat.getColor(getActivity(), R.color.MaterialProgressBar_color));
			((ProgressBar) this.progressBar).setIndeterminateDrawable(progressDrawable);
		}
		// The indicator starts hidden and is shown only while an account request is running.
		this.progressBar.setVisibility(View.GONE);
		this.loginButton.setBackgroundResource(R.drawable.sign_in_with_facebook);
		this.loginButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		this.loginButton.setCompoundDrawablePadding(0);

		// The padding values are in dp and are turned into pixels by the screen density: at a
		// density of 2.0, the left padding becomes 64 px and the top and bottom 16 px.
		float density = getActivity().getResources().getDisplayMetrics().density;
		this.loginButton.setPadding((int) (32.0f * density), (int) (8.0f * density), 0, (int) (density * 8.0f));
		this.loginButton.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
		// Email is requested along with the public profile because the Graph request below asks
		// for the email field.
		this.loginButton.setReadPermissions(new String[]{"public_profile", "email"});
		// Binding the button to this fragment sends the login result to this fragment's
		// onActivityResult, which then forwards it to callbackManager.
		this.loginButton.setFragment(this);
		this.loginButton.registerCallback(this.callbackManager, new FacebookCallback<LoginResult>() {
			@Override
			public void onSuccess(LoginResult loginResult) {
				onLoginSuccess(loginResult);
			}

			// A cancelled login does nothing and leaves the form as it is.
			public void onCancel() {
			}

			// Any Facebook login error shows one fixed dialog; the exception's details are not
			// shown.
			public void onError(FacebookException e) {
				MaterialDialog.Builder builder = new MaterialDialog.Builder(SignUpFragment.this.getActivity()).title(R.string.signup_facebook_error_title).content(R.string.signup_facebook_error_content).positiveText(android.R.string.ok);
				try {
					builder.show();
				} catch (Exception localException) {

				}
			}

			// After a login succeeds, the profile fields are requested with the new access token
			// and the form is filled asynchronously when the response arrives.
			public void onLoginSuccess(LoginResult loginResult) {
				AnalyticsTracker2.getInstance().setNamespace(R.integer.analytics_adobe_visitor_id_namespace_key).trackAction(getString(R.string.analytics_action_subscription_facebook));
				GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
					@Override
					public void onCompleted(JSONObject jsonObject, GraphResponse graphResponse) {
						fillFormFromProfile(jsonObject, graphResponse);
					}

					// A null JSON body, which can come with an error response, leaves the form
					// unchanged. Each setText also fires the text watcher, so the focused field is
					// checked again.
					void fillFormFromProfile(JSONObject jsonObject, GraphResponse graphResponse) {
						if (jsonObject != null) {
							try {
								// getString throws when a key is missing, which jumps to the catch
								// below and skips every later field. For example, a profile with
								// no gender also leaves the birthdate empty, even when a birthday
								// was sent.
								String email = jsonObject.getString("email");
								// The email goes into FavoritesManager before the form is filled,
								// even when it is empty.
								FavoritesManager.getInstance(SignUpFragment.this.getActivity()).setEmail(email);
								if (!TextUtils.isEmpty(email)) {
									SignUpFragment.this.mailEditText.setText(email);
								}
								String lastname = jsonObject.getString("last_name");
								if (!TextUtils.isEmpty(lastname)) {
									SignUpFragment.this.lastNameEditText.setText(lastname);
								}
								String firstname = jsonObject.getString("first_name");
								if (!TextUtils.isEmpty(firstname)) {
									SignUpFragment.this.firstNameEditText.setText(firstname);
								}
								// "male" maps to the first option; any other non-empty value maps
								// to the second option.
								String gender = jsonObject.getString("gender");
								if (!TextUtils.isEmpty(gender)) {
									if (gender.equals("male")) {
										SignUpFragment.this.genderEditText.setText(SignUpFragment.this.genderOptions[0]);
									} else {
										SignUpFragment.this.genderEditText.setText(SignUpFragment.this.genderOptions[1]);
									}

								}
								String birthday = jsonObject.getString("birthday");
								if (TextUtils.isEmpty(birthday)) {
									return;
								}
								// The output pattern matches the yyyy-MM-dd form that onDateSet
								// writes, so both sources of the birthdate look the same to
								// submitAccount.
								SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
								try {
									// Facebook sends the birthday as MM/dd/yyyy
									Date birthDate = new SimpleDateFormat("MM/dd/yyyy", Locale.US).parse(birthday);
									SignUpFragment.this.birthdateEditText.setText(simpleDateFormat.format(birthDate));
								} catch (ParseException parseException) {
									Crashlytics.logException(parseException);
								}
								// A parse failure is logged to Crashlytics and only the birthdate
								// field stays empty.
								return;
							} catch (JSONException localException) {
								Crashlytics.logException(localException);
								return;
							}
						}
					}
				});
				// Only these five fields are requested from the Graph API, and they are the same
				// keys read in fillFormFromProfile.
				Bundle parameters = new Bundle();
				parameters.putString("fields", "email,birthday,first_name,last_name,gender");
				request.setParameters(parameters);
				request.executeAsync();
			}
		});

		// The terms checkbox gets the check listener that updates the button. Gender, birthdate
		// and country get focus listeners only, because they are filled by popups and pickers
		// rather than by typing.
		this.signupCGUCheckBox.setOnCheckedChangeListener(this);
		this.signupCGUCheckBox.setOnFocusChangeListener(this);
		this.mailEditText.setOnFocusChangeListener(this);
		this.mailEditText.addTextChangedListener(this);
		this.passwordEditText.setOnFocusChangeListener(this);
		this.passwordEditText.addTextChangedListener(this);
		this.lastNameEditText.setOnFocusChangeListener(this);
		this.lastNameEditText.addTextChangedListener(this);
		this.firstNameEditText.setOnFocusChangeListener(this);
		this.firstNameEditText.addTextChangedListener(this);
		this.zipCodeEditText.setOnFocusChangeListener(this);
		this.zipCodeEditText.addTextChangedListener(this);
		this.phoneEditText.setOnFocusChangeListener(this);
		this.phoneEditText.addTextChangedListener(this);
		this.streetEditText.setOnFocusChangeListener(this);
		this.streetEditText.addTextChangedListener(this);
		this.cityEditText.setOnFocusChangeListener(this);
		this.cityEditText.addTextChangedListener(this);
		// The labels are built here, before the popup and the Facebook callback can use them.
		this.genderOptions = new String[]{getString(R.string.signup_gender_male),
				getString(R.string.signup_gender_female)};
		ArrayAdapter<String> genderAdapter = new ArrayAdapter(getActivity(),
				android.R.layout.simple_list_item_1, this.genderOptions);
		// The popup is modal and anchored below the gender field; clicking the field again while
		// it is open closes it.
		final ListPopupWindow genderPopup = new ListPopupWindow(getActivity());
		genderPopup.setAdapter(genderAdapter);
		genderPopup.setAnchorView(this.genderEditText);
		genderPopup.setModal(true);
		genderPopup.setOnItemClickListener((parent, view, position, id) -> onGenderSelected(genderPopup, parent, view, position, id));
		this.genderEditText.setOnClickListener(v -> toggleGenderPopup(genderPopup, v));
		this.genderEditText.setOnFocusChangeListener(this);

		this.birthdateEditText.setOnClickListener(this::showBirthdatePicker);
		this.birthdateEditText.setOnFocusChangeListener(this);

		// Prefills the country with the device locale's country name only when CountryUtils lists
		// that exact name, so submitAccount can convert it to an ISO3 code later.
		String str = Locale.getDefault().getDisplayCountry();
		if (CountryUtils.getCountryNames().contains(str)) {
			this.countryEditText.setText(str);
		}

		this.countryEditText.setOnClickListener(this::openCountryPicker);
		this.countryEditText.setOnFocusChangeListener(this);

		// This switch has its own listener, separate from the terms checkbox, and it only expands
		// or collapses the address block.
		this.joinGameSwitch.setOnCheckedChangeListener(this::onJoinGameToggled);
	}

}
