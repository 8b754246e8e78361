/*
 * Screen where the user changes their password using three fields: current, new and confirmation.
 * The fields are checked as the user types and when a field loses focus, and the submit button is
 * enabled only while all three pass. Each text change validates the field recorded in focusedView
 * with visible errors, then updateSubmitButton re-checks all three silently. On submit the checks
 * run again and network availability is tested, then the stored email and both passwords are
 * posted as JSON. The Retrofit callback hides the progress view and shows a success or error
 * dialog; on success the activity finishes with RESULT_OK.
 */
package fr.synonia.nrj.activities;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import fr.synonia.nrj.R;

import fr.synonia.nrj.abstracts.AbstractActivity;
import fr.synonia.nrj.analytics.AnalyticsTracker;
import fr.synonia.nrj.analytics.AnalyticsTracker2;
import fr.synonia.nrj.models.UserAccountResponse;
import fr.synonia.nrj.rest.ApiServiceFactory;
import fr.synonia.nrj.rest.MTSAPI;
import fr.synonia.nrj.util.DeviceIdUtils;
import fr.synonia.nrj.util.FavoritesManager;
import fr.synonia.nrj.util.NetworkUtils;

import me.zhanghai.android.materialprogressbar.IndeterminateCircularProgressDrawable;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Changement de mot de passe
 */
public class ChangePasswordActivity extends AbstractActivity implements TextWatcher, View.OnFocusChangeListener {

    /*
    Récupération du ProgressBar
     */
    @Nullable
    @BindView(R.id.progress_bar)
    View progressBar;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /*
    Récupération du layout
     */
    @BindView(R.id.scroll_container)
    View scrollContainer;

    /**
     * Récupération de l'EditText dédié au mot de passe actuel.
     */
    @BindView(R.id.change_password_current_edit_text)
    EditText changePasswordCurrentEditText;

    /**
     * Récupération de la TextView dédié à l'erreur du format du mot de passe actuel.
     */
    @BindView(R.id.change_password_current_error_text_view)
    TextView changePasswordCurrentErrorTextView;

    /**
     * Nouveau mot de passe
     */
    @BindView(R.id.change_password_new_edit_text)
    EditText changePasswordNewEditText;

    /**
     * Nouveau mot de passe : erreur
     */
    @BindView(R.id.change_password_new_error_text_view)
    TextView changePasswordNewErrorTextView;

    /**
     * Confirmation du nouveau mot de passe
     */
    @BindView(R.id.change_password_new_confirm_edit_text)
    EditText changePasswordNewConfirmEditText;

    /**
     * Confirmation du mot de passe : erreur
     */
    @BindView(R.id.change_password_new_confirm_error_text_view)
    TextView changePasswordNewConfirmErrorTextView;

    /**
     * Récupération du button permettant la modification du mot de passe actuel.
     */
    @BindView(R.id.change_password_button)
    AppCompatButton changePasswordButton;

    /**
     * Vue du focus courrant
     */
    private View focusedView;


    /**
     * Permet de mettre a jour l'état du champ.
     *
     * @param textView     le champ a mettre a jour.
     * @param isLocked     le champ est il bloqué?
     * @param errorMessage le message d'erreur a afficher sous le champ.
     */
    private void updateFieldState(TextView textView, boolean isLocked, String errorMessage) {
        // Matches the given view by id against the three password fields; a view matching none of
        // them is left untouched. isLocked true paints the text in the not-validated color, marks
        // the field selected and shows its error view; false reverses all three. A null
        // errorMessage keeps whatever text the error view already holds.
        int textColor;

        if (textView.getId() == changePasswordCurrentEditText.getId()) {
            textColor = isLocked ? R.color.editTextNotValidated : R.color.editTextValidated;
            changePasswordCurrentEditText.setTextColor(ContextCompat.getColor(this, textColor));
            changePasswordCurrentEditText.setSelected(isLocked);

            if (errorMessage != null) {
                changePasswordCurrentErrorTextView.setText(errorMessage);
            }
            changePasswordCurrentErrorTextView.setVisibility(isLocked ? View.VISIBLE : View.GONE);
        } else if (textView.getId() == changePasswordNewEditText.getId()) {
            textColor = isLocked ? R.color.editTextNotValidated : R.color.editTextValidated;
            changePasswordNewEditText.setTextColor(ContextCompat.getColor(this, textColor));
            changePasswordNewEditText.setSelected(isLocked);

            if (errorMessage != null) {
                changePasswordNewErrorTextView.setText(errorMessage);
            }
            changePasswordNewErrorTextView.setVisibility(isLocked ? View.VISIBLE : View.GONE);
        } else if (textView.getId() == changePasswordNewConfirmEditText.getId()) {
            textColor = isLocked ? R.color.editTextNotValidated : R.color.editTextValidated;
            changePasswordNewConfirmEditText.setTextColor(ContextCompat.getColor(this, textColor));
            changePasswordNewConfirmEditText.setSelected(isLocked);

            if (errorMessage != null) {
                changePasswordNewConfirmErrorTextView.setText(errorMessage);
            }
            changePasswordNewConfirmErrorTextView.setVisibility(isLocked ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Vérifie le champ ; retourne true si le champ est invalide.
     */
    private boolean validateField(TextView field, boolean showError) {
        // Returns true when the field fails its check, so the local named valid carries the
        // failure flag; it starts at true, which makes an empty field count as failing. With
        // showError false the method only computes the result and changes no view. Any view other
        // than the three fields returns false.
        boolean valid = true;

        if (field.equals(changePasswordCurrentEditText)) {
            // An empty field is locked without a new message, and valid stays true.
            if (field.getText().length() == 0) {
                if (showError) {
                    updateFieldState(field, true, null);
                }
            } else if (changePasswordCurrentEditText.getText().toString().length() < 6) {
                valid = true;
                if (showError) {
                    updateFieldState(changePasswordCurrentEditText, valid, null);
                }
            } else {
                valid = false;
                if (showError) {
                    updateFieldState(changePasswordCurrentEditText, valid, null);
                }
            }
        } else if (field.equals(changePasswordNewEditText)) {
            if (field.getText().length() == 0) {
                if (showError) {
                    updateFieldState(field, true, null);
                }
            } else if (changePasswordNewEditText.getText().toString().length() < 6) {
                valid = true;
                if (showError) {
                    updateFieldState(changePasswordNewEditText, valid, null);
                }
            } else {
                valid = false;
                if (showError) {
                    updateFieldState(changePasswordNewEditText, valid, null);
                }
            }
        } else if (field.equals(changePasswordNewConfirmEditText)) {
            if (field.getText().length() == 0) {
                if (showError) {
                    updateFieldState(field, true, null);
                }
            } else {
                // The confirmation must have at least 6 characters and must equal the new password
                // exactly.
                String newPasswordConfirmation = changePasswordNewConfirmEditText.getText().toString();

                if (newPasswordConfirmation.length() < 6) {
                    if (showError) {
                        updateFieldState(changePasswordNewConfirmEditText, true, null);
                    }
                } else {
                    String newPassword = changePasswordNewEditText.getText().toString();
                    if (newPassword.equals(newPasswordConfirmation)) {
                        valid = false;
                        if (showError) {
                            // A match also unlocks the new-password field, which clears an error
                            // left on it by an earlier mismatch.
                            updateFieldState(changePasswordNewEditText, valid, null);
                            updateFieldState(changePasswordNewConfirmEditText, valid, null);
                        }
                    } else {
                        valid = true;
                        if (showError) {
                            // On a mismatch both fields are locked. The new-password field gets an
                            // empty message, so only the confirmation shows the mismatch text.
                            // Example: new 'secret1' with confirmation 'secret2' ends here.
                            updateFieldState(changePasswordNewEditText, valid, "");
                            updateFieldState(changePasswordNewConfirmEditText, valid, getString(R.string.change_password_confirm_error));
                        }
                    }
                }
            }
        } else {
            valid = false;
        }

        return valid;
    }

    @OnClick(R.id.change_password_button)
    public void onChangePasswordButtonClicked() {
        submitPasswordChange();
    }

    private void submitPasswordChange() {
        // Re-runs the silent checks first, so a call made while any field fails sends nothing.
        // This includes a retry from the error dialog.
        if (this.updateSubmitButton() == false) {
            return;
        }

        // Without a network, only an error dialog is shown and nothing is sent.
        if (!NetworkUtils.isNetworkAvailable()) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            builder
                    .title(R.string.connectivity_error_title)
                    .content(R.string.connectivity_error)
                    .positiveText(android.R.string.ok)
            ;
            // Any exception from showing the dialog is ignored so it cannot interrupt the method.
            try {
                builder.show();
            } catch (Exception e) {
            }

            return;
        }


        // The progress view stays visible until a callback branch hides it.
        progressBar.setVisibility(View.VISIBLE);

        // The body is {"account":{"email","old_password","new_password"}}, with the email read
        // from FavoritesManager. A JSONException is only printed, and the possibly partial object
        // is still sent.
        JSONObject postData = new JSONObject();
        JSONObject account = new JSONObject();
        try {
            account.put("email", FavoritesManager.getInstance(this).getEmail());
            account.put("old_password", changePasswordCurrentEditText.getText().toString());
            account.put("new_password", changePasswordNewEditText.getText().toString());
            postData.putOpt("account", account);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MTSAPI mtsapi = ApiServiceFactory.create2(MTSAPI.class).createService(getString(R.string.api_base_url));

        // operatorCode is the version_major integer resource when that is 2 or more, and null
        // otherwise: a value of 3 is sent as 3, a value of 1 as null.
        Integer operatorCode = null;
        if (this.getResources().getInteger(R.integer.version_major) >= 2) {
            operatorCode = this.getResources().getInteger(R.integer.version_major);
        }
        // The request carries the API key, the operator code and the Android id alongside the JSON
        // string. The anonymous Callback handles both success and failure.
        mtsapi.postChangePassword(getString(R.string.api_key), operatorCode, DeviceIdUtils.getAndroidId(this), postData.toString(), new Callback() {
            // Reached through success(). It hides the progress view and shows a confirmation
            // dialog whose OK button ends the activity.
            public void onSuccess(Response response, Response response2) {
                progressBar.setVisibility(View.GONE);
                MaterialDialog.Builder builder = new MaterialDialog.Builder(ChangePasswordActivity.this);

                builder
                        .title(R.string.change_password_requested)
                        .content(R.string.success_change_password)
                        .positiveText(android.R.string.ok)
                        .onPositive((dialog, which) -> onSuccessDismissed(dialog, which))
                        .onNegative((dialog, which) -> dialog.dismiss())
                ;

                try {
                    builder.show();
                } catch (Exception e) {
                }

            }

            // RESULT_OK tells the launching activity that the password was changed before this
            // screen closes.
            void onSuccessDismissed(MaterialDialog dialog, DialogAction which) {
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void failure(RetrofitError error) {
                progressBar.setVisibility(View.GONE);
                UserAccountResponse registerResponse = null;
                // The error body is parsed as UserAccountResponse when possible. A
                // RuntimeException during parsing leaves it null, and the status-code branches
                // below handle the error.
                try {
                    registerResponse = (UserAccountResponse) error.getBodyAs(UserAccountResponse.class);
                } catch (RuntimeException e) {
                }

                final MaterialDialog.Builder builder = new MaterialDialog.Builder(ChangePasswordActivity.this);

                int textResource;

                if (registerResponse != null && registerResponse.getAccount() != null) {
                    // Account status 0 maps to the invalid-password message; every other status,
                    // including 1 and 2, gets the generic change error.
                    switch (registerResponse.getAccount().getStatus()) {
                        case 0:
                            textResource = R.string.invalid_password;
                            break;

                        case 1:
                        case 2:
                        default:
                            textResource = R.string.change_password_generic_error;
                            break;
                    }

                    builder
                            .title(R.string.change_password_error_title)
                            .content(textResource)
                            .positiveText(android.R.string.ok);
                } else if (error.getResponse() != null && error.getResponse().getStatus() == 401) {
                    builder
                            .title(R.string.change_password_failed_title)
                            .content(R.string.token_mobile_invalid)
                            .positiveText(android.R.string.ok);
                } else {
                    // Any other failure, including one with no response at all, offers a retry.
                    // The retry calls submitPasswordChange again, which repeats the field and
                    // network checks before posting.
                    builder
                            .title(R.string.change_password_failed_title)
                            .content(R.string.register_generic_error_description)
                            .positiveText(R.string.retry)
                            .negativeText(R.string.no)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    submitPasswordChange();
                                }
                            });
                }

                try {
                    builder.show();
                } catch (Exception e) {
                }

            }

            @Override
            public void success(Object o, Response response) {
                onSuccess((Response) o, response);
            }
        });
    }

    /**
     * Silently checks all three fields and enables the submit button only if none fails. It
     * returns the same result, which submitPasswordChange uses as its gate.
     */
    private boolean updateSubmitButton() {
        boolean valid = true;
        if (validateField(changePasswordCurrentEditText, false)) {
            valid = false;
        }

        if (validateField(changePasswordNewEditText, false)) {
            valid = false;
        }

        if (validateField(changePasswordNewConfirmEditText, false)) {
            valid = false;
        }

        changePasswordButton.setEnabled(valid);
        return valid;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // lock portrait orientation
        if (!getResources().getBoolean(R.bool.is_tablet)) {
            // Phones are fixed to portrait before super.onCreate; tablets keep free rotation.
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }


        /*
        Appel à butterknife et création de la vue.
         */
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // ButterKnife.bind fills the @BindView fields from the layout just set. It must follow
        // setContentView and come before any use of the views below.
        ButterKnife.bind(this);
        /*
        Chargement du toolbar
         */
        try {
            // Any failure installing the toolbar is ignored; the null check below then skips the
            // action-bar styling.
            setSupportActionBar(toolbar);
        } catch (Throwable t) {

        }

        // configure toolbar
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.nrj_red_lightest)));
            actionBar.setTitle(R.string.change_password);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.ic_arrow_left_white));
        }

        /*
        Notification que l'on rentre dans l'action.
         */
        AnalyticsTracker2.getInstance()
                .setCategory(R.integer.analytics_category_account)
                .setPage(R.string.analytics_push_page_change_password)
                .send();

        if (!"nrjfrance".contains("nrj")) {
            IndeterminateCircularProgressDrawable drawable = new IndeterminateCircularProgressDrawable(this);
            drawable.setTint(ContextCompat.getColor(this, R.color.nrj_red));
            ((ProgressBar) progressBar).setIndeterminateDrawable(drawable);
        }

        // On API 21 exactly, the button's background tint is forced to white. The empty state
        // array matches every state, so the tint applies whether the button is enabled, pressed or
        // disabled.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {

            int color = ContextCompat.getColor(this, R.color.nrj_white);
            ColorStateList colorStateList = new ColorStateList(
                    new int[][]{
                            new int[]{}
                    },
                    new int[]{
                            color
                    }
            );
            changePasswordButton.setSupportBackgroundTintList(colorStateList);
        }

        /*
        Définition des listener sur les champs.
         */
        changePasswordCurrentEditText.addTextChangedListener(this);
        // focusedView is assigned by hand because the focus listener is attached only afterwards,
        // so this first focus never reaches onFocusChange. Without it, onTextChanged would have no
        // field to validate.
        changePasswordCurrentEditText.requestFocus();
        focusedView = changePasswordCurrentEditText;

        changePasswordCurrentEditText.setOnFocusChangeListener(this);
        changePasswordNewEditText.addTextChangedListener(this);
        changePasswordNewEditText.setOnFocusChangeListener(this);
        changePasswordNewConfirmEditText.addTextChangedListener(this);
        changePasswordNewConfirmEditText.setOnFocusChangeListener(this);

        // The progress view starts hidden and is shown only while a request is pending.
        progressBar.setVisibility(View.GONE);

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        changePasswordCurrentEditText.requestFocus();
        // SHOW_FORCED opens the keyboard on the current-password field as the screen appears.
        imm.showSoftInput(changePasswordCurrentEditText,InputMethodManager.SHOW_FORCED);
    }

    /*
    Listeners
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Runs on every keystroke in any of the three fields. It validates whichever field last
        // gained or lost focus, showing its errors, then refreshes the button from all three
        // fields.
        validateField((TextView) focusedView, true);
        updateSubmitButton();
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar's up arrow closes the screen without setting a result.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onFocusChange(View view, boolean gainFocus) {
        // The view is recorded on both focus gain and focus loss. On loss its errors are shown at
        // once, so leaving an empty or short field marks it even without typing.
        focusedView = view;
        if (!gainFocus) {
            validateField((TextView) view, true);

        }
    }

    /**
     * Suivi analytique de l'écran.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Screen tracking runs on every resume, while the AnalyticsTracker2 page event in onCreate
        // is sent once per creation.
        AnalyticsTracker.getInstance().trackScreen("Modifier mot de passe");
    }
}
