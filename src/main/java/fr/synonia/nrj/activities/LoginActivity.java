package fr.synonia.nrj.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.R;
import fr.synonia.nrj.abstracts.AbstractActivity;
import fr.synonia.nrj.fragments.ForgottenPasswordFragment;
import fr.synonia.nrj.fragments.PermissionFragment;
import fr.synonia.nrj.fragments.SignInFragment;
import fr.synonia.nrj.fragments.SignUpFragment;
import fr.synonia.nrj.models.events.CreateAccountSuccessEvent;
import fr.synonia.nrj.models.events.ForgottenPasswordClickEvent;
import fr.synonia.nrj.models.events.NoThanksButtonClickedEvent;
import fr.synonia.nrj.models.events.SignInButtonClickedEvent;
import fr.synonia.nrj.models.events.SignInSuccessEvent;
import fr.synonia.nrj.models.events.SignUpButtonClickedEvent;

/**
 * Account onboarding: starts on the permission page and swaps in the sign-in, sign-up and
 * forgotten-password forms on the events they post. A sign-in or a created account ends it with
 * RESULT_OK; "no thanks" with RESULT_CANCELED.
 */
public class LoginActivity extends AbstractActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.container)
    FrameLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!getResources().getBoolean(R.bool.is_tablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        try {
            setSupportActionBar(toolbar);
        } catch (Throwable ignored) {
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.word_connection);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.ic_action_close));
        }
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, PermissionFragment.newInstance())
                    .commit();
        }
        BaseApplication.getEventBus().register(this);
    }

    @Override
    protected void onDestroy() {
        BaseApplication.getEventBus().unregister(this);
        super.onDestroy();
    }

    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    @Subscribe
    public void onSignInButtonClicked(SignInButtonClickedEvent event) {
        show(SignInFragment.newInstance());
    }

    @Subscribe
    public void onSignUpButtonClicked(SignUpButtonClickedEvent event) {
        show(SignUpFragment.newInstance());
    }

    @Subscribe
    public void onForgottenPasswordClicked(ForgottenPasswordClickEvent event) {
        show(ForgottenPasswordFragment.newInstance());
    }

    @Subscribe
    public void onNoThanksButtonClicked(NoThanksButtonClickedEvent event) {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Subscribe
    public void onSignInSuccess(SignInSuccessEvent event) {
        finishSignedIn();
    }

    @Subscribe
    public void onCreateAccountSuccess(CreateAccountSuccessEvent event) {
        finishSignedIn();
    }

    private void finishSignedIn() {
        // The caller's extras (the "LISTENER" radio) go back with the result.
        setResult(Activity.RESULT_OK, new Intent().putExtras(getIntent()));
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
