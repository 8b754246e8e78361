/*
 * Loads beacon definitions from the cached dispatcher JSON and starts each supported beacon SDK.
 * initBeacons needs an Application context: it sets the flag, rebuilds the static listBeacons
 * through prepareBeacons, then walks that list. Each entry with adapter "b4s" goes to
 * MAdvertiseB4sAdapter, provided MNGUtils.isClass accepts the B4S settings class name. All state
 * is static, so each call replaces the previous list.
 */
package com.soltebex;

import android.app.Application;
import android.content.Context;

import com.soltebex.util.MAdvertiseBeacon;
import com.soltebex.util.MAdvertiseBeaconsComparator;
import com.soltebex.util.MNGDebugLog;
import com.soltebex.util.MNGSharedPreferences;
import com.soltebex.util.MNGUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MAdvertiseBeaconAdapter {

    private static final String TAG = MAdvertiseBeaconAdapter.class.getSimpleName();

    /**
     * Null until the first initBeacons; each prepareBeacons call replaces it with a new list.
     */
    private static ArrayList<MAdvertiseBeacon> listBeacons;
    /**
     * Set true only when initBeacons receives an Application, and never reset here.
     */
    private static boolean mNeedToInitBeacon = false;

    /**
     * init beacons adapters
     */
    private static void initAllBeacons(Application app) {
        // Visits beacons in the order left by MAdvertiseBeaconsComparator; the list is empty when
        // no dispatcher is cached or parsing fails at once.
        for (int i = 0; i < listBeacons.size(); i++) {
            MAdvertiseBeacon beacon = listBeacons.get(i);
            if (beacon.getAdapterName().equals("b4s")) {
                  if (MNGUtils.isClass("com.ezeeworld.b4s.android.sdk.B4SSettings")) {
                    MAdvertiseB4sAdapter.initB4sAdapter(beacon,app);
                }
            }
        }
    }

    /**
     * This base function loads all beacons
     */
    public static void initBeacons(Context context) {
        // Any other Context is ignored entirely: no flag, no parsing, no SDK start.
        if (context instanceof Application) {
            mNeedToInitBeacon = true;
            prepareBeacons(context);
            initAllBeacons((Application) context);
        }
    }

    /**
     * @return true if need to init beacons adapter otherwise false.
     */
    public static boolean isNeedToInitBeacon() {
        return mNeedToInitBeacon;
    }

    /**
     * Get the List of available beacons
     */
    private static void prepareBeacons(Context context) {
        // create an array of beacons
        listBeacons = new ArrayList<MAdvertiseBeacon>();
        // get dispatcher from the cache
        MNGSharedPreferences pref = new MNGSharedPreferences(context);
        // A null dispatcher means nothing is cached yet, so only the hint below is logged and the
        // list stays empty.
        String dispatcher = pref.getDispatcher();
        if (dispatcher != null) {
            // parse the json object
            JSONObject jsonData;
            try {
                jsonData = new JSONObject(dispatcher);
                String beacons = jsonData.getString("beacons");
                JSONArray arrayBeacons = new JSONArray(beacons);
                // add the beacon to the array
                if (arrayBeacons != null) {
                    for (int i = 0; i < arrayBeacons.length(); i++) {
                        JSONObject beacon = arrayBeacons.getJSONObject(i);
                        // Each array element may hold several named beacons, and each key becomes
                        // one MAdvertiseBeacon. For example,
                        // [{"b4s":{"priority":1,"adapter":"b4s","params":{"appId":"x"}}}] yields
                        // one beacon named b4s, with adapter b4s, priority 1 and params {appId=x}.
                        for (int j = 0; j < beacon.length(); j++) {
                            String beaconName = (String) beacon.names().get(j);
                            JSONObject js = beacon.getJSONObject(beaconName);
                            // A missing priority, adapter or params throws a JSONException that
                            // ends the whole parse. Beacons added before it stay in the list, left
                            // unsorted because the sort is skipped.
                            int beaconPriority = js.getInt("priority");
                            String beaconAdapter = js.getString("adapter");
                            JSONObject jsonParams = js.getJSONObject("params");
                            HashMap<String, String> params = new HashMap<String, String>();
                            for (int k = 0; k < jsonParams.length(); k++) {
                                String key = jsonParams.names().getString(k);
                                // Every parameter value is taken as a string, so numbers or
                                // booleans arrive in the map as text.
                                String value = jsonParams.getString(jsonParams.names().getString(k));
                                params.put(key, value);
                            }
                            MAdvertiseBeacon adv = new MAdvertiseBeacon(beaconPriority, beaconAdapter, beaconName, params);
                            // add beacon to the array list
                            listBeacons.add(adv);
                        }
                    }
                    // sort array using comparator
                    Collections.sort(listBeacons, new MAdvertiseBeaconsComparator());
                }
            } catch (JSONException e) {
                // Parse errors are only logged and are not passed on to the caller.
                MNGDebugLog.e(TAG, "JSONException :" + e.toString());
            }
        } else {
            MNGDebugLog.e(TAG, "You have to Call SolteBexFactory.initialize(YOUR_APP_ID)");

        }
    }

}
