/*
 * Runs the sign-in screen: the email and password fields are checked as the user types and when
 * they lose focus, with inline errors and the sign-in button's enabled state updated each time.
 * Submitting re-checks both fields and the network, then posts the credentials as JSON through
 * Retrofit. A successful answer stores the token and account data in the FavoritesManager
 * singleton, then asks for the account's marketing data and posts SignInSuccessEvent on the
 * application bus whether that second call succeeds or fails. A failed answer shows a dialog
 * chosen from the account status or an HTTP 401, then clears the stored tokens. focusedView is the
 * state shared between the focus and text listeners that onViewCreated registers on both fields.
 */
package fr.synonia.nrj.fragments;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.adobe.mobile.AudienceManager;
import com.afollestad.materialdialogs.MaterialDialog;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.R;
import fr.synonia.nrj.abstracts.AbstractFragment;
import fr.synonia.nrj.analytics.AnalyticsTracker;
import fr.synonia.nrj.analytics.AnalyticsTracker2;
import fr.synonia.nrj.models.UserAccountResponse;
import fr.synonia.nrj.models.events.ForgottenPasswordClickEvent;
import fr.synonia.nrj.models.events.SignInSuccessEvent;
import fr.synonia.nrj.rest.ApiServiceFactory;
import fr.synonia.nrj.rest.MTSAPI;
import fr.synonia.nrj.util.DeviceIdUtils;
import fr.synonia.nrj.util.FavoritesManager;
import fr.synonia.nrj.util.HashUtils;
import fr.synonia.nrj.util.NetworkUtils;
import fr.synonia.nrj.util.StringUtils;

import java.net.HttpURLConnection;

import me.zhanghai.android.materialprogressbar.IndeterminateCircularProgressDrawable;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The fragment is both the TextWatcher and the focus listener for both fields, so each callback
 * must tell the fields apart, through focusedView or the view's id.
 */
public class SignInFragment extends AbstractFragment implements TextWatcher, View.OnFocusChangeListener {

    private static final String TAG = SignInFragment.class.getSimpleName();

    @BindView(R.id.mailEditText)
    EditText mailEditText;

    @BindView(R.id.mailTextInputLayout)
    TextInputLayout mailTextInputLayout;

    @BindView(R.id.passwordEditText)
    EditText passwordEditText;

    @BindView(R.id.passwordTextInputLayout)
    TextInputLayout passwordTextInputLayout;

    @BindView(R.id.signinButton)
    AppCompatButton signinButton;

    @BindView(R.id.signinForgottenPasswordButton)
    AppCompatButton signinForgottenPasswordButton;

    /**
     * Bound without being required: the binding stores whatever findViewById returns for
     * SpinnerView, rather than failing when it is absent.
     */
    @Nullable
    @BindView(R.id.SpinnerView)
    View progressBar;

    /**
     * Last view passed to onFocusChange, whether it gained or lost focus. onTextChanged
     * re-validates it and onDestroy uses its window token. It is null until the first focus
     * change.
     */
    private View focusedView;

    /**
     * Marks one view as valid or in error: an EditText gets its text colour and selected state
     * switched, so selector drawables can follow the error, and the matching TextInputLayout has
     * its message set or cleared.
     */
    private void updateFieldState(View focus, boolean isInError) {
        if (focus instanceof EditText) {
            ((EditText) focus).
                    setTextColor(ContextCompat
                            .getColor(getActivity(),
                                    isInError ? R.color.textInputTextError
                                            : R.color.textInputText));
            focus.setSelected(isInError);
        }
        // Matched by id, so a view that is neither field only gets the colour change. Passing null
        // to setError clears any message shown before.
        if (focus.getId() == mailEditText.getId()) {
            mailTextInputLayout.setErrorEnabled(isInError);
            mailTextInputLayout.setError(isInError ? getString(R.string.errorFieldMail) : null);
        } else if (focus.getId() == passwordEditText.getId()) {
            passwordTextInputLayout.setErrorEnabled(isInError);
            passwordTextInputLayout
                    .setError(isInError ? getString(R.string.errorFieldPassword) : null);
        }
    }

    /**
     * Checks a single field and returns the result. An empty field fails, the mail field must
     * match Patterns.EMAIL_ADDRESS, the password needs at least 6 characters, and any other field
     * passes. The button's enabled state follows only the field just checked; signIn re-checks
     * both fields through validateForm before sending.
     */
    private boolean validateField(EditText field) {
        boolean isValid = true;
        if (field == null) {
            return false;
        }
        if (field.getText().length() == 0) {
            isValid = false;
            updateFieldState(field, true);
        } else if (field.equals(mailEditText)) {
            if (!Patterns.EMAIL_ADDRESS.matcher(mailEditText.getText().toString()).matches()) {
                isValid = false;
                updateFieldState(field, true);
            } else {
                updateFieldState(field, false);
            }
        } else if (field.equals(passwordEditText) && passwordEditText.getText().length() < 6) {
            isValid = false;
            updateFieldState(field, true);
        } else {
            updateFieldState(field, false);
        }
        signinButton.setEnabled(isValid);
        // Only API level 21 exactly gets an explicit tint; other versions keep the tint from the
        // theme. A valid field gives the buttonBorderGrey resource, an invalid one a fixed literal
        // colour.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
            if (isValid) {
                ColorStateList colorStateList =
                        new ColorStateList(new int[][]{new int[0]}, new int[]
                                {ContextCompat
                                        .getColor(getActivity(),
                                                R.color.buttonBorderGrey)});
                signinButton.setSupportBackgroundTintList(colorStateList);
            } else {
                ColorStateList colorStateList = new ColorStateList(new int[][]{new int[0]}, new int[]{0xFFC8C8C8});
                signinButton.setSupportBackgroundTintList(colorStateList);
            }
        }
        return isValid;
    }

    /**
     * Arguments are set to an empty Bundle; no parameters are passed in.
     */
    public static SignInFragment newInstance() {
        SignInFragment fragment = new SignInFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void signIn() {
        // validateForm marks both fields, so the user sees every error at once before the request
        // is abandoned.
        if (!validateForm()) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            // The positive button calls signIn again, which repeats validation and the network
            // check before anything is sent.
            MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity())
                    .title(R.string.error)
                    .content(R.string.signin_connection_error)
                    .positiveText(R.string.ok)
                    .negativeText(R.string.dismiss)
                    .onPositive((dialog, which) -> signIn());
            try {
                builder.show();
            } catch (Exception e) {
            }
            return;
        }
        // Shown before the request; each callback branch hides it again before doing anything
        // else.
        progressBar.setVisibility(View.VISIBLE);
        // Body shape: {"account":{"email":"<mail>","password":"<password>"}}, built from the field
        // text at the moment of the click.
        JSONObject postBody = new JSONObject();
        JSONObject account = new JSONObject();
        try {
            account.put("email", mailEditText.getText().toString());
            account.put("password", passwordEditText.getText().toString());
            postBody.putOpt("account", account);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final MTSAPI api = ApiServiceFactory.create2(MTSAPI.class).createService(getString(R.string.api_base_url));
        // Passed to both requests: the major version when it is 2 or more, otherwise null. For
        // example, a major version of 3 sends 3 and a major version of 1 sends null.
        final Integer forceVersion = (getResources().getInteger(R.integer.version_major) >= 2) ? getResources().getInteger(R.integer.version_major) : null;
        retrofit.Callback<UserAccountResponse> callback = new retrofit.Callback<UserAccountResponse>() {
            @Override
            public void success(UserAccountResponse userAccountResponse, Response response) {
                // Hidden before the activity check, so the spinner stops even when the result is
                // dropped.
                progressBar.setVisibility(View.GONE);
                // Once the screen is left, there is nothing to show the answer on.
                if (getActivity() == null) {
                    return;
                }
                // Success needs a non-empty token. A successful reply without one falls through to
                // the internal-error dialog below. Account status, uid and newsletter flags are
                // stored only when the reply carries an account.
                if (userAccountResponse != null && !TextUtils.isEmpty(userAccountResponse.getToken())) {
                    // Held in a final local so the nested marketing callback can write to the same
                    // manager.
                    final FavoritesManager favoritesManager = FavoritesManager.getInstance(getActivity());
                    favoritesManager.setToken(userAccountResponse.getToken());
                    if (userAccountResponse.getAccount() != null) {
                        favoritesManager.setAccountStatus(userAccountResponse.getAccount().getStatus());
                    }
                    // The email is read from the field when the reply arrives, not when the
                    // request was sent.
                    favoritesManager.setEmail(mailEditText.getText().toString());
                    // Only the salted hash of the email is handed to AudienceManager, and only
                    // when hashing returns non-null.
                    String sha1 = StringUtils.sha1Salted(mailEditText.getText().toString());
                    if (sha1 != null) {
                        AudienceManager.setDpidAndDpuuid("YOUR_AAM_DPID", sha1);
                    }
                    if (userAccountResponse.getAccount() != null) {
                        favoritesManager.setUserId(userAccountResponse.getAccount().getUid());
                        favoritesManager.setNrjNewsletterEnabled(userAccountResponse.getAccount().isNrj_newsletter());
                        favoritesManager.setPartnersNewsletterEnabled(userAccountResponse.getAccount().isPartners_newsletter());
                    }
                    // Second request body: email, device id, the new token, any stored Facebook
                    // token, and a digest of the salt resource followed by the device id. This
                    // local shadows the sign-in body above.
                    JSONObject postBody = new JSONObject();
                    final String deviceId = DeviceIdUtils.getAndroidId(getActivity());
                    try {
                        postBody.put("email", mailEditText.getText().toString());
                        postBody.put("device_id", deviceId);
                        postBody.put("token", userAccountResponse.getToken());
                        postBody.put("fb_token", FavoritesManager.getInstance(getActivity()).getFacebookToken());
                        postBody.put("digest", HashUtils.hash(getString(R.string.api_salt) + deviceId));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Both outcomes post SignInSuccessEvent, so sign-in completes even when the
                    // marketing data can't be fetched.
                    api.getAccountMarketing(getString(R.string.api_key), forceVersion, deviceId, postBody.toString(), new Callback<com.google.gson.JsonObject>() {
                                @Override
                                public void success(com.google.gson.JsonObject accountMarketingResponse, Response response) {
                                    // The marketing fields need the screen's strings, so they are
                                    // stored only while the screen is shown.
                                    if (accountMarketingResponse != null && getActivity() != null) {
                                        // Copied only when present; an absent key leaves the
                                        // previously stored value in place.
                                        if (accountMarketingResponse.has("game")) {
                                            if (accountMarketingResponse.get("game").getAsBoolean()) {
                                                favoritesManager.setJoinGame(true);
                                            } else {
                                                favoritesManager.setJoinGame(false);
                                            }
                                        }
                                        if (accountMarketingResponse.has("gender")) {
                                            // Any case of "femme" (for example "FEMME") stores the
                                            // female string. Every other value, including an empty
                                            // one, stores the male string.
                                            if (accountMarketingResponse.get("gender").getAsString().equalsIgnoreCase("femme")) {
                                                favoritesManager.setGender(getString(R.string.female_gender));
                                            } else {
                                                favoritesManager.setGender(getString(R.string.male_gender));
                                            }
                                        }
                                        if (accountMarketingResponse.has("birthdate")) {
                                            // Stored as the raw string; no date parsing happens
                                            // here.
                                            favoritesManager.setBirthdate(accountMarketingResponse.get("birthdate").getAsString());
                                        }
                                    }
                                    BaseApplication.getEventBus().post(new SignInSuccessEvent());
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    BaseApplication.getEventBus().post(new SignInSuccessEvent());
                                }
                            }

                    );
                    // Stops the success path before the generic error dialog below.
                    return;
                }
                // Reached when a successful reply has no token. Its positive button retries the
                // whole sign-in.
                MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity())
                        .title(R.string.signUp_error_title)
                        .content(R.string.signUp_internal_error)
                        .positiveText(R.string.ok)
                        .negativeText(R.string.dismiss)
                        .onPositive((dialog, which) -> signIn());
                builder.show();
            }

            @Override
            public void failure(RetrofitError error) {
                progressBar.setVisibility(View.GONE);
                // Once the screen is left, there is nothing to show the answer on.
                if (getActivity() == null) {
                    return;
                }
                // getBodyAs can throw when there is no body or it isn't parseable; the catch
                // leaves the value null so the next checks pick another message.
                UserAccountResponse userAccountResponse = null;
                try {
                    userAccountResponse = (UserAccountResponse) error.getBodyAs(UserAccountResponse.class);
                } catch (RuntimeException e) {
                }
                MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
                // A body carrying an account wins over the HTTP status. Status 0 shows "not
                // validated", and every other status shows "deactivated". These dialogs have no
                // retry button.
                if (userAccountResponse != null && userAccountResponse.getAccount() != null) {
                    int stringId;
                    switch (userAccountResponse.getAccount().getStatus()) {
                        case 0:
                            stringId = R.string.signin_not_validated;
                            break;
                        case 1:
                        case 2:
                            stringId = R.string.account_deactivated;
                            break;
                        default:
                            stringId = R.string.account_deactivated;
                            break;
                    }
                    builder
                            .title(R.string.signUp_error_title)
                            .content(stringId)
                            .positiveText(android.R.string.ok);
                } else if (error.getResponse() != null && error.getResponse().getStatus() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    builder
                            .title(R.string.signUp_error_title)
                            .content(R.string.signin_credentials_error)
                            .positiveText(android.R.string.ok);
                } else {
                    builder
                            .title(R.string.signUp_error_title)
                            .content(R.string.signUp_internal_error)
                            .positiveText(R.string.ok)
                            .negativeText(R.string.dismiss)
                            .onPositive((dialog, which) -> signIn());
                }
                try {
                    builder
                            .show();
                } catch (Exception e) {
                }
                // Runs for every failure branch after the dialog, so a failed attempt never leaves
                // an older token or Facebook token stored.
                FavoritesManager.getInstance(getActivity()).setToken(null);
                FavoritesManager.getInstance(getActivity()).setFacebookToken(null);
            }
        };

        // The device id is sent as its own argument beside the JSON body; the request's answer
        // arrives in the callback above.
        api.postGetToken(getString(R.string.api_key), forceVersion,
                DeviceIdUtils.getAndroidId(getActivity()), postBody.toString(),
                callback);
    }

    /**
     * Checks both fields with the same rules as validateField, and doesn't stop after the first
     * error, so both fields show their state. Unlike validateField, it leaves the sign-in button
     * untouched.
     */
    private boolean validateForm() {
        boolean error = false;
        String mail = mailEditText.getText().toString();
        // Both an empty string and a malformed address like "a@b" set the mail error.
        if (mail != null && (mail.length() == 0 || !Patterns.EMAIL_ADDRESS.matcher(mail).matches())) {
            error = true;
            updateFieldState(mailEditText, true);
        } else {
            updateFieldState(mailEditText, false);
        }
        String password = passwordEditText.getText().toString();
        if (TextUtils.isEmpty(password) || password.length() < 6) {
            updateFieldState(passwordEditText, true);
            error = true;
        } else {
            updateFieldState(passwordEditText, false);
        }
        return !error;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_signin;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Re-validates the focused field on every change, so errors appear and clear as the user
     * types.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (focusedView != null && focusedView instanceof EditText) {
            validateField((EditText) focusedView);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onDestroy() {
        // The keyboard is hidden through the window token of the last focused view, before the
        // fragment's own teardown.
        if (focusedView != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
        super.onDestroy();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Recorded on both gaining and losing focus. The cast is sound because only the two
        // EditTexts register this listener.
        focusedView = v;
        if (!hasFocus) {
            validateField((EditText) v);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Screen tracking runs on every resume, not only the first display.
        AnalyticsTracker
                .getInstance().trackScreen("Connexion");
    }

    @OnClick(R.id.signinButton)
    public void onSigninButtonClicked(View view) {
        signIn();
    }

    @OnClick(R.id.signinForgottenPasswordButton)
    public void onSigninForgottenPasswordButtonClicked(View view) {
        // Only posts the event; the fragment does nothing more itself.
        BaseApplication.getEventBus().post(new ForgottenPasswordClickEvent());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Analytics hit sent once each time the view is created.
        AnalyticsTracker2.getInstance()
                .setPage(R.integer.hit_page_user).setAction(R.string.hit_user_action_connection)
                .send();
        if(!"nrjfrance".contains("nrj")) {
            IndeterminateCircularProgressDrawable indeterminateCircularProgressDrawable = new IndeterminateCircularProgressDrawable(getActivity());
            indeterminateCircularProgressDrawable.setTint(ContextCompat.getColor(getActivity(), R.color.primary));
            ((ProgressBar) progressBar).setIndeterminateDrawable(indeterminateCircularProgressDrawable);
        }
        // Same API-21-only tint handling as the sign-in button, here with the secondaryAlpha
        // colour.
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
            ColorStateList colorStateList =
                    new ColorStateList(new int[][]{new int[0]}, new int[]
                            {ContextCompat
                                    .getColor(getActivity(),
                                            R.color.secondaryAlpha)});
            signinForgottenPasswordButton.setSupportBackgroundTintList(colorStateList);
        }
        // The spinner starts hidden and is shown only while a sign-in request is running.
        progressBar.setVisibility(View.GONE);
        // Listeners are attached only here, so validation starts once the view exists and both
        // fields share this fragment as listener.
        mailEditText.addTextChangedListener(this);
        mailEditText.setOnFocusChangeListener(this);
        passwordEditText.addTextChangedListener(this);
        passwordEditText.setOnFocusChangeListener(this);
    }
}
