/*
 * Fetches the advertising ID on a background thread and, on the main thread, registers it with
 * AudienceManager; when a non-empty user ID is stored it also sends a signal with identification,
 * site name, period and device profile and saves the returned data. No hashed user ID is
 * registered and no session is refreshed here.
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

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

class AnalyticsTracker$4 extends AsyncTask<Void, Void, String> {
    final AnalyticsTracker tracker;

    AnalyticsTracker$4(final AnalyticsTracker tracker) {
        this.tracker = tracker;
    }

    /**
     * Stores the signal's returned data; a JSONException is logged to Crashlytics instead of
     * escaping the callback.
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
        try {
            // Play services being unavailable or repairable, or an I/O error, is printed and
            // leaves info null.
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
                id = info.getId();
            }
            catch (NullPointerException ex4) {
                ex4.printStackTrace();
                id = null;
            }
        }
        // Null when no ID could be read; onPostExecute then does nothing beyond logging.
        return id;
    }

    @Override
    protected void onPostExecute(final String s) {
        Log.e("onPostExecute", "onPostExecute" + s);
        final FavoritesManager instance = FavoritesManager.getInstance(BaseApplication.getAppContext());
        if (s != null) {
            AudienceManager.setDpidAndDpuuid("20914", s);
            // The advertising ID is registered even without a user, but the signal needs a
            // non-null, non-empty user ID; for an empty string the length is 0 and the signal is
            // skipped.
            if (instance.getUserId() != null && instance.getUserId().length() > 0) {
                final HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("identification", s);
                hashMap.put("navNomSite", AnalyticsTracker.getSiteName(AnalyticsTracker.getInstance()));
                hashMap.put("navPeriode", AnalyticsTracker.getPeriod(AnalyticsTracker.getInstance()));
                String profilDevice;
                // Device profile comes from the is_tablet boolean resource.
                if (AnalyticsTracker.getContext().getResources().getBoolean(R.bool.is_tablet)) {
                    profilDevice = "tablet";
                }
                else {
                    profilDevice = "mobile";
                }
                hashMap.put("profilDevice", profilDevice);
                AudienceManager.signalWithData(hashMap, data -> saveAudienceData(data));
            }
        }
    }
}
