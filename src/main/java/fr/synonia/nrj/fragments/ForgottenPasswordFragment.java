/*
 * Shows a one-field form where the user enters an e-mail address and asks the server to reset that
 * account's password. Each edit runs onTextChanged, which validates the address, toggles the error
 * label through updateEmailState and enables the submit button only for a valid address. A click
 * calls resetPassword, which validates again, checks connectivity, builds a JSON body with the
 * e-mail, device id and a hashed digest, and posts it through the MTSAPI service. An anonymous
 * callback then hides the progress bar and shows either a confirmation dialog or an error dialog
 * chosen from the HTTP status or the account status in the error body. A Facebook callback manager
 * is created in onCreate and receives forwarded activity results.
 */
package fr.synonia.nrj.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.CallbackManager;

import fr.synonia.nrj.R;
import fr.synonia.nrj.abstracts.AbstractFragment;
import fr.synonia.nrj.analytics.AnalyticsTracker2;
import fr.synonia.nrj.models.UserAccountResponse;
import fr.synonia.nrj.rest.ApiServiceFactory;
import fr.synonia.nrj.rest.MTSAPI;
import fr.synonia.nrj.util.DeviceIdUtils;
import fr.synonia.nrj.util.HashUtils;
import fr.synonia.nrj.util.NetworkUtils;

import java.net.HttpURLConnection;

import me.zhanghai.android.materialprogressbar.IndeterminateCircularProgressDrawable;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.ResponseCallback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Acts as its own TextWatcher, registered on the e-mail field in onViewCreated, so validation runs
 * on every edit and not only on submit.
 */
public class ForgottenPasswordFragment extends AbstractFragment implements TextWatcher {

    // Internals
    private CallbackManager facebookCallbackManager;

    // Views
    /**
     * The E-mail EditText of the forgotten password form
     */
    @BindView(R.id.forgotten_password_fragment_email_et) EditText forgottenEmailEditText;

    /**
     * The E-mail error TextView of the forgotten password form
     */
    @BindView(R.id.forgotten_password_fragment_email_error_tv) TextView forgottenEmailErrorTextView;

    /**
     * The submit button of the forgotten password form
     */
    @BindView(R.id.forgotten_password_fragment_forgotten_btn) AppCompatButton forgottenButton;

    /**
     * The Progress Bar of the forgotten password form
     */
    @Nullable @BindView(R.id.activity_indicator) View progressBar;

    /**
     * Update the selected state and the color of the view
     *
     * @param view The view
     * @param isError Should the state of the view set into error state
     */
    private void updateEmailState(EditText view, boolean isError) {
        // Only the e-mail field has an error state, so any other view passed in is ignored. An
        // error turns the text red, marks the field selected and shows the error label; clearing
        // it restores white text and sets the label to GONE, so it takes no layout space.
        if (view.getId() == forgottenEmailEditText.getId()) {
            forgottenEmailEditText.setTextColor(ContextCompat.getColor(getActivity(), isError ? R.color.nrj_red : R.color.nrj_white));
            forgottenEmailEditText.setSelected(isError);
            forgottenEmailErrorTextView.setVisibility(isError ? View.VISIBLE : View.GONE);
        }
    }

    // Class methods

    /**
     * Instantiate a new ForgottenPasswordFragment
     *
     * @return a ForgottenPasswordFragment instance
     */
    public static ForgottenPasswordFragment newInstance() {
        final ForgottenPasswordFragment forgottenPasswordFragment = new ForgottenPasswordFragment();

        // Add arguments
        final Bundle bundle = new Bundle();
        // An empty arguments bundle is still attached, so getArguments() returns a non-null bundle
        // for this instance.
        forgottenPasswordFragment.setArguments(bundle);

        return forgottenPasswordFragment;
    }

    /**
     * If the form is filled, ask the server to reset the password to the given email.
     * In case of failure show an error message.
     */
    private void resetPassword() {
        // Check email validator
        if (!isEmailValid()) {
            // isEmailValid also updates the error label, so a click with a bad address shows the
            // error even if the user never typed, and no request is sent.
            return;
        }

        // Check Internet connection
        if (!NetworkUtils.isNetworkAvailable()) {
            // When offline, a dialog offers Retry, which re-enters resetPassword and repeats every
            // check, so the request only goes out once the network is back; the cancel button has
            // no action attached.
            final MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
            builder.title(R.string.msg_network_error_title)
                    .content(R.string.msg_network_error_content)
                    .positiveText(R.string.holder_error_retry_btn)
                    .negativeText(R.string.holder_error_cancel_btn)
                    .onPositive((dialog, which) -> resetPassword());
            // Any exception from show() is swallowed, so a dialog that cannot be displayed does
            // not crash the fragment.
            try {
                builder.show();
            } catch (Exception e) {
                // Ignored
            }
            return;
        }

        // Show progress bar
        progressBar.setVisibility(View.VISIBLE);

        // Prepare request data
        final JSONObject dataJSONObject = new JSONObject();
        // The body has the shape {"account": {"email", "device_id", "digest"}} and is sent as a
        // string in the data parameter.
        final JSONObject accountJSONObject = new JSONObject();
        // The device id is read once and used both in the body and in the digest, so both carry
        // the same value.
        final String deviceId = DeviceIdUtils.getAndroidId(getActivity());

        try {
            accountJSONObject.put("email", forgottenEmailEditText.getText().toString());
            accountJSONObject.put("device_id", deviceId);
            // The digest hashes the salt resource followed by the device id; the e-mail takes no
            // part in it, so one device sends the same digest for every address.
            final String pwdString = getString(R.string.api_salt) + deviceId;
            accountJSONObject.put("digest", HashUtils.hash(pwdString));
            dataJSONObject.putOpt("account", accountJSONObject);
        } catch (final JSONException e) {
            // If a put fails, the exception is only printed and the request still goes out with
            // whichever fields were already set.
            e.printStackTrace();
        }

        // Get API
        final MTSAPI apiService = ApiServiceFactory.create2(MTSAPI.class).createService(getString(R.string.api_base_url));

        // Send request
        final Integer apiLevel = (getResources().getInteger(R.integer.version_major) >= 2) ?
                getResources().getInteger(R.integer.version_major) : null;
        // The API level argument is the major version when it is 2 or more, otherwise null; for
        // example major 3 sends 3 and major 1 sends null.
        apiService.postResetPassword(
                getString(R.string.api_key),
                apiLevel,
                DeviceIdUtils.getAndroidId(getActivity()), // device_id
                dataJSONObject.toString(), // data
                new Callback<ResponseCallback>() {

                    // Its signature matches a dialog button callback, so the generic-error dialog
                    // can pass it as this::onRetry; it restarts the whole flow, including
                    // validation and the network check.
                    void onRetry(MaterialDialog dialog, DialogAction which) {
                        resetPassword();
                    }

                    // Reached through success. The response body is not inspected, so every
                    // successful call shows the same confirmation dialog, and both of its buttons
                    // only dismiss it.
                    public void handleResponse(ResponseCallback responseCallback, Response response) {
                        // Hide progress bar
                        progressBar.setVisibility(View.GONE);
                        // Once the screen is left, there is nothing to show the answer on.
                        if (getActivity() == null) {
                            return;
                        }

                        // Show success message
                        final MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
                        builder.title(R.string.msg_reset_password_success_title)
                                .content(R.string.msg_reset_password_success_content)
                                .positiveText(android.R.string.ok)
                                .onPositive((dialog, which) -> dialog.dismiss())
                                .onNegative((dialog, which) -> dialog.dismiss());
                        try {
                            builder.show();
                        } catch (Exception e) {
                            // Ignored
                        }
                    }

                    // The progress bar is hidden before the activity check, so it is cleared even
                    // when no dialog can be shown.
                    @Override
                    public void failure(RetrofitError retrofitError) {
                        // Hide progress bar
                        progressBar.setVisibility(View.GONE);
                        // Once the screen is left, there is nothing to show the answer on.
                        if (getActivity() == null) {
                            return;
                        }

                        // Get response body as error
                        UserAccountResponse userAccountResponse = null;
                        try {
                            // The error body is parsed as a UserAccountResponse. A missing body or
                            // one of another shape makes the conversion throw, which leaves the
                            // value null and sends the flow to the generic branch.
                            userAccountResponse = (UserAccountResponse) retrofitError.getBodyAs(UserAccountResponse.class);
                        } catch (RuntimeException e) {
                        }

                        // Show error message
                        final MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());

                        // Generic error case
                        if (userAccountResponse == null || userAccountResponse.getAccount() == null) {
                            // Generic branch, used when the body has no account. A 401 status gets
                            // a plain OK dialog with the unauthorized message. Any other status,
                            // or no response at all as on a network failure, gets a Retry/Cancel
                            // dialog whose Retry calls onRetry.
                            builder.title(R.string.msg_reset_password_failed_title);

                            // Messages
                            if (retrofitError.getResponse() != null && retrofitError.getResponse().getStatus() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                                builder.content(R.string.msg_account_authorized_content)
                                        .positiveText(android.R.string.ok);
                            } else {
                                builder.content(R.string.msg_account_generic_error_content)
                                        .positiveText(R.string.holder_error_retry_btn)
                                        .negativeText(R.string.holder_error_cancel_btn)
                                        .onPositive(this::onRetry);
                            }
                        } else {
                            // Show specific message depending on the user account status
                            builder.title(R.string.msg_account_error_title);

                            // Messages
                            int errorMessage = R.string.msg_account_error_cancel_content;
                            // The account status picks the message: 0 uses the no-digest text,
                            // while 1, 2 and any other value use the cancel text that was already
                            // set as the default.
                            switch (userAccountResponse.getAccount().getStatus()) {
                                case 0:
                                    errorMessage = R.string.msg_account_error_nodigest_content;
                                    break;
                                case 1:
                                    errorMessage = R.string.msg_account_error_cancel_content;
                                    break;
                                case 2:
                                    errorMessage = R.string.msg_account_error_cancel_content;
                                    break;
                                default:
                                    // Keep the default
                                    break;
                            }
                            builder.content(errorMessage)
                                    .positiveText(android.R.string.ok);
                        }
                        try {
                            builder.show();
                        } catch (Exception e) {
                            // Ignored
                        }
                    }

                    @Override
                    public void success(ResponseCallback responseCallback, Response response) {
                        // Success only delegates, keeping the dialog logic in handleResponse.
                        handleResponse(responseCallback, response);
                    }
                }
        );
    }

    /**
     * Checks that the e-mail field holds a valid e-mail address
     *
     * @return true if valid, false otherwise
     */
    private boolean isEmailValid() {
        boolean hasError = false;

        // Check e-mail
        final String email = forgottenEmailEditText.getText().toString();
        if (email == null || email.length() == 0 || !android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            updateEmailState(forgottenEmailEditText, true);
            hasError = true;
        } else {
            updateEmailState(forgottenEmailEditText, false);
        }

        return (!hasError);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Nothing to do
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login_forgotten_password;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Nothing to do
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forward the result to the Facebook callback manager
        if (facebookCallbackManager != null) {
            // The manager is private and no callback is registered on it in this class, so here it
            // only receives the forwarded results.
            facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Create Facebook callback
        facebookCallbackManager = CallbackManager.Factory.create();
    }

    @Override
    public void onDestroy() {
        // Closes the soft keyboard opened for the e-mail field before the fragment goes away; the
        // step is skipped once the fragment has no activity.
        if (getActivity() != null) {
            final InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(forgottenEmailEditText.getWindowToken(), 0);
        }

        super.onDestroy();
    }

    @OnClick(R.id.forgotten_password_fragment_forgotten_btn)
    public void onForgottenButtonClicked(final View view) {
        // The binding class wires the button to this method through a debouncing listener.
        resetPassword();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Modify action bar title
        final ActionBar actionBar =
                ((AppCompatActivity) getActivity()).getSupportActionBar();
        // The title and close icon are set on every resume, so they come back after another screen
        // has changed the action bar. The cast assumes the host is an AppCompatActivity; any other
        // activity type throws ClassCastException.
        if (actionBar != null) {
            actionBar.setTitle(R.string.word_connection);
            actionBar.setHomeAsUpIndicator(
                    ContextCompat.getDrawable(getActivity(), R.drawable.ic_action_close)
            );
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        boolean hasError = false;

        // Check e-mail
        final String email = forgottenEmailEditText.getText().toString();
        if (email == null || email.length() == 0 || !android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            updateEmailState(forgottenEmailEditText, true);
            hasError = true;
        } else {
            updateEmailState(forgottenEmailEditText, false);
        }

        // Update button state
        forgottenButton.setEnabled(!hasError);

        // On API 21 exactly, the button tint is set by hand with a single-entry ColorStateList.
        // Its empty state set matches every state, so the enabled and disabled colours must be
        // swapped explicitly on each change.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
            if (!forgottenButton.isEnabled()) {
                final ColorStateList colorStateList = new ColorStateList(
                        new int[][] { new int[] { } },
                        new int[] { ContextCompat.getColor(getActivity(), R.color.your_button_color_disabled) }
                );
                forgottenButton.setSupportBackgroundTintList(colorStateList);
            } else {
                final ColorStateList colorStateList = new ColorStateList(
                        new int[][] { new int[] { } },
                        new int[] { ContextCompat.getColor(getActivity(), R.color.your_button_color_enabled) }
                );
                forgottenButton.setSupportBackgroundTintList(colorStateList);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // A page view for the forgotten-password screen is sent each time the view is created.
        super.onViewCreated(view, savedInstanceState);

        // Track forgotten password page
        AnalyticsTracker2.getInstance()
                .setCategory(R.integer.page_category_login)
                .setAction(R.string.page_name_forgotten_password)
                .send();

        // Change circular progress bar style
        if (!"acmefm".contains("acme")) {
            final IndeterminateCircularProgressDrawable drawable = new IndeterminateCircularProgressDrawable(getActivity());
            drawable.setTint(ContextCompat.getColor(getActivity(), R.color.nrj_gray));
            ((ProgressBar) progressBar).setIndeterminateDrawable(drawable);
        }

        // Applies the enabled tint at start so that, on API 21, the first colour agrees with what
        // onTextChanged sets later.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
            final ColorStateList colorStateList = new ColorStateList(
                    new int[][] { new int[] { } },
                    new int[] { ContextCompat.getColor(getActivity(), R.color.your_button_color_enabled) }
            );
            forgottenButton.setSupportBackgroundTintList(colorStateList);
        }

        // Hide progress bar
        progressBar.setVisibility(View.GONE);

        // Listen to text modification
        forgottenEmailEditText.addTextChangedListener(this);
    }
}
