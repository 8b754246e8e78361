/*
 * Runs the launch screen. It tries to get a coarse device location through Google Play services
 * and uses it to fetch a regional radio from the API. It then issues the setup, app infos and
 * questionnaire requests together before handing off to the main or alarm screen. The location
 * steps chain through GoogleApiClient callbacks, a settings check and activity results, and most
 * dead ends fall back to loadAllData without a location. Each data callback ORs its bit into
 * loadedFlags, and proceedIfLoaded moves on only once all three bits are set. After loading, an
 * optional push opt-in dialog, a splash interstitial with an 8 second timeout and a power-save
 * warning run in turn, each ending in launchNextActivity.
 */
package fr.synonia.nrj.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.adobe.mobile.Config;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.crashlytics.android.Crashlytics;
import com.facebook.applinks.AppLinkData;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.permission.request.PermissionRequester;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.R;
import fr.synonia.nrj.abstracts.AbstractActivity;
import fr.synonia.nrj.activities.alarm.AlarmActivity;
import fr.synonia.nrj.ads.AdPlacement;
import fr.synonia.nrj.ads.AdProvider;
import fr.synonia.nrj.analytics.AnalyticsTracker;
import fr.synonia.nrj.analytics.AnalyticsTracker2;
import fr.synonia.nrj.cast.CastController;
import fr.synonia.nrj.models.AppInfos;
import fr.synonia.nrj.models.GeoWebRadios;
import fr.synonia.nrj.models.Questionnaire;
import fr.synonia.nrj.models.Setup;
import fr.synonia.nrj.models.WebRadios;
import fr.synonia.nrj.models.events.AlarmPlayEvent;
import fr.synonia.nrj.player.PlayerManager;
import fr.synonia.nrj.push.PushSupport;
import fr.synonia.nrj.rest.ApiServiceFactory;
import fr.synonia.nrj.rest.MTSAPI;
import fr.synonia.nrj.services.alarm.AlarmReceiver;
import fr.synonia.nrj.util.FavoritesManager;
import fr.synonia.nrj.util.NetworkUtils;

import io.fabric.sdk.android.Fabric;

import java.util.LinkedHashMap;

import me.zhanghai.android.materialprogressbar.IndeterminateCircularProgressDrawable;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SplashActivity extends AbstractActivity  implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, ResultCallback, LocationListener  {

    private static final String TAG = SplashActivity.class.getSimpleName();
    /**
     * Regional radio returned by getPremium. It stays null when no location was found, the network
     * was down or the lookup failed, and loadSetup then leaves the geo radio without regional
     * fields.
     */
    public GeoWebRadios geoWebRadios;
    /**
     * Interstitial timeout started by showInterstitial. checkPowerSaveMode and onDestroy cancel
     * and clear it so its onFinish cannot run the flow a second time.
     */
    private CountDownTimer timeoutTimer;
    /**
     * Each data source has its own bit, so requiredFlags is 0x1 | 0x10 | 0x100 = 0x111, and
     * loadedFlags reaches it only once every source has reported.
     */
    private int appInfosFlag = 0x10;
    private int questionnaireFlag = 0x100;
    private int setupFlag = 0x1;
    private int requiredFlags = setupFlag | appInfosFlag | questionnaireFlag;
    /**
     * Set when the ad provider is missing or reports an error, so a running timeout timer stops
     * itself on its next tick.
     */
    private boolean interstitialFailed = false;
    private AdProvider interstitial;
    /**
     * Bits of the data sources that have reported since the last loadAllData, compared with
     * requiredFlags in proceedIfLoaded.
     */
    private int loadedFlags = 0;
    /**
     * Built on the first failure and reused for later retry dialogs.
     */
    private MaterialDialog.Builder errorDialogBuilder;
    /**
     * Set in onDestroy and checked before dialogs are shown, so none is shown once the activity is
     * gone.
     */
    private boolean destroyed = false;
    /**
     * True only on the first run, captured in onCreate before the first-run flag is cleared.
     */
    private boolean showPushPrompt = false;
    /**
     * Keeps several failing requests from stacking retry dialogs; the dialog button handlers reset
     * it.
     */
    private boolean dialogShowing = false;
    /**
     * Coordinates read from the fused location provider and passed on to loadGeoData.
     */
    private double latitude;
    private double longitude;

    /**
     * Optional view: the binding leaves it null when the layout has no progress_bar.
     */
    @Nullable @BindView(R.id.progress_bar) View progressBar;


    /**
     * The Google api client.
     */
    private GoogleApiClient googleApiClient;

    /**
     * The Location settings request.
     */
    private LocationSettingsRequest locationSettingsRequest;

    /**
     * The Settings result callback.
     */
    private ResultCallback<LocationSettingsResult> settingsResultCallback = SettingsCallbacks.create(this);

    /**
     * The Location request.
     */
    private LocationRequest locationRequest;

    /**
     * Counts consecutive setup failures, including null bodies. After two retries, that is three
     * attempts, the retry dialog is shown instead.
     */
    private int retryCount = 0;
    @BindView(R.id.rootview)
    RelativeLayout rootview;


    /**
     * Shows the package version name, filled in onCreate.
     */
    @BindView(R.id.version_name_textview)
    TextView versionNameTextView;

    /**
     * Stores the coordinates app-wide, then asks the API for a regional radio near them before
     * loading the rest. The radio must be stored before loadAllData, because loadSetup merges it
     * into the geo radio entry.
     */
    private void loadGeoData(double latitude, double longitude) {

        BaseApplication.setLatitude(latitude);
        BaseApplication.setLongitude(longitude);

        AnalyticsTracker2.setEnabled(true);

        // Offline, the regional lookup is skipped and loadAllData runs straight away.
        if(!NetworkUtils.isNetworkAvailable()){
            loadAllData();
            return ;
        }

        MTSAPI analyticsAPI = ApiServiceFactory.create2(MTSAPI.class).createService(getString(R.string.api_base_url));
        // Only a major version of 2 or more is sent: with version_major 1 the argument stays null,
        // with 3 it is 3. The other loaders below use the same rule.
        Integer newVersionMajor = null;
        if(getResources().getInteger(R.integer.version_major) >= 2) {
            newVersionMajor = getResources().getInteger(R.integer.version_major);
        }


        analyticsAPI.getPremium(getString(R.string.api_key), newVersionMajor,
                getString(R.string.device_id), latitude, longitude, new Callback<GeoWebRadios>() {
                @Override
                public void success(GeoWebRadios geoRadios, Response response) {
                    // Stored before loadAllData so that loadSetup's success handler can copy its
                    // fields.
                    geoWebRadios = geoRadios;
                    loadAllData();
                }

                @Override
                public void failure(RetrofitError error) {
                    // A failed regional lookup stops this path at the retry dialog; no other data
                    // is requested from here.
                    showRetryDialog(error);
                }
        });


    }

    /**
     * Reuses one builder and shows it only when no retry dialog is already up, so failures from
     * several requests produce a single dialog.
     */
    @SuppressLint("NewApi")
    private void showRetryDialog(RetrofitError error){

        // No error dialog once the activity is finishing or destroyed. Alarm launches skip the
        // dialog and go straight on to the alarm screen.
        if(isFinishing() || destroyed){
            return;
        }
        if(getIntent().hasExtra("ALARM")){
            launchNextActivity();
            return;
        }
        if(errorDialogBuilder == null) {
            errorDialogBuilder = new MaterialDialog.Builder(SplashActivity.this);
            errorDialogBuilder.title(R.string.error_label)
                    .content(R.string.error_message)
                    .positiveText(R.string.reload)
                    .negativeText(R.string.exit)
                    .cancelable(false)
                    .onPositive(OnRetryPositive.create(this))
                    .onNegative(OnRetryNegative.create(this))
                    .onNeutral(OnRetryNeutral.create(this));
        }

        // If show throws, dialogShowing stays false, so the next failure tries again.
        if(!dialogShowing) {
            try {
                errorDialogBuilder.show();
                dialogShowing = true;
            } catch (Exception ex) {


            }
        }
    }

    /**
     * Removes this listener only while the client is connected. With no client or a dropped
     * connection there is nothing to remove, so every location path can call it.
     */
    private void stopLocationUpdates() {
        if(googleApiClient != null) {
            if (googleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
            }
        }
    }

    /**
     * Asks for coarse location only; the outcome goes to the subscriber that PermissionCallback
     * creates.
     */
    private void requestLocationPermission() {
        PermissionRequester permissions = new PermissionRequester(this);
        permissions.request(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION})
                .subscribe(PermissionCallback.create(this));
    }

    /**
     * Requests the one-shot update. The request status arrives in onResult and a location, if any,
     * in onLocationChanged. Without a connected client the code gives up on location and loads
     * data directly.
     */
    private void startLocationUpdates() {

        if(googleApiClient != null) {
            if (googleApiClient.isConnected()) {
                PendingResult<Status> statusPendingResult = LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
                statusPendingResult.setResultCallback(this);
            } else {
                loadAllData();
                stopLocationUpdates();
            }
        }
        else{
            loadAllData();
            stopLocationUpdates();
        }

    }

    /**
     * Clears loadedFlags first so that bits from an earlier round cannot satisfy proceedIfLoaded
     * before the new requests report; the three requests may then complete in any order.
     */
    private void loadAllData() {
        loadedFlags = 0;
        loadSetup();
        loadAppInfos();
        loadQuestionnaire();
    }

    private void loadQuestionnaire() {
        MTSAPI analyticsAPI = ApiServiceFactory.create2(MTSAPI.class).createService(getString(R.string.api_base_url));
        Integer newVersionMajor = null;
        if(getResources().getInteger(R.integer.version_major) >= 2) {
            newVersionMajor = getResources().getInteger(R.integer.version_major);
        }
        analyticsAPI.getQuestionnaire(getString(R.string.api_key), newVersionMajor,
                getString(R.string.device_id), new Callback<Questionnaire>() {
            @Override
            public void success(Questionnaire questionnaire, Response response) {


                BaseApplication.setQuestionnaire(questionnaire);

                loadedFlags = loadedFlags | questionnaireFlag;
                proceedIfLoaded();

            }

            @Override
            public void failure(RetrofitError error) {

                // A questionnaire failure still sets its bit, so a missing questionnaire never
                // blocks launch; BaseApplication is simply not updated.
                loadedFlags = loadedFlags | questionnaireFlag;
                proceedIfLoaded();
            }
        });

    }


    private void loadAppInfos() {
        MTSAPI analyticsAPI = ApiServiceFactory.create2(MTSAPI.class).createService(getString(R.string.api_base_url));
        Integer newVersionMajor = null;
        if(getResources().getInteger(R.integer.version_major) >= 2) {
            newVersionMajor = getResources().getInteger(R.integer.version_major);
        }
        analyticsAPI.getAppInfos(getString(R.string.api_key), newVersionMajor,
                getString(R.string.device_id), new Callback<AppInfos>() {

            @Override
            public void success(AppInfos appInfos, Response response) {
                // App infos are required: only a success sets this bit.
                BaseApplication.setAppInfos(appInfos);

                loadedFlags = loadedFlags | appInfosFlag;
                proceedIfLoaded();

            }


            @Override
            public void failure(RetrofitError error) {

                // Unlike setup, there is no automatic retry here; the dialog appears on the first
                // failure.
                showRetryDialog(error);
            }


        });

    }

    private void loadSetup() {

        MTSAPI analyticsAPI = ApiServiceFactory.create2(MTSAPI.class).createService(getString(R.string.api_base_url));
        Integer newVersionMajor = null;
        if(getResources().getInteger(R.integer.version_major) >= 2) {
            newVersionMajor = getResources().getInteger(R.integer.version_major);
        }
        analyticsAPI.getSetup(getString(R.string.api_key), newVersionMajor,
                getString(R.string.device_id), new Callback<Setup>() {

            @Override
            public void success(Setup setup, Response response) {

                // A null body counts as a failure and uses the same retry count as a network
                // error.
                if(setup == null) {

                    // Example: retryCount goes from 0 to 1 with a retry, then from 1 to 2 with a
                    // retry, and the third bad reply shows the dialog. loadAllData does not reset
                    // retryCount, so after a reload a further failure shows the dialog at once
                    // until a success sets it back to 0.
                    if(retryCount == 2) {
                        showRetryDialog(null);
                    }
                    else {
                        retryCount++;
                        loadSetup();
                    }
                    return;
                }

                retryCount = 0;
                // Read before the map is built and stored as the radios version below.
                int version = FavoritesManager.getInstance(BaseApplication.getAppContext()).getSavedVersion();



                // Keyed by radio id in the setup's order; a repeated id replaces the value but
                // keeps its first position.
                LinkedHashMap<Integer, WebRadios> radiosMap = new LinkedHashMap<Integer, WebRadios>();

                for(WebRadios radios : setup.getWebRadioses()) {
                    // The geo radio is flagged premium even without regional data. When
                    // geoWebRadios exists, its logos and stream URLs overwrite the server's values
                    // for that entry.
                    if(radios.getRadioId() == getResources().getInteger(R.integer.geo_radio_id)) {
                        radios.setPremium(true);

                        if(geoWebRadios != null) {

                            radios.setGeoId(geoWebRadios.getId());
                            radios.setLogo(geoWebRadios.getLogo());
                            radios.setLogoHD(geoWebRadios.getLogoHD());
                            radios.setGeoClaim(geoWebRadios.getClaim());
                            radios.setGeoRegion(geoWebRadios.getRegion());
                            radios.setGeoUrl64kAac(geoWebRadios.getUrl64kAac());
                            radios.setGeoUrl128kMp3(geoWebRadios.getUrl128kMp3());
                            radios.setGeoUrlHdAac(geoWebRadios.getUrlHdAac());

                        }

                    }
                    // Radios with an empty logo are left out. For the geo radio, the check sees
                    // the regional logo copied above.
                    if(radios.getLogo().length() > 0){
                        radiosMap.put(radios.getRadioId(), radios);
                    }

                }


                // Radios, version, favorites and setup are all stored before the setup bit is set,
                // so they are in place when proceedIfLoaded moves on.
                BaseApplication.setWebRadios(radiosMap);
                BaseApplication.setRadiosVersion(version);
                FavoritesManager.getInstance(SplashActivity.this).loadFavorites(FavoritesManager.getInstance(SplashActivity.this).getUserId());
                BaseApplication app = (BaseApplication)getApplication();
                BaseApplication.setSetup(setup);
                loadedFlags = loadedFlags | setupFlag;
                proceedIfLoaded();



            }

            @Override
            public void failure(RetrofitError error) {

                // Counted the same way as a null body: the third consecutive failure shows the
                // dialog.
                if(retryCount == 2) {

                    showRetryDialog(error);
                }
                else {
                    retryCount++;
                    loadSetup();
                }
            }
        });
    }


    /**
     * Runs only once loadedFlags equals requiredFlags. Setup and app infos set their bit only on
     * success, while the questionnaire sets its bit on failure as well. loadAllData clears
     * loadedFlags, so a reload runs the post-load flow once more, not once per callback.
     */
    private void proceedIfLoaded() {

        synchronized(this) {
            if (loadedFlags == requiredFlags) {
                // The push opt-in dialog appears only where push is supported and on the first
                // run; otherwise the flow goes straight on.
                if (PushSupport.isPushSupported(this)) {
                    if (showPushPrompt) {
                        MaterialDialog.Builder builder = new MaterialDialog.Builder(SplashActivity.this);
                        builder.title(R.string.push_notifications_opt_in_dialog_title)
                                .content(R.string.push_notifications_opt_in_dialog_message)
                                .positiveText(R.string.ok)
                                .negativeText(R.string.exit)
                                .cancelable(false)
                                .onPositive(OnProceedPositive.create(this))
                                .onNegative(OnProceedNegative.create(this))
                                .onNeutral(OnProceedNeutral.create(this));
                        // If the activity is finishing or destroyed, or show throws, no dialog
                        // appears and the flow stops here.
                        if (!isFinishing() && !destroyed) {
                            try {
                                builder.show();
                            } catch (Exception ex) {

                            }
                        }


                    } else {
                        continueAfterLoad();
                    }
                } else {
                    continueAfterLoad();
                }
            }
        }

    }



    /**
     * Alarm launches skip the interstitial and go straight to the power-save check.
     */
    private void continueAfterLoad() {


        if(BaseApplication.isInterstitialEnabled() && !getIntent().hasExtra("ALARM")) {
            showInterstitial();
        }
        else {
            checkPowerSaveMode();
        }
    }

    private void loadInterstitial() {

        // Loaded in onCreate so the provider can prepare while data loads. A null provider is left
        // for showInterstitial to treat as a failure.
        interstitial = AdPlacement.getInstance().getProvider(AdPlacement.SPLASH);
        if(interstitial == null){
            return;
        }
        interstitial.init(this);
        interstitial.setListener(new AdProvider.AdListener2() {
            @Override
            public void onAdLoaded(Object ad) {
                // Cancelling the timeout keeps a loaded ad from being cut short; the flow then
                // resumes from onAdClosed.
                AnalyticsTracker2.getInstance().setCategory(R.integer.analytics_category).setName(R.string.dfp_interstitial_splashscreen_loaded).send();
                if(timeoutTimer != null) {
                    timeoutTimer.cancel();
                }
            }

            @Override
            public void onAdError(Exception ex) {
                // Set before checkPowerSaveMode so that a timer started later stops on its first
                // tick.
                interstitialFailed = true;
                checkPowerSaveMode();
            }

            @Override
            public void onAdClosed() {
                checkPowerSaveMode();
            }
        });
    }

    private void showInterstitial() {
        if(interstitial == null) {
            interstitialFailed = true;
            checkPowerSaveMode();
            return;

        }

        // Starts the request; the listener set in loadInterstitial reports the outcome.
        interstitial.loadInterstitial();


        // An 8000 ms timeout that ticks every 500 ms. With no load or error by then, onFinish
        // moves on without the ad.
        timeoutTimer = new CountDownTimer(8 * 1000, 500) {
            @Override
            public void onTick(long l) {
                // Covers a failure flagged before this timer existed, which checkPowerSaveMode had
                // no timer to cancel for; cancelling here stops onFinish from running the flow
                // again.
                if(interstitialFailed) {
                    cancel();
                }
            }

            @Override
            public void onFinish() {

                checkPowerSaveMode();

            }
        }.start();


    }

    /**
     * Each interstitial outcome ends here: ad closed, ad error, timeout or no provider. Cancelling
     * the timer first stops a pending onFinish from launching a second time.
     */
    private void checkPowerSaveMode() {
        if(timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }

        PowerManager powerManager = (PowerManager)getSystemService(Context.POWER_SERVICE);
        // Power-save mode is only queried from Lollipop on; older devices go straight to the next
        // screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && powerManager.isPowerSaveMode()) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(SplashActivity.this);
            builder.title(getString(R.string.power_save_mode_on))
                    .content(String.format(getString(R.string.power_save_mode_on_message), getString(R.string.app_name)))
                    .positiveText(R.string.ok)
                    .negativeText(R.string.exit)
                    .cancelable(false)
                    .onPositive(OnPowerSaveSettings.create(this))
                    .onNegative(OnPowerSaveNegative.create(this))
                    .onNeutral(OnPowerSaveNeutral.create(this));

            // When the dialog cannot be shown, the next screen is launched rather than the flow
            // stalling.
            if (!isFinishing() && !destroyed) {
                try {
                    builder.show();
                } catch (Exception ex) {
                    launchNextActivity();
                }
            }
            else{
                launchNextActivity();
            }
        }
        else {
            launchNextActivity();
        }
    }

    /**
     * Copies all launch extras, including ALARM, onto the next screen's intent, then finishes the
     * splash.
     */
    private void launchNextActivity() {



        if(!getIntent().hasExtra("ALARM")) {
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            intent.putExtras(getIntent());
            startActivity(intent);
        }
        else {
            Intent intent = new Intent(SplashActivity.this, AlarmActivity.class);
            intent.putExtras(getIntent());
            startActivity(intent);

            // Only alarm launches post AlarmPlayEvent, after AlarmActivity has been started.
            BaseApplication.getEventBus().post(new AlarmPlayEvent());

        }


        // Finishing removes the splash from the back stack; the fade animations apply to this
        // switch.
        finish();
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
    }



    /**
     * Dialog handler that skips any remaining steps and launches the next screen.
     */
    void onLaunchClicked(MaterialDialog dialog, DialogAction which)  {
        launchNextActivity();
    }

    /**
     * Takes action based on the ResultCallback.
     *
     * @param status
     */
    public void handleLocationStatus(Status status) {

        // A failed request for updates drops location, and data loads without it.
        if (!status.isSuccess()) {
            loadAllData();
            stopLocationUpdates();
            return;
        }
        // A resolvable status opens the system resolution; its outcome comes back to
        // onActivityResult under 10001.
        if (status.hasResolution()) {
            try {
                status.startResolutionForResult(this, 10001);
            } catch (IntentSender.SendIntentException ex) {
                // Ignore the error.
            }
            return;
        }
        // Rather than waiting for onLocationChanged, the last known location is read right after
        // the request succeeds. Null means none is known, so data loads without location.
        Location location = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
        if(location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            loadGeoData(latitude, longitude);
            stopLocationUpdates();
        }
        else{
            loadAllData();
            stopLocationUpdates();
        }

    }

    /**
     * Takes action based on the LocationSettingsResult callback
     *
     * @param locationSettingsResult
     */
    void handleSettingsResult(LocationSettingsResult locationSettingsResult) {
        final Status status = locationSettingsResult.getStatus();

        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:
                // All location settings are satisfied. The client can initialize location
                // requests here.
                startLocationUpdates();
                break;
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                // Location settings are not satisfied. But could be fixed by showing the user
                // a dialog.
                try {
                    // Show the dialog by calling startResolutionForResult(),
                    // and check the result in onActivityResult().
                    status.startResolutionForResult(this, 20001);
                } catch (IntentSender.SendIntentException e) {
                    // Ignore the error.
                }
                break;
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                // Location settings are not satisfied. However, we have no way to fix the
                // settings so we won't show the dialog.
                stopLocationUpdates();
                loadAllData();
                break;
        }

    }

    /**
     * Only a true result goes on to check Play services and connect a client; otherwise data loads
     * without location.
     */
    void onPlayServicesChecked(Boolean result) {

        if(result) {

            GoogleApiAvailability gap = GoogleApiAvailability.getInstance();
            int status = gap.isGooglePlayServicesAvailable(getApplicationContext());

            // The build steps must run in this order: buildLocationSettingsRequest reads
            // locationRequest, and connect comes last because onConnected may use
            // locationSettingsRequest.
            if(status == ConnectionResult.SUCCESS) {
                buildGoogleApiClient();
                createLocationRequest();
                buildLocationSettingsRequest();

                googleApiClient.connect();

            }
            else{
                // Only an outdated Play services gets a dialog. Its request code 1234 falls into
                // the last branch of onActivityResult, which loads data. Any other error loads
                // data at once.
                if(status == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED){
                    gap.getErrorDialog(this, status, 1234).show();
                }
                else{
                    loadAllData();
                }
            }
        }
        else{

            loadAllData();
        }

    }

    @Override
    public boolean isAppEventsEnabled() {
        return true;
    }

    void onContinueClicked(MaterialDialog dialog, DialogAction which) {
        launchNextActivity();

    }

    /**
     * Builds a GoogleApiClient. Uses the {@code #addApi} method to request the
     * LocationServices API.
     */
    protected synchronized void buildGoogleApiClient() {
        // Registers this activity for both connection callbacks, so connect leads to onConnected
        // or onConnectionFailed.
        googleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(LocationServices.API).build();

    }

    /**
     * Opens battery saver settings when some activity resolves that intent, and general settings
     * otherwise. Returning under 30001 launches the next screen. A SecurityException is only
     * logged, and nothing further runs.
     */
    void onBatterySaverSettingsClicked(MaterialDialog dialog, DialogAction which)  {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                final Intent POWERUSAGE_INTENT = new Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS);
                if (getPackageManager().resolveActivity(POWERUSAGE_INTENT, 0) != null) {
                    startActivityForResult(POWERUSAGE_INTENT, 30001);
                } else {
                    startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 30001);
                }

            } else {
                startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 30001);
            }
        }
        catch(SecurityException ex) {
            Crashlytics.logException(ex);
        }
    }

    /**
     * Sets up a single low-power location request that expires quickly.
     */
    protected void createLocationRequest() {
        locationRequest = new LocationRequest();

        // The request expires 500 ms after it is made and then delivers nothing; the last-location
        // read in handleLocationStatus still gives the flow a result.
        locationRequest.setExpirationDuration(500);
        locationRequest.setNumUpdates(1);
        locationRequest.setPriority(LocationRequest.PRIORITY_LOW_POWER);
    }

    /**
     * Resumes the post-load flow at the interstitial step, past the push opt-in.
     */
    void onNextClicked(MaterialDialog dialog, DialogAction which) {
        continueAfterLoad();

    }

    /**
     * Uses a {@link LocationSettingsRequest.Builder} to build
     * a {@link LocationSettingsRequest} that is used for checking
     * if a device has the needed location settings.
     */
    protected void buildLocationSettingsRequest() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        // Built from the request made by createLocationRequest, which must have run first.
        builder.addLocationRequest(locationRequest);
        locationSettingsRequest = builder.build();
    }

    /**
     * Same as onNextClicked: resumes at the interstitial step.
     */
    void onSkipClicked(MaterialDialog dialog, DialogAction which) {
        continueAfterLoad();
    }

    /**
     * Asks Play services whether the current settings meet locationRequest; the answer goes to
     * settingsResultCallback.
     */
    protected void checkLocationSettings() {
        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(
                        googleApiClient,
                        locationSettingsRequest
                );
        result.setResultCallback(settingsResultCallback);
    }

    /**
     * A registration failure is logged but does not block launch.
     */
    void onPushOptInClicked(MaterialDialog dialog, DialogAction which) {
        try {
            PushSupport.ensureRegistered(this);
        } catch (PushSupport.NotificationsNotAvailableException t) {
            Crashlytics.logException(t);
        }

        continueAfterLoad();
    }

    /**
     * Lets the retry dialog be shown again on a later failure.
     */
    void onDismissClicked(MaterialDialog dialog, DialogAction which) {
        dialogShowing = false;
    }
    /**
     * Exit closes the splash without launching another screen.
     */
    void onExitClicked(MaterialDialog dialog, DialogAction which) {
        finish();
        dialogShowing = false;
    }

    /**
     * Reload restarts all three requests, still using whatever geoWebRadios is stored.
     */
    void onReloadClicked(MaterialDialog dialog, DialogAction which) {
        loadAllData();
        dialogShowing = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 20001 comes from both the settings resolution and the connection-failure resolution. On
        // RESULT_OK, startLocationUpdates falls back to loadAllData if the client is still not
        // connected.
        if(requestCode == 20001) {
            switch(resultCode) {

                case RESULT_OK:
                    startLocationUpdates();
                    break;
                default:
                    stopLocationUpdates();
                    loadAllData();
                    break;
            }
        }
        else if(requestCode == 10001) {
            // 10001 comes from resolving the update request's status and is handled the same way.
            switch(resultCode) {

                case RESULT_OK:
                    startLocationUpdates();
                    break;
                default:
                    stopLocationUpdates();
                    loadAllData();
                    break;
            }
        }
        else if(requestCode == 30001) {
            // Returning from the battery settings moves on, whatever the result code.
            launchNextActivity();
        }
        else{
            // Any other request code, such as 1234 from the Play services error dialog, loads data
            // without location.
            loadAllData();
        }

    }

    @Override
    public void onConnected(Bundle bundle) {
        // A cached location skips the settings check entirely; without one, the settings check
        // starts the update path.
        Location location = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
        if(location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            loadGeoData(latitude, longitude);
            stopLocationUpdates();
        }
        else{
            checkLocationSettings();


        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // The resolution's outcome comes back to onActivityResult under 20001.
        if (connectionResult.hasResolution()) {
            try {
                connectionResult.startResolutionForResult( this, 20001 );
            } catch ( IntentSender.SendIntentException e) {
                loadAllData();
                stopLocationUpdates();
            }
        } else {
            loadAllData();
            stopLocationUpdates();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        // A suspended connection abandons location and loads data without it.
        loadAllData();
        stopLocationUpdates();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Phones are locked to portrait; tablets can rotate.
        if(!getResources().getBoolean(R.bool.is_tablet))
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);


        Fabric.with(this, new Crashlytics());



        setContentView(R.layout.activity_splash_nrj);
        ButterKnife.bind(this);

        if(!"nrjfrance".contains("nrj")) {
            IndeterminateCircularProgressDrawable drawable = new IndeterminateCircularProgressDrawable(this);
            drawable.setTint(ContextCompat.getColor(this, R.color.materialButtonColor));
            ((ProgressBar)progressBar).setIndeterminateDrawable(drawable);
        }



        AnalyticsTracker2.getInstance().setCategory(R.integer.analytics_category).setName(R.string.dfp_web_analytics_event_appflow_start).send();

        // Captured before setFirstRunDone below marks the first run as done.
        showPushPrompt = FavoritesManager.getInstance(this).isFirstRun();

        if(FavoritesManager.getInstance(this).isFirstRun()) {
            FavoritesManager.getInstance(this).setFirstRunDone(true);
        }

        FavoritesManager.getInstance(this).setPushPending(false);

        AppLinkData.fetchDeferredAppLinkData(this, DeferredLinkCallback.create());

        AnalyticsTracker2.getInstance().setCategory(R.integer.analytics_category).setName(R.string.dfp_web_analytics_event_touched_splashscreen).send();

        // Below KitKat, all alarms are rescheduled on every launch.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            AlarmReceiver.rescheduleAll(this);
        }
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);

            // If the package lookup fails, the exception is logged and the text view keeps its
            // layout text.
            versionNameTextView.setText(getString(R.string.version_name_format, packageInfo.versionName));
        }
        catch(PackageManager.NameNotFoundException ex) {
            Crashlytics.logException(ex);

        }


        Config.setContext(getApplicationContext());

        AnalyticsTracker.getInstance().start();

        // The ad load starts alongside the location and data chain, so it has the whole splash
        // time.
        loadInterstitial();
        // Starts the location chain that ends in loadAllData.
        requestLocationPermission();


        CastController.getInstance().connect();
        PlayerManager.getInstance().load(null);



    }


    @Override
    protected void onDestroy() {



        super.onDestroy();

        // The flag is read by the dialog guards. The timer is cancelled so its onFinish cannot
        // launch a screen after destroy.
        destroyed = true;

        if(timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }

        // A client exists only once onPlayServicesChecked has built one.
        if(googleApiClient != null) {
            googleApiClient.disconnect();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // The one-shot update feeds loadGeoData and then removes this listener.
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        loadGeoData(latitude, longitude);
        stopLocationUpdates();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Location updates stop whenever the splash is paused.
        stopLocationUpdates();
    }


    @Override
    public void onResult(@NonNull Result result) {
        // Only the PendingResult<Status> from requestLocationUpdates uses this activity as its
        // callback, so the cast holds; settings results go to settingsResultCallback.
        handleLocationStatus((Status)result);
    }
}
