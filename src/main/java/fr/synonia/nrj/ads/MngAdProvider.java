/*
 * Requests interstitial and banner ads through two SolteBexFactory instances that init builds,
 * tagging each request with the user's keywords, gender, location and age, and relays the SDK
 * callbacks to the AdListener2 set on the base class. init must run first, with a non-null
 * activity and a non-empty nqs_tag string; until then both factories stay null, and every load or
 * show call logs to Crashlytics and reports an error to the listener. Each request method first
 * checks that the SDK is initialized and that its factory is not busy, and only then issues the
 * request. Both priorities are 10 against the base default of 0, so AdPlacement.getProvider picks
 * this provider over PresageAdProvider for every slot.
 */
package fr.synonia.nrj.ads;

import android.app.Activity;
import android.location.Location;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.crashlytics.android.Crashlytics;
import com.soltebex.SolteBexFactory;
import com.soltebex.listener.MNGBannerListener;
import com.soltebex.listener.MNGInterstitialListener;
import com.soltebex.util.MNGFrame;
import com.soltebex.util.MNGGender;
import com.soltebex.util.MNGPreference;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.R;
import fr.synonia.nrj.util.FavoritesManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MngAdProvider extends AdProvider {
    /**
     * Read from resources in init and used to build the placement ids; a tag of "x" gives
     * "/x/interstitial", "/x/interstitialOverlay" and "/x/banner".
     */
    private String tag;

    /**
     * Shared by loadInterstitial and loadInterstitialOverlay, which each set the placement id just
     * before requesting, so the id of the latest call is the one used.
     */
    private SolteBexFactory interstitialFactory;
    /**
     * Shared by all four banner methods under one placement id set in init; each call installs its
     * own banner listener, replacing the previous one.
     */
    private SolteBexFactory bannerFactory;
    /**
     * Assigned only at the end of a successful init, so it stays null whenever init returns early;
     * buildPreference and the banner inflation both read it.
     */
    private Activity activity;

    /**
     * Collects the targeting sent with every request; each field is set only when its source has a
     * value, so missing data just leaves that field out.
     */
    private MNGPreference buildPreference() {
        MNGPreference preference = new MNGPreference();

        FavoritesManager favs = FavoritesManager.getInstance(activity);
        // Keywords are joined with semicolons, so ["rock", "pop"] becomes "rock;pop", and an empty
        // list gives an empty keyword.
        preference.setKeyword(TextUtils.join(";", favs.getKeywords()));

        String gender = favs.getGender();
        // Only an exact match with the smartAd_male string counts as male; any other non-empty
        // value is sent as female, and an empty value sends no gender.
        if (!TextUtils.isEmpty(gender)) {
            if (gender.equals(activity.getString(R.string.smartAd_male))) {
                preference.setGender(MNGGender.MNGGenderMale);
            } else {
                preference.setGender(MNGGender.MNGGenderFemale);
            }
        }

        // A value of -1 in either coordinate is taken to mean no known position, so no location is
        // sent; a real coordinate of exactly -1 is dropped the same way.
        if (BaseApplication.getLatitude() != -1 && BaseApplication.getLongitude() != -1) {
            // The empty provider name is allowed; the object only carries the two coordinates.
            Location location = new Location("");
            location.setLatitude(BaseApplication.getLatitude());
            location.setLongitude(BaseApplication.getLongitude());
            preference.setLocation(location);
        }

        String birthday = favs.getBirthday();
        if (!TextUtils.isEmpty(birthday)) {
            // The birthday must be in year-month-day form; if it cannot be parsed, the stack trace
            // is printed and no age is sent.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            try {
                Date birthdayDate = sdf.parse(birthday);
                if (birthdayDate != null) {
                    Calendar birthdayCal = Calendar.getInstance();
                    birthdayCal.setTime(birthdayDate);
                    Calendar now = Calendar.getInstance();
                    // Age in full years: one less if this year's birthday has not come yet
                    int age = now.get(Calendar.YEAR) - birthdayCal.get(Calendar.YEAR);
                    // Example: with a birthday in month 9 on day 15 and today in month 9 on day
                    // 10, the day test is true, so a year difference of 24 drops to 23. The
                    // comparison is relative, so Calendar's zero-based months do not matter here.
                    if (birthdayCal.get(Calendar.MONTH) > now.get(Calendar.MONTH) || (birthdayCal.get(Calendar.MONTH) == now.get(Calendar.MONTH) && birthdayCal.get(Calendar.DAY_OF_MONTH) > now.get(Calendar.DAY_OF_MONTH))) {
                        age--;
                    }
                    preference.setAge(age);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return preference;
    }

    @Override
    public void loadInterstitial() {
        // Nothing can be requested before the SDK reports that it is initialized; the caller
        // learns this through onAdError instead of through an exception.
        if (!SolteBexFactory.isInitialized()) {
            Crashlytics.logException(new Exception("SolteBexFactory is not initialized yet"));
            if (listener != null) {
                listener.onAdError(new Exception("SolteBexFactory is not initialized yet"));
            }
            return;
        }

        // A null factory means init did not complete, and a busy one is still serving an earlier
        // request; in both cases a new request is refused.
        if (interstitialFactory == null || interstitialFactory.isBusy()) {
            Crashlytics.logException(new Exception("Interstitial factory is null or busy"));
            if (listener != null) {
                listener.onAdError(new Exception("Interstitial factory is null or busy"));
            }
            return;
        }

        // Must be set on every call because loadInterstitialOverlay points the same factory at
        // another placement.
        interstitialFactory.setPlacementId("/" + tag + "/interstitial");

        MNGPreference preference = buildPreference();

        // A false result is an immediate refusal, reported with an empty message. A true result
        // means the outcome arrives later through the interstitial listener installed in init.
        boolean success = interstitialFactory.createInterstitial(preference);
        if (!success && listener != null) {
            listener.onAdError(new Exception(""));
        }
    }

    @Override
    public void init(Activity activity) {
        // Without an activity nothing is stored, so every later request fails the null-factory
        // check.
        if (activity == null) {
            Crashlytics.logException(new Exception("SmartAd cannot init without activity"));
            return;
        }

        tag = activity.getResources().getString(R.string.nqs_tag);
        // An empty tag would give placement ids such as "//banner", so init stops here and leaves
        // the factories null.
        if (tag == null || tag.length() == 0) {
            Crashlytics.logException(new Exception("MNG cannot init without tag identifier"));
            return;
        }

        interstitialFactory = new SolteBexFactory(activity);
        // The listener field is read when each callback fires, so a setListener call made after
        // init still receives the events. No ad object is passed to onAdLoaded.
        interstitialFactory.setInterstitialListener(new MNGInterstitialListener() {
            @Override
            public void interstitialDidFail(Exception exception) {
                if (listener != null) {
                    listener.onAdError(exception);
                }
            }

            @Override
            public void interstitialDidLoad() {
                if (listener != null) {
                    listener.onAdLoaded(null);
                }
            }

            @Override
            public void interstitialDisappear() {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        });

        bannerFactory = new SolteBexFactory(activity);
        // The banner placement id is fixed here once; unlike the interstitial factory, it is not
        // changed per request.
        bannerFactory.setPlacementId("/" + tag + "/banner");

        this.activity = activity;
    }

    @Override
    public void showBanner(final ViewGroup container) {
        if (!SolteBexFactory.isInitialized()) {
            Crashlytics.logException(new Exception("SolteBexFactory is not initialized yet"));
            if (listener != null) {
                listener.onAdError(new Exception("SolteBexFactory is not initialized yet"));
            }
            return;
        }

        if (bannerFactory == null || bannerFactory.isBusy()) {
            Crashlytics.logException(new Exception("Banner factory is null or busy"));
            if (listener != null) {
                listener.onAdError(new Exception("Banner factory is null or busy"));
            }
            return;
        }

        // The slot is cleared before the request is made, so it stays empty if the load fails.
        container.removeAllViews();

        // The layout is inflated without a parent, so it gets no layout params from one; they are
        // set on the next line instead, where -1 means MATCH_PARENT.
        final LinearLayout bannerLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.ad_banner_layout, null);
        if (bannerLayout == null) {
            return;
        }
        bannerLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));

        // The listener is installed before createBanner, so callbacks for this request add the ad
        // view to this call's wrapper.
        bannerFactory.setBannerListener(new MNGBannerListener() {
            @Override
            public void bannerDidFail(Exception exception) {
                if (listener != null) {
                    listener.onAdError(exception);
                }
            }

            @Override
            public void bannerDidLoad(View view, int bannerId) {
                // The wrapper is already attached to the container by the time this runs, so the
                // ad appears as soon as it is added.
                bannerLayout.addView(view);
                if (listener != null) {
                    listener.onAdLoaded(null);
                }
            }

            @Override
            public void bannerResize(MNGFrame mngFrame) {

            }
        });

        container.addView(bannerLayout);

        MNGPreference preference = buildPreference();

        boolean success;
        // A resource flag switches to a fixed 728 by 90 frame; otherwise the SDK chooses the
        // banner size.
        if (activity.getResources().getBoolean(R.bool.smartAd_tabletDisplayAdaptatedForBanner)) {
            MNGFrame adFrame = new MNGFrame(728, 90);
            success = bannerFactory.createBanner(adFrame, preference);
        } else {
            success = bannerFactory.createBanner(preference);
        }

        // As with interstitials, false is an immediate refusal, and a true result is settled later
        // through the banner listener above.
        if (!success && listener != null) {
            listener.onAdError(new Exception(""));
        }
    }

    @Override
    public void loadInterstitialOverlay() {
        if (!SolteBexFactory.isInitialized()) {
            Crashlytics.logException(new Exception("SolteBexFactory is not initialized yet"));
            if (listener != null) {
                listener.onAdError(new Exception("SolteBexFactory is not initialized yet"));
            }
            return;
        }

        if (interstitialFactory == null || interstitialFactory.isBusy()) {
            Crashlytics.logException(new Exception("Interstitial factory is null or busy"));
            if (listener != null) {
                listener.onAdError(new Exception("Interstitial factory is null or busy"));
            }
            return;
        }

        // Same factory and preference path as loadInterstitial, but a different placement id.
        interstitialFactory.setPlacementId("/" + tag + "/interstitialOverlay");

        MNGPreference preference = buildPreference();

        boolean success = interstitialFactory.createInterstitial(preference);
        if (!success && listener != null) {
            listener.onAdError(new Exception(""));
        }
    }

    @Override
    public void showBannerOverlay(final ViewGroup container) {
        if (!SolteBexFactory.isInitialized()) {
            Crashlytics.logException(new Exception("SolteBexFactory is not initialized yet"));
            if (listener != null) {
                listener.onAdError(new Exception("SolteBexFactory is not initialized yet"));
            }
            return;
        }

        if (bannerFactory == null || bannerFactory.isBusy()) {
            Crashlytics.logException(new Exception("Banner factory is null or busy"));
            if (listener != null) {
                listener.onAdError(new Exception("Banner factory is null or busy"));
            }
            return;
        }

        container.removeAllViews();

        final LinearLayout bannerLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.ad_banner_layout, null);
        if (bannerLayout == null) {
            return;
        }
        bannerLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));

        bannerFactory.setBannerListener(new MNGBannerListener() {
            @Override
            public void bannerDidFail(Exception exception) {
                if (listener != null) {
                    listener.onAdError(exception);
                }
            }

            @Override
            public void bannerDidLoad(View view, int bannerId) {
                bannerLayout.addView(view);
                if (listener != null) {
                    listener.onAdLoaded(null);
                }
            }

            @Override
            public void bannerResize(MNGFrame mngFrame) {

            }
        });

        container.addView(bannerLayout);

        MNGPreference preference = buildPreference();

        boolean success;
        if (activity.getResources().getBoolean(R.bool.smartAd_tabletDisplayAdaptatedForBanner)) {
            MNGFrame adFrame = new MNGFrame(728, 90);
            success = bannerFactory.createBanner(adFrame, preference);
        } else {
            success = bannerFactory.createBanner(preference);
        }

        if (!success && listener != null) {
            listener.onAdError(new Exception(""));
        }
    }

    @Override
    public int getPriority() {
        // Ranked above the base default of 0 that PresageAdProvider keeps, so this provider takes
        // the splash slot.
        return 10;
    }

    @Override
    public void showBannerSecondary(ViewGroup container) {
        if (!SolteBexFactory.isInitialized()) {
            Crashlytics.logException(new Exception("SolteBexFactory is not initialized yet"));
            if (listener != null) {
                listener.onAdError(new Exception("SolteBexFactory is not initialized yet"));
            }
            return;
        }

        if (bannerFactory == null || bannerFactory.isBusy()) {
            Crashlytics.logException(new Exception("Banner factory is null or busy"));
            if (listener != null) {
                listener.onAdError(new Exception("Banner factory is null or busy"));
            }
            return;
        }

        container.removeAllViews();

        final LinearLayout bannerLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.ad_banner_layout, null);
        if (bannerLayout == null) {
            return;
        }
        bannerLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));

        bannerFactory.setBannerListener(new MNGBannerListener() {
            @Override
            public void bannerDidFail(Exception exception) {
                if (listener != null) {
                    listener.onAdError(exception);
                }
            }

            @Override
            public void bannerDidLoad(View view, int bannerId) {
                bannerLayout.addView(view);
                if (listener != null) {
                    listener.onAdLoaded(null);
                }
            }

            @Override
            public void bannerResize(MNGFrame mngFrame) {

            }
        });

        container.addView(bannerLayout);

        MNGPreference preference = buildPreference();

        boolean success;
        if (activity.getResources().getBoolean(R.bool.smartAd_tabletDisplayAdaptatedForBanner)) {
            MNGFrame adFrame = new MNGFrame(728, 90);
            success = bannerFactory.createBanner(adFrame, preference);
        } else {
            success = bannerFactory.createBanner(preference);
        }

        if (!success && listener != null) {
            listener.onAdError(new Exception(""));
        }
    }

    @Override
    public int getBannerPriority() {
        // Also above the base default of 0, so this provider wins every non-splash slot as well.
        return 10;
    }

    @Override
    public void showBannerTertiary(ViewGroup container) {
        if (!SolteBexFactory.isInitialized()) {
            Crashlytics.logException(new Exception("SolteBexFactory is not initialized yet"));
            if (listener != null) {
                listener.onAdError(new Exception("SolteBexFactory is not initialized yet"));
            }
            return;
        }

        if (bannerFactory == null || bannerFactory.isBusy()) {
            Crashlytics.logException(new Exception("Banner factory is null or busy"));
            if (listener != null) {
                listener.onAdError(new Exception("Banner factory is null or busy"));
            }
            return;
        }

        container.removeAllViews();

        final LinearLayout bannerLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.ad_banner_layout, null);
        if (bannerLayout == null) {
            return;
        }
        bannerLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));

        bannerFactory.setBannerListener(new MNGBannerListener() {
            @Override
            public void bannerDidFail(Exception exception) {
                if (listener != null) {
                    listener.onAdError(exception);
                }
            }

            @Override
            public void bannerDidLoad(View view, int bannerId) {
                bannerLayout.addView(view);
                if (listener != null) {
                    listener.onAdLoaded(null);
                }
            }

            @Override
            public void bannerResize(MNGFrame mngFrame) {

            }
        });

        container.addView(bannerLayout);

        MNGPreference preference = buildPreference();

        boolean success;
        if (activity.getResources().getBoolean(R.bool.smartAd_tabletDisplayAdaptatedForBanner)) {
            MNGFrame adFrame = new MNGFrame(728, 90);
            success = bannerFactory.createBanner(adFrame, preference);
        } else {
            success = bannerFactory.createBanner(preference);
        }

        if (!success && listener != null) {
            listener.onAdError(new Exception(""));
        }
    }
}
