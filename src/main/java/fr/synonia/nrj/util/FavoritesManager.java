package fr.synonia.nrj.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.models.AppInfos;
import fr.synonia.nrj.models.Mixtape;
import fr.synonia.nrj.models.PodcastEpisode;
import fr.synonia.nrj.models.Setup;
import fr.synonia.nrj.models.UserAccount;
import fr.synonia.nrj.models.WebRadios;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Preferences of the app: favourite radios, read podcast episodes, saved mixtapes, settings, hints,
 * and the account session and profile.
 */
public class FavoritesManager {

    public static final int QUALITY_LOW = 0;
    public static final int QUALITY_HIGH = 1;

    private static final String PREFS = "favorites";
    private static final String FAVORITES = "favorites";
    private static final String READ_EPISODES = "read_episodes";
    private static final String MIXTAPES = "mixtapes";
    private static final String QUALITY = "quality";
    private static final String ALARM_TONE = "alarm_tone";
    private static final String ALARM_RADIO_ID = "alarm_radio_id";
    private static final String ALARM_REPEAT_MODE = "alarm_repeat_mode";
    private static final String ALARM_SETTINGS_PENDING = "alarm_settings_pending";
    private static final String USER_ID = "user_id";
    private static final String TOKEN = "token";
    private static final String FACEBOOK_TOKEN = "facebook_token";
    private static final String PUSH_TOKEN = "push_token";
    private static final String SENDER_ID = "sender_id";
    private static final String ACCOUNT_STATUS = "account_status";
    private static final String EMAIL = "email";
    private static final String FIRST_NAME = "first_name";
    private static final String LAST_NAME = "last_name";
    private static final String GENDER = "gender";
    private static final String BIRTHDATE = "birthdate";
    private static final String ADDRESS = "address";
    private static final String CITY = "city";
    private static final String COUNTRY = "country";
    private static final String ZIP_CODE = "zip_code";
    private static final String PHONE_NUMBER = "phone_number";
    private static final String JOIN_GAME = "join_game";
    private static final String NRJ_NEWSLETTER = "nrj_newsletter";
    private static final String PARTNERS_NEWSLETTER = "partners_newsletter";
    private static final String FACEBOOK_PUBLISH = "facebook_publish";
    private static final String TIPS = "tips";
    private static final String TOUCH_HINT = "touch_hint_seen";
    private static final String CLICK_HINT = "click_hint_seen";
    private static final String GATED_HINT = "gated_hint_seen";
    private static final String ACTION_BAR_HINT = "action_bar_hint_seen";
    private static final String FIRST_RUN_DONE = "first_run_done";
    private static final String PUSH_PENDING = "push_pending";
    private static final String SAVED_VERSION = "saved_version";
    private static final String NO_THANKS_COUNT = "no_thanks_count";
    private static final String NO_THANKS_DATE = "no_thanks_date";
    private static final String FORM_ANSWERED = "form_answered";
    private static final String MARKETING_BANNER_SEEN = "marketing_banner_seen";
    private static final String AUDIENCE_DATA = "audience_data";

    private static FavoritesManager instance;

    private final Context context;
    private final SharedPreferences prefs;
    private final Gson gson = new Gson();
    private String favoritesKey;

    public FavoritesManager(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        loadFavorites(getUserId());
    }

    public static synchronized FavoritesManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new FavoritesManager(appContext);
        }
        return instance;
    }

    /*
     * Favourite radios, kept per user: a user's list starts as the one kept on the device.
     */

    public void loadFavorites(String userId) {
        favoritesKey = TextUtils.isEmpty(userId) ? FAVORITES : FAVORITES + "_" + userId;
        if (!prefs.contains(favoritesKey)) {
            putList(favoritesKey, getList(FAVORITES));
        }
    }

    public ArrayList<String> getFavoriteIds() {
        return getList(favoritesKey);
    }

    public boolean isFavorite(WebRadios radio) {
        return getFavoriteIds().contains(String.valueOf(radio.getRadioId()));
    }

    public void addWebRadio(WebRadios radio) {
        ArrayList<String> ids = getFavoriteIds();
        if (!ids.contains(String.valueOf(radio.getRadioId()))) {
            ids.add(String.valueOf(radio.getRadioId()));
            putList(favoritesKey, ids);
        }
    }

    public void removeWebRadio(WebRadios radio) {
        ArrayList<String> ids = getFavoriteIds();
        if (ids.remove(String.valueOf(radio.getRadioId()))) {
            putList(favoritesKey, ids);
        }
    }

    /**
     * Adds a favourite for a signed-in user; false when nobody is signed in.
     */
    public boolean saveRadios(WebRadios radio) {
        if (!isLoggedIn()) {
            return false;
        }
        addWebRadio(radio);
        return true;
    }

    /**
     * Drops the favourites whose radio the server no longer lists.
     */
    public void refresh(Setup setup) {
        if (setup == null || setup.getWebRadioses() == null || setup.getWebRadioses().isEmpty()) {
            return;
        }
        ArrayList<String> served = new ArrayList<>();
        for (WebRadios radio : setup.getWebRadioses()) {
            served.add(String.valueOf(radio.getRadioId()));
        }
        ArrayList<String> ids = getFavoriteIds();
        if (ids.retainAll(served)) {
            putList(favoritesKey, ids);
        }
    }

    public String getCurrentRadioName() {
        WebRadios radio = BaseApplication.getCurrentRadio();
        return radio != null ? radio.getName() : null;
    }

    /*
     * Podcast episodes already listened to, by URL.
     */

    public ArrayList<String> getReadEpisodeUrls() {
        return getList(READ_EPISODES);
    }

    public boolean isFavorite(PodcastEpisode episode) {
        return getReadEpisodeUrls().contains(episode.getUrl());
    }

    public void addReadEpisode(PodcastEpisode episode) {
        ArrayList<String> urls = getReadEpisodeUrls();
        if (!urls.contains(episode.getUrl())) {
            urls.add(episode.getUrl());
            putList(READ_EPISODES, urls);
        }
    }

    /*
     * Mixtapes saved on the device.
     */

    public ArrayList<Mixtape> getMixtapes() {
        Mixtape[] mixtapes = gson.fromJson(prefs.getString(MIXTAPES, "[]"), Mixtape[].class);
        return new ArrayList<>(Arrays.asList(mixtapes));
    }

    public boolean isSaved(Mixtape mixtape) {
        for (Mixtape saved : getMixtapes()) {
            if (TextUtils.equals(saved.getUrl(), mixtape.getUrl())) {
                return true;
            }
        }
        return false;
    }

    public void addMixtape(Mixtape mixtape) {
        if (!isSaved(mixtape)) {
            ArrayList<Mixtape> mixtapes = getMixtapes();
            mixtapes.add(mixtape);
            prefs.edit().putString(MIXTAPES, gson.toJson(mixtapes)).apply();
        }
    }

    public void removeMixtape(Mixtape mixtape) {
        ArrayList<Mixtape> mixtapes = new ArrayList<>();
        for (Mixtape saved : getMixtapes()) {
            if (!TextUtils.equals(saved.getUrl(), mixtape.getUrl())) {
                mixtapes.add(saved);
            }
        }
        prefs.edit().putString(MIXTAPES, gson.toJson(mixtapes)).apply();
    }

    /*
     * Settings.
     */

    public int getQuality() {
        return prefs.getInt(QUALITY, QUALITY_LOW);
    }

    public void setQuality(int quality) {
        prefs.edit().putInt(QUALITY, quality).apply();
    }

    /**
     * Raw sound resource of the alarm, -1 for none.
     */
    public int getAlarmTone() {
        return prefs.getInt(ALARM_TONE, -1);
    }

    public int getAlarmRadioId() {
        return prefs.getInt(ALARM_RADIO_ID, -1);
    }

    public void setAlarmRadioId(int radioId) {
        prefs.edit().putInt(ALARM_RADIO_ID, radioId).apply();
    }

    public int getAlarmRepeatMode() {
        return prefs.getInt(ALARM_REPEAT_MODE, 0);
    }

    public void setAlarmRepeatMode(int mode) {
        prefs.edit().putInt(ALARM_REPEAT_MODE, mode).apply();
    }

    public boolean isAlarmSettingsPending() {
        return prefs.getBoolean(ALARM_SETTINGS_PENDING, false);
    }

    public void setAlarmSettingsPending(boolean pending) {
        prefs.edit().putBoolean(ALARM_SETTINGS_PENDING, pending).apply();
    }

    public boolean isFacebookPublishEnabled() {
        return prefs.getBoolean(FACEBOOK_PUBLISH, false);
    }

    public void setFacebookPublishEnabled(boolean enabled) {
        prefs.edit().putBoolean(FACEBOOK_PUBLISH, enabled).apply();
    }

    public boolean isTipsEnabled() {
        return prefs.getBoolean(TIPS, true);
    }

    public void setTipsEnabled(boolean enabled) {
        prefs.edit().putBoolean(TIPS, enabled).apply();
    }

    /*
     * Account session and profile.
     */

    /**
     * Signed in with the app account or with Facebook.
     */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getToken()) || !TextUtils.isEmpty(getFacebookToken());
    }

    public String getToken() {
        return prefs.getString(TOKEN, null);
    }

    public void setToken(String token) {
        putString(TOKEN, token);
    }

    public String getFacebookToken() {
        return prefs.getString(FACEBOOK_TOKEN, null);
    }

    public void setFacebookToken(String token) {
        putString(FACEBOOK_TOKEN, token);
    }

    public String getUserId() {
        return prefs.getString(USER_ID, null);
    }

    public void setUserId(String userId) {
        putString(USER_ID, userId);
    }

    public void setAccountStatus(int status) {
        prefs.edit().putInt(ACCOUNT_STATUS, status).apply();
    }

    /**
     * Stores the account the server returned; null ends the session and forgets the profile.
     */
    public void setUserAccount(UserAccount account) {
        if (account == null) {
            clearAccount();
            clearSession();
            return;
        }
        setUserId(account.getUid());
        loadFavorites(account.getUid());
        setAccountStatus(account.getStatus());
        setNrjNewsletterEnabled(account.isNrj_newsletter());
        setPartnersNewsletterEnabled(account.isPartners_newsletter());
    }

    /**
     * Forgets the profile.
     */
    public void clearAccount() {
        prefs.edit().remove(ACCOUNT_STATUS).remove(EMAIL).remove(FIRST_NAME).remove(LAST_NAME).remove(GENDER)
                .remove(BIRTHDATE).remove(ADDRESS).remove(CITY).remove(COUNTRY).remove(ZIP_CODE).remove(PHONE_NUMBER)
                .remove(JOIN_GAME).remove(NRJ_NEWSLETTER).remove(PARTNERS_NEWSLETTER).apply();
    }

    /**
     * Ends the session: tokens and user id.
     */
    public void clearSession() {
        prefs.edit().remove(TOKEN).remove(FACEBOOK_TOKEN).remove(USER_ID).apply();
        loadFavorites(null);
    }

    public String getEmail() {
        return prefs.getString(EMAIL, null);
    }

    public void setEmail(String email) {
        putString(EMAIL, email);
    }

    public String getFirstName() {
        return prefs.getString(FIRST_NAME, null);
    }

    public void setFirstName(String firstName) {
        putString(FIRST_NAME, firstName);
    }

    public String getLastName() {
        return prefs.getString(LAST_NAME, null);
    }

    public void setLastName(String lastName) {
        putString(LAST_NAME, lastName);
    }

    public String getGender() {
        return prefs.getString(GENDER, null);
    }

    public void setGender(String gender) {
        putString(GENDER, gender);
    }

    /**
     * yyyy-MM-dd.
     */
    public String getBirthday() {
        return prefs.getString(BIRTHDATE, null);
    }

    public void setBirthdate(String birthdate) {
        putString(BIRTHDATE, birthdate);
    }

    public String getAddress() {
        return prefs.getString(ADDRESS, null);
    }

    public void setAddress(String address) {
        putString(ADDRESS, address);
    }

    public String getCity() {
        return prefs.getString(CITY, null);
    }

    public void setCity(String city) {
        putString(CITY, city);
    }

    public String getCountry() {
        return prefs.getString(COUNTRY, null);
    }

    public void setCountry(String country) {
        putString(COUNTRY, country);
    }

    public String getZipCode() {
        return prefs.getString(ZIP_CODE, null);
    }

    public void setZipCode(String zipCode) {
        putString(ZIP_CODE, zipCode);
    }

    public String getPhoneNumber() {
        return prefs.getString(PHONE_NUMBER, null);
    }

    public void setPhoneNumber(String phoneNumber) {
        putString(PHONE_NUMBER, phoneNumber);
    }

    public boolean isJoinGame() {
        return prefs.getBoolean(JOIN_GAME, false);
    }

    public void setJoinGame(boolean join) {
        prefs.edit().putBoolean(JOIN_GAME, join).apply();
    }

    public boolean isNrjNewsletterEnabled() {
        return prefs.getBoolean(NRJ_NEWSLETTER, false);
    }

    public void setNrjNewsletterEnabled(boolean enabled) {
        prefs.edit().putBoolean(NRJ_NEWSLETTER, enabled).apply();
    }

    public boolean isPartnersNewsletterEnabled() {
        return prefs.getBoolean(PARTNERS_NEWSLETTER, false);
    }

    public void setPartnersNewsletterEnabled(boolean enabled) {
        prefs.edit().putBoolean(PARTNERS_NEWSLETTER, enabled).apply();
    }

    /*
     * Push registration.
     */

    public String getPushToken() {
        return prefs.getString(PUSH_TOKEN, null);
    }

    public void saveToken(Context context, String token) {
        putString(PUSH_TOKEN, token);
    }

    public void setSenderId(String senderId) {
        putString(SENDER_ID, senderId);
    }

    /*
     * Audience segments returned by the audience service, used as ad keywords and stream parameters.
     */

    public void setAudienceData(Map<String, Object> data) throws JSONException {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            json.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        prefs.edit().putString(AUDIENCE_DATA, json.toString()).apply();
    }

    /**
     * One "key=value" entry per audience segment.
     */
    public ArrayList<String> getKeywords() {
        ArrayList<String> keywords = new ArrayList<>();
        HashMap<String, String> data = gson.fromJson(prefs.getString(AUDIENCE_DATA, "{}"), new FavoritesManager$1(this).getType());
        for (Map.Entry<String, String> entry : data.entrySet()) {
            keywords.add(entry.getKey() + "=" + entry.getValue());
        }
        return keywords;
    }

    /**
     * The audience segments for the stream URLs, null when there are none.
     */
    public String getAwParams() {
        ArrayList<String> keywords = getKeywords();
        return keywords.isEmpty() ? null : TextUtils.join(";", keywords);
    }

    /*
     * Hints and app state.
     */

    public boolean hasSeenTouchHint() {
        return prefs.getBoolean(TOUCH_HINT, false);
    }

    public void setTouchHintSeen() {
        prefs.edit().putBoolean(TOUCH_HINT, true).apply();
    }

    public boolean hasSeenClickHint() {
        return prefs.getBoolean(CLICK_HINT, false);
    }

    public void setClickHintSeen() {
        prefs.edit().putBoolean(CLICK_HINT, true).apply();
    }

    public boolean hasSeenGatedHint() {
        return prefs.getBoolean(GATED_HINT, false);
    }

    public void setGatedHintSeen() {
        prefs.edit().putBoolean(GATED_HINT, true).apply();
    }

    public boolean hasSeenActionBarHint() {
        return prefs.getBoolean(ACTION_BAR_HINT, false);
    }

    public void setActionBarHintSeen() {
        prefs.edit().putBoolean(ACTION_BAR_HINT, true).apply();
    }

    public boolean isFirstRun() {
        return !prefs.getBoolean(FIRST_RUN_DONE, false);
    }

    public void setFirstRunDone(boolean done) {
        prefs.edit().putBoolean(FIRST_RUN_DONE, done).apply();
    }

    public void setPushPending(boolean pending) {
        prefs.edit().putBoolean(PUSH_PENDING, pending).apply();
    }

    public int getSavedVersion() {
        return prefs.getInt(SAVED_VERSION, 0);
    }

    public int getNoThanksCount() {
        return prefs.getInt(NO_THANKS_COUNT, 0);
    }

    public void incrementNoThanksCount() {
        prefs.edit().putInt(NO_THANKS_COUNT, getNoThanksCount() + 1).apply();
    }

    public void saveNoThanksDate() {
        prefs.edit().putLong(NO_THANKS_DATE, System.currentTimeMillis()).apply();
    }

    public boolean isFormAnswered() {
        return prefs.getBoolean(FORM_ANSWERED, false);
    }

    public void setFormAnswered(boolean answered) {
        prefs.edit().putBoolean(FORM_ANSWERED, answered).apply();
    }

    public boolean isMarketingBannerSeen() {
        return prefs.getBoolean(MARKETING_BANNER_SEEN, false);
    }

    public void setMarketingBannerSeen() {
        prefs.edit().putBoolean(MARKETING_BANNER_SEEN, true).apply();
    }

    /**
     * Whether the app that the marketing space links to (a store link with an "id" parameter) is
     * installed.
     */
    public boolean isMarketingAppInstalled() {
        AppInfos infos = BaseApplication.getAppInfos();
        Uri link = infos != null && infos.getMarketingRedirectUrl() != null ? Uri.parse(infos.getMarketingRedirectUrl()) : null;
        String packageName = link != null && link.isHierarchical() ? link.getQueryParameter("id") : null;
        return !TextUtils.isEmpty(packageName) && PackageUtils.isPackageInstalled(packageName);
    }

    private ArrayList<String> getList(String key) {
        return new ArrayList<>(Arrays.asList(gson.fromJson(prefs.getString(key, "[]"), String[].class)));
    }

    private void putList(String key, ArrayList<String> values) {
        prefs.edit().putString(key, gson.toJson(values)).apply();
    }

    private void putString(String key, String value) {
        if (value == null) {
            prefs.edit().remove(key).apply();
        } else {
            prefs.edit().putString(key, value).apply();
        }
    }
}
