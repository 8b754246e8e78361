/*
 * Fetches the advertising ID off the main thread, then on the main thread registers it with
 * AudienceManager, sends a signal with identification, site name, period and device profile, and
 * stores the returned audience data through FavoritesManager. Separately, a logged-in user is
 * registered under a salted SHA-1 of the user ID and the tracker session is refreshed.
 */
package fr.synonia.nrj.analytics;

import android.os.AsyncTask;
import android.util.Log;

import com.adobe.mobile.AudienceManager;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.R;
import fr.synonia.nrj.util.FavoritesManager;
import fr.synonia.nrj.util.StringUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

class AnalyticsTracker$3 extends AsyncTask<Void, Void, String> {
    final AnalyticsTracker tracker;

    AnalyticsTracker$3(final AnalyticsTracker tracker) {
        this.tracker = tracker;
    }

    /**
     * Callback target for the audience signal; a JSONException while storing is logged to
     * Crashlytics rather than thrown back into the callback.
     */
    static void saveAudienceData(Map map) {
        try {
            FavoritesManager.getInstance(BaseApplication.getAppContext()).setAudienceData(map);
        } catch (JSONException e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    protected String doInBackground(final Void... array) {
        String id = null;
        AdvertisingIdClient.Info info = null;
        // Any of the three Play services failures caught below is printed and leaves info null, so
        // the task returns null instead of failing.
        try {
            info = AdvertisingIdClient.getAdvertisingIdInfo(AnalyticsTracker.getContext().getApplicationContext());
        }
        catch (GooglePlayServicesNotAvailableException ex) {
            ex.printStackTrace();
        }
        catch (GooglePlayServicesRepairableException ex2) {
            ex2.printStackTrace();
        }
        catch (IOException ex3) {
            ex3.printStackTrace();
        }
        if (info != null) {
            try {
                // A NullPointerException from getId also ends in a null result.
                id = info.getId();
            }
            catch (NullPointerException ex4) {
                ex4.printStackTrace();
                id = null;
            }
        }
        // A null result makes onPostExecute skip the advertising-ID registration and signal.
        return id;
    }

    @Override
    protected void onPostExecute(final String s) {
        Log.e("onPostExecute", "onPostExecute" + s);
        final FavoritesManager instance = FavoritesManager.getInstance(AnalyticsTracker.getContext());
        // Without an advertising ID no signal is sent, yet the logged-in branch below still runs.
        if (s != null) {
            AudienceManager.setDpidAndDpuuid("20914", s);
            final HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("identification", s);
            hashMap.put("navNomSite", AnalyticsTracker.getSiteName(AnalyticsTracker.getInstance()));
            hashMap.put("navPeriode", AnalyticsTracker.getPeriod(AnalyticsTracker.getInstance()));
            String profilDevice;
            if (AnalyticsTracker.getContext().getResources().getBoolean(R.bool.is_tablet)) {
                profilDevice = "tablet";
            }
            else {
                profilDevice = "mobile";
            }
            hashMap.put("profilDevice", profilDevice);
            AudienceManager.signalWithData(hashMap, data -> saveAudienceData(data));
        }
        // The session is refreshed only when the user is logged in and hashing returns a value; a
        // null hash leaves out both the registration and the refresh.
        if (instance.isLoggedIn()) {
            final String saltedSha1 = StringUtils.sha1Salted(instance.getUserId());
            if (saltedSha1 != null) {
                AudienceManager.setDpidAndDpuuid("54160", saltedSha1);
                AnalyticsTracker.getInstance().refreshSession();
            }
        }
    }
}
