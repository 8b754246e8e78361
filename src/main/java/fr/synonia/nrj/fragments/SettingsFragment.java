/*
 * Builds the settings screen and keeps it in step with the stored preferences in FavoritesManager.
 * onViewCreated loads the Facebook switch, the tips switch and the two newsletter checkboxes from
 * storage, then attaches the handlers that write changes back. onResume decides whether the
 * account section is shown, based on the stored tokens and the app's account-menu flag. A
 * newsletter change is sent to the server through updateAccount and is saved locally only after a
 * 200 response. Deleting the account posts to the API and, on success, runs the same logOutUser
 * path as the log-out button. Facebook login results come back through onActivityResult, which
 * hands them to the CallbackManager created when the Facebook switch is turned on.
 */
package fr.synonia.nrj.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.crashlytics.android.Crashlytics;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.R;
import fr.synonia.nrj.abstracts.AbstractFragment;
import fr.synonia.nrj.activities.ChangeInformationActivity;
import fr.synonia.nrj.activities.ChangePasswordActivity;
import fr.synonia.nrj.activities.InformationsActivity;
import fr.synonia.nrj.activities.MainActivity;
import fr.synonia.nrj.activities.SettingsListeningQualityActivity;
import fr.synonia.nrj.analytics.AnalyticsTracker;
import fr.synonia.nrj.analytics.AnalyticsTracker2;
import fr.synonia.nrj.player.PlayerManager;
import fr.synonia.nrj.models.Media;
import fr.synonia.nrj.models.Mixtape;
import fr.synonia.nrj.models.PodcastEpisode;
import fr.synonia.nrj.models.UserAccountResponse;
import fr.synonia.nrj.models.WebRadios;
import fr.synonia.nrj.models.events.FacebookEvent;
import fr.synonia.nrj.models.events.LogOutEvent;
import fr.synonia.nrj.models.events.MiniPlayerEvent;
import fr.synonia.nrj.models.events.SnackBarEvent;
import fr.synonia.nrj.rest.ApiServiceFactory;
import fr.synonia.nrj.rest.MTSAPI;
import fr.synonia.nrj.util.DeviceIdUtils;
import fr.synonia.nrj.util.ExpandCollapseAnimator;
import fr.synonia.nrj.util.FavoritesManager;
import fr.synonia.nrj.util.HashUtils;
import fr.synonia.nrj.util.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.ResponseCallback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SettingsFragment extends AbstractFragment {

    /**
     * SettingsFragment_ViewBinding fills the bound fields and resets them to null in unbind. This
     * switch is looked up with findOptionalViewAsType, so it may be null, and onViewCreated checks
     * for that before using it.
     */
    @Nullable
    @BindView(R.id.switch_facebook)
    SwitchCompat facebookSwitch;
    @BindView(R.id.switch_tips)
    SwitchCompat tipsSwitch;
    /**
     * Looked up with a plain findViewById, so it is null when the layout has no such view;
     * onViewCreated sets its click listener only when it is present.
     */
    @Nullable
    @BindView(R.id.fragment_settings_quality)
    View qualityView;
    @BindView(R.id.activity_setting_title)
    View settingInfoTitle;
    @BindView(R.id.activity_setting_app_title)
    View settingAppTitle;
    @BindView(R.id.activity_setting_app_version_value)
    TextView versionNumberValue;

    /**
     * Shown or hidden by onResume, and collapsed with an animation by logOutUser.
     */
    @BindView(R.id.activity_setting_account_login_layout)
    LinearLayout accountLayout;

    @BindView(R.id.activity_setting_account_email)
    TextView settingAccountEmail;

    @BindView(R.id.chkbox_mail_nrj)
    CheckBox mailNRJCheckBox;

    @BindView(R.id.chkbox_mail_partner)
    CheckBox mailPartnerCheckBox;

    @BindView(R.id.activity_setting_change_information)
    View settingChangeInformation;

    @BindView(R.id.activity_setting_change_password)
    View settingAccountChangePassword;

    /**
     * The background tint of this button and the log-out button is replaced only on API 21; see
     * onViewCreated.
     */
    @BindView(R.id.setting_delete_account)
    AppCompatButton settingsDeleteAccountButton;

    @BindView(R.id.setting_log_out)
    AppCompatButton settingsLogOutButton;


    /**
     * Preference store behind the Facebook and tips switches. onViewCreated assigns a new
     * FavoritesManager, and onResume then replaces it with FavoritesManager.getInstance, so the
     * switch handlers write through whichever was assigned last.
     */
    private FavoritesManager accountSession;

    /**
     * Stays null until the Facebook switch is first turned on, and each such toggle replaces it;
     * onActivityResult forwards results only while it is set.
     */
    private CallbackManager callbackManager;

    /**
     * Created in onViewCreated; updateAccount and deleteAccount create it themselves if it is
     * still null.
     */
    private MTSAPI api;

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @OnClick(R.id.activity_setting_change_information)
    public void onChangeInformationClicked(View v) {
        // Started from the host activity rather than from the fragment, so the result for this
        // request code goes to the activity's onActivityResult and not to this fragment's.
        Intent intent = new Intent(getActivity(), ChangeInformationActivity.class);
        getActivity().startActivityForResult(intent, 6969);
    }

    @OnClick(R.id.activity_setting_change_password)
    public void onChangePasswordClicked(View v) {
        Intent intent = new Intent(getActivity(), ChangePasswordActivity.class);
        getActivity().startActivityForResult(intent, 46366);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_settings;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu below is never invoked for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first removes any items already added by the activity or by other fragments, so
        // this screen shows an empty options menu.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        AnalyticsTracker2.getInstance().setCategory(R.integer.eventCategoryNavigation).setName(R.string.event_name_settings).send();
        // The cast requires the host to be MainActivity; any other host throws ClassCastException
        // here.
        ActionBar actionBar = ((MainActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.colorPrimary)));
            actionBar.setTitle(R.string.settings);
        }
        return view;
    }

    @OnClick(R.id.setting_delete_account)
    public void onDeleteAccountClicked(View v) {
        showDeleteAccountDialog();
    }

    @OnClick(R.id.setting_log_out)
    public void onLogOutClicked(View v) {
        // A confirmation is needed before logging out: only the positive button reaches
        // onLogOutConfirmed and then logOutUser.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.title(R.string.settings_log_out_dialog_title).
                content(R.string.settings_log_out_dialog_description).
                positiveText(android.R.string.yes).
                negativeText(android.R.string.no).
                onPositive(this::onLogOutConfirmed);
        try {
            builder.show();
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume. The account section shows only when a password token or a Facebook
        // token is stored, the app info is loaded, and that info enables the account menu. The
        // email line also needs a stored email, otherwise it is hidden.
        accountSession = FavoritesManager.getInstance(getActivity());

        if (accountSession.getToken() != null || accountSession.getFacebookToken() != null) {
            if (BaseApplication.getAppInfos() != null && BaseApplication.getAppInfos().hasAccountMenu()) {
                accountLayout.setVisibility(View.VISIBLE);
                if (accountSession.getEmail() != null) {
                    settingAccountEmail.setVisibility(View.VISIBLE);
                    // The stored email is formatted into the recall_login string.
                    settingAccountEmail.setText(getString(R.string.recall_login, FavoritesManager.getInstance(getActivity()).getEmail()));
                } else {
                    settingAccountEmail.setVisibility(View.GONE);
                }
            } else {
                settingAccountEmail.setVisibility(View.GONE);
                accountLayout.setVisibility(View.GONE);
            }
        } else {
            settingAccountEmail.setVisibility(View.GONE);
            accountLayout.setVisibility(View.GONE);
        }

        AnalyticsTracker.getInstance().trackScreen("Paramètres");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Applies only on API 21 exactly: the log-out button is tinted red and the delete button
        // black.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {

            // An empty state set matches every view state, so this one-entry list gives the same
            // color whatever the button's state.
            int[][] states = new int[][]{
                    new int[]{}
            };

            int colors = ContextCompat.getColor(getActivity(), R.color.red);

            ColorStateList myColorStateList = new ColorStateList(
                    states,
                    new int[]{colors}
            );

            int colors_black = ContextCompat.getColor(getActivity(), R.color.black);

            ColorStateList myColorStateListBlack = new ColorStateList(
                    new int[][]{new int[0]},
                    new int[]{colors_black}
            );

            settingsLogOutButton.setSupportBackgroundTintList(myColorStateList);
            settingsDeleteAccountButton.setSupportBackgroundTintList(myColorStateListBlack);
        }

        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {

            int colors = ContextCompat.getColor(getActivity(), R.color.red);

            ColorStateList myColorStateList = new ColorStateList(
                    new int[][]{new int[0]},
                    new int[]{colors}
            );

            int colors_black = ContextCompat.getColor(getActivity(), R.color.black);

            ColorStateList myColorStateListBlack = new ColorStateList(
                    new int[][]{new int[0]},
                    new int[]{colors_black}
            );

            settingsLogOutButton.setSupportBackgroundTintList(myColorStateList);
            settingsDeleteAccountButton.setSupportBackgroundTintList(myColorStateListBlack);
        }

        BaseApplication.getEventBus().post(new MiniPlayerEvent(true, false));

        // A stored Facebook token means the account signed in through Facebook, so the
        // change-password entry is hidden. It is never made visible again here.
        accountSession = new FavoritesManager(getActivity());
        if (accountSession.getFacebookToken() != null) {
            settingAccountChangePassword.setVisibility(View.GONE);
        }

        if (qualityView != null) {
            qualityView.setOnClickListener(this::openListeningQualityActivity);
        }
        // setChecked runs before the listener is attached so that restoring the saved value does
        // not call onFacebookSwitchChanged and start a Facebook login.
        if (facebookSwitch != null) {
            facebookSwitch.setChecked(accountSession.isFacebookPublishEnabled());
            facebookSwitch.setOnCheckedChangeListener(this::onFacebookSwitchChanged);
        }
        // The same order applies here: the stored value is restored first, and the listener is
        // attached afterwards.
        tipsSwitch.setChecked(accountSession.isTipsEnabled());
        tipsSwitch.setOnCheckedChangeListener(this::onTipsSwitchChanged);

        settingInfoTitle.setOnClickListener(this::openInformationsActivity);
        settingAppTitle.setOnClickListener(this::openWebPage);

        // If the package lookup fails, the exception is logged and the version text keeps whatever
        // the layout set.
        try {
            PackageInfo pInfo = getActivity().getPackageManager()
                    .getPackageInfo(getActivity().getPackageName(), 0);
            versionNumberValue.setText(getString(R.string.settings_version, pInfo.versionName));
        } catch (PackageManager.NameNotFoundException e) {
            Crashlytics.logException(e);
        }

        api = ApiServiceFactory.create2(MTSAPI.class).createService(getString(R.string.api_base_url));

        // Each checkbox is set from storage before its listener is attached, so the initial state
        // does not send an updateAccount request.
        mailNRJCheckBox.setChecked(FavoritesManager.getInstance(getActivity()).isNrjNewsletterEnabled());
        mailNRJCheckBox.setOnCheckedChangeListener(this::onNrjNewsletterChanged);

        mailPartnerCheckBox.setChecked(FavoritesManager.getInstance(getActivity()).isPartnersNewsletterEnabled());
        mailPartnerCheckBox.setOnCheckedChangeListener(this::onPartnersNewsletterChanged);

    }

    /**
     * Builds the body {"account":{...}} from the stored identity fields and both newsletter flags.
     * A null argument means "keep the stored value". For example, onNrjNewsletterChanged(true)
     * calls updateAccount(true, null), which sends nrj_newsletter=true and partners_newsletter
     * equal to the currently stored value.
     */
    private void updateAccount(final Boolean nrjNewsletter, final Boolean partnersNewsletter) {
        // The affiliate id is only sent when it is 2 or more
        Integer affiliateId = null;

        // For example, a version_major of 3 gives affiliateId 3, while a version_major of 1 leaves
        // it null.
        if (getResources().getInteger(R.integer.version_major) >= 2) {
            affiliateId = getResources().getInteger(R.integer.version_major);
        }
        if(api == null) {
            api = ApiServiceFactory.create2(MTSAPI.class).createService(getString(R.string.api_base_url));
        }
        JSONObject json = new JSONObject();
        JSONObject account = new JSONObject();
        // The same device id is used for the device_id field, for the digest and for the request's
        // device parameter.
        String deviceId = DeviceIdUtils.getAndroidId(getActivity());
        FavoritesManager session = FavoritesManager.getInstance(getActivity());
        try {

            // With org.json, putting a null value removes the key, so a missing email, name or
            // token is left out of the body rather than sent as null.
            account.put("email", session.getEmail());
            account.put("last_name", session.getLastName());
            account.put("device_id", deviceId);
            account.put("token", session.getToken());
            account.put("fb_token", session.getFacebookToken());
            // The digest is HashUtils.hash applied to the api_salt string followed directly by the
            // device id.
            account.put("digest", HashUtils.hash(getString(R.string.api_salt) + deviceId));
            if (nrjNewsletter != null) {
                account.put("nrj_newsletter", nrjNewsletter);
            } else {
                account.put("nrj_newsletter", session.isNrjNewsletterEnabled());
            }
            if (partnersNewsletter != null) {
                account.put("partners_newsletter", partnersNewsletter);
            } else {
                account.put("partners_newsletter", session.isPartnersNewsletterEnabled());
            }

            json.putOpt("account", account);

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // Local storage is updated only when the response status is exactly 200, and only for the
        // flag that was passed in. A failure does nothing, so the stored preference keeps its
        // previous value.
        api.updateAccount(getString(R.string.api_key), affiliateId, DeviceIdUtils.getAndroidId(getActivity()), json.toString(), null, new Callback<UserAccountResponse>() {
            @Override
            public void success(UserAccountResponse accountsResponse, Response response) {
                if (response != null && response.getStatus() == 200) {
                    if (nrjNewsletter != null) {
                        FavoritesManager.getInstance(getActivity()).setNrjNewsletterEnabled(nrjNewsletter);
                    }
                    if (partnersNewsletter != null) {
                        FavoritesManager.getInstance(getActivity()).setPartnersNewsletterEnabled(partnersNewsletter);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Opens attribution_url in whichever app handles ACTION_VIEW. If no app can handle it, the
     * ActivityNotFoundException is logged and nothing else happens.
     */
    void openWebPage(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.attribution_url)));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Crashlytics.logException(ex);
        }
    }

    void openInformationsActivity(View view) {
        AnalyticsTracker2.getInstance().setCategory(R.integer.eventCategoryNavigation).setName(R.string.event_name_information).send();
        Intent intent = new Intent(getActivity(), InformationsActivity.class);
        // Like the other screens, this one is launched from the host activity with its own request
        // code.
        getActivity().startActivityForResult(intent, 6766);
    }

    /**
     * Turning the switch on creates a new CallbackManager, registers it with the Facebook
     * LoginManager, and requests publish permissions. The outcome arrives later through
     * onActivityResult. When the login is cancelled or fails, setChecked(false) calls this method
     * again with false, which posts FacebookEvent(false) and logs out of Facebook.
     */
    void onFacebookSwitchChanged(CompoundButton compoundButton, boolean checked) {
        LoginManager loginManager = LoginManager.getInstance();
        if (checked) {
            callbackManager = CallbackManager.Factory.create();
            LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    BaseApplication.getEventBus().post(new FacebookEvent(true));
                    accountSession.setFacebookPublishEnabled(true);
                }

                @Override
                public void onCancel() {
                    accountSession.setFacebookPublishEnabled(false);
                    facebookSwitch.setChecked(false);
                }

                @Override
                public void onError(FacebookException error) {
                    // The snackbar's retry action sets the switch back to checked. That calls this
                    // handler again with true and starts a fresh login.
                    BaseApplication.getEventBus().post(new SnackBarEvent(R.string.error_facebook_publish, R.string.try_again, this::setFacebookSwitchChecked));
                    accountSession.setFacebookPublishEnabled(false);
                    facebookSwitch.setChecked(false);

                }

                void setFacebookSwitchChecked(View view) {
                    facebookSwitch.setChecked(true);
                }
            });
            // Passing the fragment makes the login result arrive in this fragment's
            // onActivityResult, which hands it to callbackManager.
            loginManager.logInWithPublishPermissions(this, BaseApplication.publishPermissions);
        } else {
            BaseApplication.getEventBus().post(new FacebookEvent(false));
            loginManager.logOut();
            accountSession.setFacebookPublishEnabled(false);
        }
    }

    void onTipsSwitchChanged(CompoundButton compoundButton, boolean checked) {
        accountSession.setTipsEnabled(checked);
    }

    void openListeningQualityActivity(View view) {
        Intent intent = new Intent(getActivity(), SettingsListeningQualityActivity.class);
        getActivity().startActivityForResult(intent, 5744);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This forwarding is what completes a Facebook login started from the switch. Results that
        // arrive before any toggle are not forwarded.
        if (callbackManager != null)
            callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The network is checked first. When offline, only an informational dialog is shown, and no
     * confirmation is offered.
     */
    private void showDeleteAccountDialog() {
        if (!NetworkUtils.isNetworkAvailable()) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
            builder.title(R.string.not_connected_title).
                    content(R.string.not_connected_content_general).
                    positiveText(android.R.string.ok);
            try {
                builder.show();
            } catch (Exception e) {
            }
        } else {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
            builder.title(R.string.delete_account_dialog_title)
                    .content(R.string.delete_account_dialog_description)
                    .positiveText(android.R.string.yes)
                    .negativeText(android.R.string.no)
                    .onPositive(this::onDeleteAccountConfirmed);
            try {
                builder.show();
            } catch (Exception e) {
            }
        }
    }

    void onDeleteAccountConfirmed(MaterialDialog dialog, DialogAction which) {
        deleteAccount();
    }

    void onLogOutConfirmed(MaterialDialog dialog, DialogAction which) {
        logOutUser();
    }

    /**
     * Only the flag that changed is passed; the other one is filled from storage inside
     * updateAccount.
     */
    void onNrjNewsletterChanged(CompoundButton compoundButton, boolean checked) {
        updateAccount(checked, null);
    }

    void onPartnersNewsletterChanged(CompoundButton compoundButton, boolean checked) {
        updateAccount(null, checked);
    }

    /**
     * Clears the stored account and session and logs out of Facebook. If the app restricts
     * thematic content and the current media is a web radio, mixtape or podcast episode, playback
     * switches to the main web radio. It then collapses the account section, posts LogOutEvent and
     * resets the analytics user.
     */
    private void logOutUser() {
        FavoritesManager.getInstance(getActivity()).clearAccount();
        FavoritesManager.getInstance(getActivity()).clearSession();
        LoginManager.getInstance().logOut();
        Media media = PlayerManager.getInstance().getCurrentMedia();
        // media may be null here; instanceof is then false, so playback is left unchanged.
        if (BaseApplication.getAppInfos().hasThematicRestrictedMenu() &&
                (media instanceof WebRadios || media instanceof Mixtape || media instanceof PodcastEpisode)) {
            PlayerManager.getInstance().play(BaseApplication.getMainWebRadio());
        }
        ExpandCollapseAnimator.collapse(accountLayout);
        BaseApplication.getEventBus().post(new LogOutEvent());
        AnalyticsTracker.getInstance().resetUser();
    }

    /**
     * The removal request carries only email, token and fb_token, without the digest or newsletter
     * fields that updateAccount sends. The same affiliate rule applies.
     */
    private void deleteAccount() {
        if(api == null) {
            api = ApiServiceFactory.create2(MTSAPI.class).createService(getString(R.string.api_base_url));
        }
        Integer affiliateId = null;
        if (getResources().getInteger(R.integer.version_major) >= 2) {
            affiliateId = getResources().getInteger(R.integer.version_major);
        }
        JSONObject json = new JSONObject();
        JSONObject account = new JSONObject();
        try {
            account.put("email", FavoritesManager.getInstance(getActivity()).getEmail());
            account.put("token", FavoritesManager.getInstance(getActivity()).getToken());
            account.put("fb_token", FavoritesManager.getInstance(getActivity()).getFacebookToken());
            json.putOpt("account", account);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        // Success shows a snackbar and runs logOutUser. Failure offers a retry dialog, but only
        // while the fragment is still attached to an activity.
        api.postRemoveAccount(getString(R.string.api_key), affiliateId, DeviceIdUtils.getAndroidId(getActivity()), json.toString(), new Callback<ResponseCallback>() {

            // Retrying calls deleteAccount again, so the request body is rebuilt from the current
            // stored values.
            void retryDeleteAccount(MaterialDialog dialog, DialogAction which) {
                deleteAccount();
            }

            @Override
            public void success(ResponseCallback createResponse, Response response) {
                BaseApplication.getEventBus().post(new SnackBarEvent(R.string.delete_account_succes));
                logOutUser();
            }

            @Override
            public void failure(RetrofitError error) {
                // Once the fragment has been detached there is no activity to build a dialog on,
                // so the failure is dropped.
                if (getActivity() == null) {
                    return;
                }
                MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
                builder.title(R.string.delete_account_dialog_error_title).
                        content(R.string.delete_account_dialog_error_description).
                        positiveText(R.string.try_again).
                        negativeText(R.string.cancel).
                        onPositive(this::retryDeleteAccount);
                try {
                    builder.show();
                } catch (Exception e) {
                }
            }
        });
    }
}
