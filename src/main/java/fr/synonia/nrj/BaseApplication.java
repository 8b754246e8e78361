package fr.synonia.nrj;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.facebook.FacebookSdk;
import com.soltebex.SolteBexFactory;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import fr.synonia.nrj.analytics.AnalyticsTracker;
import fr.synonia.nrj.models.AppInfos;
import fr.synonia.nrj.models.LiveVideo;
import fr.synonia.nrj.models.Mixtapes;
import fr.synonia.nrj.models.Mood;
import fr.synonia.nrj.models.Questionnaire;
import fr.synonia.nrj.models.Setup;
import fr.synonia.nrj.models.WebRadios;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Application object: the event bus, the application context, and the server data that the splash
 * screen and the refreshes store for every screen and service.
 */
public class BaseApplication extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Listener id sent with the stream URLs; null sends none.
     */
    public static String listenerId;

    /**
     * Facebook permissions asked for when the user turns on publishing.
     */
    public static Collection<String> publishPermissions = Arrays.asList("publish_actions");

    /**
     * One bus for the whole app. Subscribers always run on the main thread: an event posted from
     * another thread is handed to the main looper.
     */
    private static final Bus eventBus = new Bus(ThreadEnforcer.ANY) {
        @Override
        public void post(Object event) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                super.post(event);
            } else {
                new Handler(Looper.getMainLooper()).post(() -> super.post(event));
            }
        }
    };

    private static BaseApplication instance;
    private static Activity currentActivity;

    private static volatile AppInfos appInfos;
    private static volatile Setup setup;
    private static volatile LinkedHashMap<Integer, WebRadios> webRadios = new LinkedHashMap<>();
    private static volatile Mood mood;
    private static Questionnaire questionnaire;
    private static LiveVideo liveVideo;
    private static Mixtapes cachedMixtapes;
    private static WebRadios currentRadio;
    private static double latitude = -1;
    private static double longitude = -1;
    private static int radiosVersion;
    private static int podcastPage;

    @Override
    public void onCreate() {
        // Set first: the REST classes read the instance when they are loaded.
        instance = this;
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
        // The Facebook login and token tracking (account screens, MainActivity) need the SDK set up first.
        FacebookSdk.sdkInitialize(this);
        // The ad SDK reads its dispatcher and ad-server hosts once, before its first request.
        System.setProperty("mng.dispatcher", getString(R.string.mng_dispatcher_url));
        System.setProperty("mng.adserver", getString(R.string.mng_adserver_url));
        System.setProperty("presage.ws", getString(R.string.presage_ws_url));
        SolteBexFactory.initialize(this, getString(R.string.mng_app_id));
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public static AnalyticsTracker getTracker() {
        return AnalyticsTracker.getInstance();
    }

    public static Context getAppContext() {
        return instance;
    }

    public static Bus getEventBus() {
        return eventBus;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public static AppInfos getAppInfos() {
        return appInfos;
    }

    public static void setAppInfos(AppInfos infos) {
        appInfos = infos;
    }

    public static Setup getSetup() {
        return setup;
    }

    public static void setSetup(Setup value) {
        setup = value;
    }

    /**
     * Radios keyed by radio id, in server order.
     */
    public static void setWebRadios(LinkedHashMap<Integer, WebRadios> radios) {
        webRadios = radios != null ? radios : new LinkedHashMap<Integer, WebRadios>();
    }

    public static ArrayList<WebRadios> getWebRadios() {
        return new ArrayList<>(webRadios.values());
    }

    public static Map<Integer, WebRadios> getWebRadiosById() {
        return webRadios;
    }

    public static WebRadios getRadioById(int radioId) {
        return webRadios.get(radioId);
    }

    /**
     * The main ("premium") radio, else the first radio; null before the radios are loaded.
     */
    public static WebRadios getMainWebRadio() {
        for (WebRadios radio : webRadios.values()) {
            if (radio.isPremium()) {
                return radio;
            }
        }
        return webRadios.isEmpty() ? null : webRadios.values().iterator().next();
    }

    /**
     * The radio last handed to the player, else the main radio.
     */
    public static WebRadios getCurrentRadio() {
        return currentRadio != null ? currentRadio : getMainWebRadio();
    }

    public static void setCurrentRadio(WebRadios radio) {
        currentRadio = radio;
    }

    public static void setRadiosVersion(int version) {
        radiosVersion = version;
    }

    public static Mood getSelectedMood() {
        return mood;
    }

    public static void setMood(Mood value) {
        mood = value;
    }

    public static String getSuggestionsLabel() {
        return mood != null ? mood.getLabel() : null;
    }

    public static Questionnaire getQuestionnaireConfig() {
        return questionnaire;
    }

    public static void setQuestionnaire(Questionnaire value) {
        questionnaire = value;
    }

    public static LiveVideo getLiveVideo() {
        return liveVideo;
    }

    public static void setLiveVideo(LiveVideo value) {
        liveVideo = value;
    }

    public static Mixtapes getCachedMixtapes() {
        return cachedMixtapes;
    }

    public static void setCachedMixtapes(Mixtapes mixtapes) {
        cachedMixtapes = mixtapes;
    }

    /**
     * -1 when unknown.
     */
    public static double getLatitude() {
        return latitude;
    }

    public static void setLatitude(double value) {
        latitude = value;
    }

    /**
     * -1 when unknown.
     */
    public static double getLongitude() {
        return longitude;
    }

    public static void setLongitude(double value) {
        longitude = value;
    }

    public static int getPodcastPage() {
        return podcastPage;
    }

    public static void setPodcastPage(int page) {
        podcastPage = page;
    }

    /**
     * The app's colour: mini player, notification, and the tint used where a radio has none.
     */
    public static int getThemeColor() {
        return ContextCompat.getColor(instance, R.color.nrj_theme_accent);
    }

    public static String getLogoUrl(String logo) {
        return toImageUrl(logo);
    }

    public static String getCoverUrl(String cover) {
        return toImageUrl(cover);
    }

    /**
     * Image paths given relative to the API host are resolved against it; full URLs pass as they are.
     */
    private static String toImageUrl(String path) {
        if (TextUtils.isEmpty(path) || Uri.parse(path).getScheme() != null) {
            return path;
        }
        String base = instance.getString(R.string.api_base_url);
        return (base.endsWith("/") ? base.substring(0, base.length() - 1) : base) + (path.startsWith("/") ? "" : "/") + path;
    }

    public static boolean areAdsEnabled() {
        return instance.getResources().getBoolean(R.bool.ads_enabled);
    }

    public static boolean isInterstitialEnabled() {
        return areAdsEnabled() && instance.getResources().getBoolean(R.bool.interstitial_enabled);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
