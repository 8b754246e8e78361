package fr.synonia.nrj.activities;

import static fr.synonia.nrj.activities.MainScreen.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.widget.CheckBox;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import fr.synonia.nrj.R;
import fr.synonia.nrj.util.FavoritesManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.ApiServer;

/**
 * The account onboarding as a new user goes through it: permission page, sign-in, sign-up and
 * forgotten password, against the stand-in API server.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity login;

    @BeforeClass
    public static void startServer() {
        ApiServer.start();
    }

    @Before
    public void openLogin() {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void click(int id) {
        login.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    /** Fills every required sign-up field, the country first: it has no text watcher, so the fields after it update the button. */
    private void fillSignUpForm(String email, String password) {
        type(R.id.countryEditText, "France");
        type(R.id.mailEditText, email);
        type(R.id.passwordEditText, password);
        type(R.id.lastNameEditText, "Martin");
        type(R.id.firstNameEditText, "Lea");
        type(R.id.genderEditText, login.getString(R.string.signup_gender_female));
        type(R.id.birthdateEditText, "1995-06-01");
        type(R.id.zipCodeEditText, "75001");
    }

    private static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private String error(int layoutId) {
        CharSequence error = ((TextInputLayout) login.findViewById(layoutId)).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void signInStoresTheSessionWithTheRightPasswordAndShowsTheErrorWithAWrongOne() {
        FavoritesManager session = FavoritesManager.getInstance(login);
        click(R.id.permission_signin_button);

        type(R.id.mailEditText, "demo@example.com");
        type(R.id.passwordEditText, "wrong1");
        click(R.id.signinButton);
        await(() -> dialog() != null);
        assertEquals(login.getString(R.string.signin_credentials_error), dialog().getContentView().getText().toString());
        assertFalse(session.isLoggedIn());

        dialog().dismiss();
        type(R.id.passwordEditText, "secret1");
        click(R.id.signinButton);
        await(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("demo-token", session.getToken());
        assertEquals("demo@example.com", session.getEmail());
        assertEquals("u-1", session.getUserId());
        assertEquals(login.getString(R.string.female_gender), session.getGender());
    }

    /** Signed up as Female (stored as picked), then signed in again: the account's gender reads back female. */
    @Test
    public void signUpWithACompleteFormCreatesTheAccountAndSignsIn() {
        String email = AccountServer.newEmail();
        click(R.id.permission_signup_button);

        fillSignUpForm(email, "secret2");
        ((CheckBox) login.findViewById(R.id.signupCGUCheckBox)).setChecked(true);
        assertTrue(login.findViewById(R.id.signupButton).isEnabled());
        click(R.id.signupButton);

        await(() -> dialog() != null && dialog().isShowing());
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        FavoritesManager session = FavoritesManager.getInstance(login);
        assertNotNull(session.getToken());
        assertEquals(login.getString(R.string.signup_gender_female), session.getGender());

        openLogin();
        click(R.id.permission_signin_button);
        type(R.id.mailEditText, email);
        type(R.id.passwordEditText, "secret2");
        click(R.id.signinButton);
        await(login::isFinishing);
        assertEquals(login.getString(R.string.female_gender), session.getGender());
    }

    /** The terms box ticked first, then the form filled in: the sign-up button turns on. */
    @Test
    public void signUpButtonTurnsOnWhenTheFormIsFilledAfterTheTermsBoxIsTicked() {
        click(R.id.permission_signup_button);
        ((CheckBox) login.findViewById(R.id.signupCGUCheckBox)).setChecked(true);
        fillSignUpForm(AccountServer.newEmail(), "secret2");
        assertTrue(login.findViewById(R.id.signupButton).isEnabled());
    }

    @Test
    public void signUpRefusesAMailWithoutAtAndAFiveLetterPasswordFieldByField() {
        String email = AccountServer.newEmail().replace("@", ".");
        click(R.id.permission_signup_button);

        fillSignUpForm(email, "abcde");
        ((CheckBox) login.findViewById(R.id.signupCGUCheckBox)).setChecked(true);
        assertFalse(login.findViewById(R.id.signupButton).isEnabled());
        click(R.id.signupButton);

        assertEquals(login.getString(R.string.signup_error_mail), error(R.id.mailTextInputLayout));
        assertEquals(login.getString(R.string.signup_error_password), error(R.id.passwordTextInputLayout));
        assertNull(error(R.id.firstNameTextInputLayout));
        assertNull(error(R.id.countryTextInputLayout));
        assertFalse(login.isFinishing());
        assertEquals(404, AccountServer.signIn(email, "abcde"));
    }

    @Test
    public void forgottenPasswordIsAcceptedForAKnownAddressAndRefusedForAnUnknownOne() {
        click(R.id.permission_signin_button);
        click(R.id.signinForgottenPasswordButton);

        EditText mail = (EditText) login.findViewById(R.id.forgotten_password_fragment_email_et);
        mail.setText("bad");
        assertFalse(login.findViewById(R.id.forgotten_password_fragment_forgotten_btn).isEnabled());
        assertEquals(ContextCompat.getColor(login, R.color.nrj_red), mail.getCurrentTextColor());

        mail.setText("demo@example.com");
        assertTrue(login.findViewById(R.id.forgotten_password_fragment_forgotten_btn).isEnabled());
        click(R.id.forgotten_password_fragment_forgotten_btn);
        await(() -> dialog() != null);
        assertEquals(login.getString(R.string.msg_reset_password_success_title), dialog().getTitleView().getText().toString());

        dialog().dismiss();
        mail.setText("nobody@example.com");
        click(R.id.forgotten_password_fragment_forgotten_btn);
        await(() -> dialog().getContentView().getText().toString().equals(login.getString(R.string.msg_account_error_cancel_content)));
    }

    /** Each request sent, then its screen left before the answer: the answer comes to nothing. */
    @Test
    public void leavingSignInOrForgottenPasswordBeforeTheAnswerKeepsTheAppRunning() {
        click(R.id.permission_signin_button);
        View spinner = login.findViewById(R.id.SpinnerView);
        type(R.id.mailEditText, "demo@example.com");
        type(R.id.passwordEditText, "secret1");
        login.findViewById(R.id.signinButton).performClick();
        login.onBackPressed();
        await(() -> spinner.getVisibility() == View.GONE);

        click(R.id.permission_signin_button);
        click(R.id.signinForgottenPasswordButton);
        View progress = login.findViewById(R.id.activity_indicator);
        type(R.id.forgotten_password_fragment_email_et, "demo@example.com");
        login.findViewById(R.id.forgotten_password_fragment_forgotten_btn).performClick();
        login.onBackPressed();
        await(() -> progress.getVisibility() == View.GONE);
        assertFalse(login.isFinishing());
    }
}
