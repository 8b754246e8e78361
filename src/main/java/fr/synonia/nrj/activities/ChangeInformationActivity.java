package fr.synonia.nrj.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import fr.synonia.nrj.R;
import fr.synonia.nrj.abstracts.AbstractActivity;
import fr.synonia.nrj.models.UserAccountResponse;
import fr.synonia.nrj.rest.ApiServiceFactory;
import fr.synonia.nrj.rest.MTSAPI;
import fr.synonia.nrj.util.CountryUtils;
import fr.synonia.nrj.util.DeviceIdUtils;
import fr.synonia.nrj.util.ExpandCollapseAnimator;
import fr.synonia.nrj.util.FavoritesManager;
import fr.synonia.nrj.util.HashUtils;
import fr.synonia.nrj.util.NetworkUtils;

import java.net.HttpURLConnection;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Edits the stored profile of the signed-in account. The form is filled from FavoritesManager and
 * sent with MTSAPI.updateAccount in the two payloads sign-up uses (account, profile); the new
 * values are stored once the server accepts them, and the screen ends with RESULT_OK.
 */
public class ChangeInformationActivity extends AbstractActivity implements DatePickerDialog.OnDateSetListener {

    private static final int REQUEST_COUNTRY = 1;

    Toolbar toolbar;
    TextInputLayout mailTextInputLayout;
    EditText mailEditText;
    TextInputLayout passwordTextInputLayout;
    EditText passwordEditText;
    TextInputLayout lastNameTextInputLayout;
    EditText lastNameEditText;
    TextInputLayout firstNameTextInputLayout;
    EditText firstNameEditText;
    TextInputLayout genderTextInputLayout;
    EditText genderEditText;
    TextInputLayout birthdateTextInputLayout;
    EditText birthdateEditText;
    TextInputLayout zipCodeTextInputLayout;
    EditText zipCodeEditText;
    TextInputLayout countryTextInputLayout;
    EditText countryEditText;
    SwitchCompat joinGameSwitch;
    LinearLayout layoutAddress;
    TextInputLayout phoneTextInputLayout;
    EditText phoneEditText;
    TextInputLayout streetTextInputLayout;
    EditText streetEditText;
    TextInputLayout cityTextInputLayout;
    EditText cityEditText;
    AppCompatButton save;
    View progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!getResources().getBoolean(R.bool.is_tablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_information);
        ButterKnife.bind(this);
        try {
            setSupportActionBar(toolbar);
        } catch (Throwable ignored) {
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.colorPrimary)));
            actionBar.setTitle(R.string.layout_settings_change_information);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.ic_arrow_left_white));
        }
        progressBar.setVisibility(View.GONE);
        // The e-mail names the account and the password has its own screen: neither is edited here.
        mailEditText.setEnabled(false);
        passwordTextInputLayout.setVisibility(View.GONE);

        FavoritesManager session = FavoritesManager.getInstance(this);
        mailEditText.setText(session.getEmail());
        lastNameEditText.setText(session.getLastName());
        firstNameEditText.setText(session.getFirstName());
        String gender = session.getGender();
        if (getString(R.string.male_gender).equals(gender)) {
            gender = getString(R.string.signup_gender_male);
        } else if (getString(R.string.female_gender).equals(gender)) {
            gender = getString(R.string.signup_gender_female);
        }
        genderEditText.setText(gender);
        birthdateEditText.setText(session.getBirthday());
        zipCodeEditText.setText(session.getZipCode());
        countryEditText.setText(session.getCountry());
        phoneEditText.setText(session.getPhoneNumber());
        streetEditText.setText(session.getAddress());
        cityEditText.setText(session.getCity());
        joinGameSwitch.setChecked(session.isJoinGame());
        layoutAddress.setVisibility(session.isJoinGame() ? View.VISIBLE : View.GONE);

        joinGameSwitch.setOnCheckedChangeListener((button, checked) -> {
            if (checked) {
                ExpandCollapseAnimator.expand(layoutAddress);
            } else {
                ExpandCollapseAnimator.collapse(layoutAddress);
            }
        });
        genderEditText.setOnClickListener(this::showGenderPicker);
        birthdateEditText.setOnClickListener(this::showBirthdatePicker);
        countryEditText.setOnClickListener(view -> startActivityForResult(new Intent(this, CountrySelectorActivity.class), REQUEST_COUNTRY));
    }

    void showGenderPicker(View view) {
        new MaterialDialog.Builder(this)
                .items(getString(R.string.signup_gender_male), getString(R.string.signup_gender_female))
                .itemsCallback((dialog, itemView, position, text) -> genderEditText.setText(text))
                .show();
    }

    void showBirthdatePicker(View view) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -1);
        DatePickerDialog dialog = DatePickerDialog.newInstance(this,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.a(calendar);
        dialog.a(getString(R.string.dialog_date_picker_ok));
        dialog.show(getFragmentManager(), "Datepickerdialog");
    }

    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int month, int day) {
        birthdateEditText.setText(String.format(Locale.getDefault(), "%d-%02d-%02d", year, month + 1, day));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_COUNTRY && resultCode == 2 && data != null
                && !TextUtils.isEmpty(data.getStringExtra("country_name"))) {
            countryEditText.setText(data.getStringExtra("country_name"));
        }
    }

    /**
     * Marks an empty field as required; returns true when it is filled.
     */
    private boolean checkRequired(TextInputLayout layout, EditText field) {
        boolean filled = !TextUtils.isEmpty(field.getText().toString());
        layout.setErrorEnabled(!filled);
        layout.setError(filled ? null : getString(R.string.signup_error_required_field));
        return filled;
    }

    private boolean validateForm() {
        boolean valid = checkRequired(lastNameTextInputLayout, lastNameEditText);
        valid &= checkRequired(firstNameTextInputLayout, firstNameEditText);
        valid &= checkRequired(genderTextInputLayout, genderEditText);
        valid &= checkRequired(birthdateTextInputLayout, birthdateEditText);
        valid &= checkRequired(zipCodeTextInputLayout, zipCodeEditText);
        valid &= checkRequired(countryTextInputLayout, countryEditText);
        if (joinGameSwitch.isChecked()) {
            valid &= checkRequired(streetTextInputLayout, streetEditText);
            valid &= checkRequired(cityTextInputLayout, cityEditText);
        }
        return valid;
    }

    public void onSaveClicked(View view) {
        if (!validateForm()) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            new MaterialDialog.Builder(this)
                    .title(R.string.connectivity_error_title)
                    .content(R.string.connectivity_error)
                    .positiveText(android.R.string.ok)
                    .show();
            return;
        }
        progressBar.setVisibility(View.VISIBLE);

        final FavoritesManager session = FavoritesManager.getInstance(this);
        String deviceId = DeviceIdUtils.getAndroidId(this);
        JSONObject data = new JSONObject();
        JSONObject account = new JSONObject();
        JSONObject profile = new JSONObject();
        try {
            account.put("email", session.getEmail());
            account.put("token", session.getToken());
            account.put("fb_token", session.getFacebookToken());
            account.put("device_id", deviceId);
            account.put("digest", HashUtils.hash(getString(R.string.api_salt) + deviceId));
            account.put("last_name", lastNameEditText.getText().toString());
            account.put("first_name", firstNameEditText.getText().toString());
            data.putOpt("account", account);
            profile.put("gender", genderEditText.getText().toString());
            profile.put("birthdate", birthdateEditText.getText().toString());
            profile.put("zipcode", zipCodeEditText.getText().toString());
            profile.put("country", CountryUtils.getIso3Country(countryEditText.getText().toString()));
            profile.put("phonenumber", phoneEditText.getText().toString());
            profile.put("address", streetEditText.getText().toString());
            profile.put("city", cityEditText.getText().toString());
            profile.put("game", joinGameSwitch.isChecked());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Integer version = null;
        if (getResources().getInteger(R.integer.version_major) >= 2) {
            version = getResources().getInteger(R.integer.version_major);
        }
        MTSAPI api = ApiServiceFactory.create2(MTSAPI.class).createService(getString(R.string.api_base_url));
        api.updateAccount(getString(R.string.api_key), version, deviceId, data.toString(), profile.toString(), new Callback<UserAccountResponse>() {
            @Override
            public void success(UserAccountResponse userAccountResponse, Response response) {
                progressBar.setVisibility(View.GONE);
                session.setLastName(lastNameEditText.getText().toString());
                session.setFirstName(firstNameEditText.getText().toString());
                // Stored as the code sign-in stores and the ad targeting compares.
                session.setGender(getString(genderEditText.getText().toString().equals(getString(R.string.signup_gender_male))
                        ? R.string.male_gender : R.string.female_gender));
                session.setBirthdate(birthdateEditText.getText().toString());
                session.setZipCode(zipCodeEditText.getText().toString());
                session.setCountry(countryEditText.getText().toString());
                session.setPhoneNumber(phoneEditText.getText().toString());
                session.setAddress(streetEditText.getText().toString());
                session.setCity(cityEditText.getText().toString());
                session.setJoinGame(joinGameSwitch.isChecked());
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void failure(RetrofitError error) {
                progressBar.setVisibility(View.GONE);
                MaterialDialog.Builder builder = new MaterialDialog.Builder(ChangeInformationActivity.this)
                        .title(R.string.api_error_title);
                if (error.getResponse() != null && error.getResponse().getStatus() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    builder.content(R.string.token_mobile_invalid).positiveText(android.R.string.ok);
                } else {
                    builder.content(R.string.register_generic_error_description)
                            .positiveText(R.string.retry)
                            .negativeText(R.string.cancel)
                            .onPositive((dialog, which) -> onSaveClicked(save));
                }
                try {
                    builder.show();
                } catch (Exception ignored) {
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
