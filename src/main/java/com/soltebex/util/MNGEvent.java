/*
 * Records one ad operation for analytics upload. The constructor stamps the start time, network
 * class, carrier name and capping values. addExtra and addStack attach details, and onEnd stamps
 * the end time and status. getJson turns it all into one JSON object, which MNGEventTask appends
 * to the stored event array.
 */
package com.soltebex.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*Event create by the SDK
        * include connexion, carrier, capping, frame, preferences and stack.
        */
public class MNGEvent {
    private static final String TAG = MNGEvent.class.getSimpleName();

    private String mCarrierName;
    private String mCurrentCapping;
    private String mMaxCapping;
    private MNGPreference mPreferences;
    private ArrayList<MNGStack> mngStackList;
    private String mPlacmentId;
    private String mMethod;
    private Date mStart;
    private Date mEnd;
    private String mConnexion;
    private MNGFrame mFrame;
    private String mAutoDisplay;
    private String mStatus;


    public MNGEvent(Context context, String placementId, String method, int currentCapping, int maxCapping, MNGPreference pref)
    {
        mStart = new Date();
        mPlacmentId = placementId;
        mMethod = method;
        mConnexion = MNGUtils.getNetworkClass(context);
        mCarrierName = ((TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
        // Stored one higher than passed: a maxCapping of -1 becomes "0", and 2 becomes "3".
        mMaxCapping = (maxCapping+1)+"";
        // Negative current values are reported as "0"; for example, -1 gives "0" and 4 gives "4".
        if (currentCapping < 0) {
            mCurrentCapping = "0";
        } else
            mCurrentCapping = currentCapping+"";
        mPreferences = pref;
        mngStackList = new ArrayList<MNGStack>();
    }

    /*Add frame data for a banner*/
    public void addExtra(int width, int height)
    {
        mFrame = new MNGFrame(width, height);
    }

    /*Add interstitial autoDisplay setting*/
    public void addExtra(boolean autoDisplay)
    {
        mAutoDisplay = String.valueOf(autoDisplay);
    }

    /*Add Stack for current event.*/
    public void addStack(MNGStack stack)
    {
        mngStackList.add(stack);
    }

    /*Build Event data ready to send as JSON*/
    public JSONObject getJson(){
        JSONObject jevent = new JSONObject();
        try {
            jevent.put("start", MNGUtils.getStringTimeStamp("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ", mStart));
            jevent.put("end", MNGUtils.getStringTimeStamp("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ", mEnd));
            jevent.put("placementId", mPlacmentId);
            jevent.put("method", mMethod);
            jevent.put("connexion", mConnexion);
            jevent.put("carrier_name", mCarrierName);
            jevent.put("currentCapping", mCurrentCapping);
            jevent.put("maxCapping", mMaxCapping);
            // Before onEnd runs, mStatus is null, and org.json's put with a null value leaves the
            // "status" key out.
            jevent.put("status", mStatus);

            // Each extra is emitted only for its matching method: the frame only for
            // "createBanner" and autoDisplay only for "createInterstitial"; extras set for other
            // methods are dropped.
            if("createBanner".equals(mMethod) && this.mFrame != null){
                JSONObject jframe = new JSONObject();
                jframe.put("w", this.mFrame.getWidth());
                jframe.put("h", this.mFrame.getHeight());

                jevent.put("frame", jframe);
            }else if("createInterstitial".equals(mMethod) && mAutoDisplay != null){
                jevent.put("autoDisplay", Boolean.valueOf(mAutoDisplay));
            }

            // Missing preferences become an empty object, so the "preferences" key is always
            // present.
            if (mPreferences != null)
                jevent.put("preferences", mPreferences.getJson());
            else
                jevent.put("preferences", new JSONObject());

            // Stack entries keep the order in which addStack received them.
            JSONArray jpreferences = new JSONArray();
            for(MNGStack stack: mngStackList) {
                jpreferences.put(stack.getJson());
            }
            jevent.put("stack", jpreferences);

        } catch (JSONException e) {
            // On a JSON error the object is returned holding only the keys put before the failure.
            MNGDebugLog.e(TAG, e.toString());
        }

        return jevent;
    }
    /*Mark the event as finished with the given status*/
    public void onEnd(String status) {
        this.mEnd = new Date();
        this.mStatus = status;
    }


}
