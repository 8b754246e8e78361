/*
 * Counts ad requests per placement on a background thread and then decides how they are sent. The
 * counts are kept in shared preferences as a JSON array of objects with "p" for the placement id
 * and "n" for the count. run reads that array, adds one for this placement and writes it back.
 * Depending on the stored interval, it then starts MNGAnalyticsService, sends at once, or leaves
 * the data for a later send.
 */
package com.soltebex.tasks;

import android.content.Context;
import android.content.Intent;

import com.soltebex.service.MNGAnalyticsService;
import com.soltebex.util.MNGDebugLog;
import com.soltebex.util.MNGRequestAnalyticsManager;
import com.soltebex.util.MNGSharedPreferences;
import com.soltebex.util.MNGUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*This class will load ad requests in thread on a shared preference*/
public class MNGRequestTask extends Thread {
    private static final String TAG = MNGRequestTask.class.getSimpleName();
    private MNGRequestAnalyticsManager mMNGRequestManager;
    private String mPlacementId;
    private Context mContext;

    /*Build request data ready to send on a thread*/
    public MNGRequestTask(MNGRequestAnalyticsManager manager, String placementId, Context context)
    {
        super();
        mMNGRequestManager = manager;
        mPlacementId = placementId;
        mContext = context;
     }

    /*Create tracking requests data in a Shared Preference for the first time*/
    private void createData(MNGSharedPreferences sharedPreferences) throws JSONException{
        JSONArray jsonPlacements = new JSONArray();
        jsonPlacements.put(createPlacement(mPlacementId));

        sharedPreferences.setTrackingRequests(jsonPlacements.toString());
    }

    /*Create JSON Ad Requests data*/
    private JSONObject createPlacement(String placementId) throws JSONException{
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("p", placementId);
        jsonObject.put("n", 1);

        return jsonObject;
    }

    /*Update Ad Requests store in a Shared Preference*/
    private void updateData(String storedPlacments, MNGSharedPreferences sharedPreferences) throws JSONException{
        // Searches linearly by placement id and stops at the first match. For example, stored
        // [{"p":"a","n":2}] with placement "a" becomes [{"p":"a","n":3}], while placement "b"
        // appends {"p":"b","n":1}.
        boolean found = false;

        JSONArray jsonPlacements = new JSONArray(storedPlacments);

        for (int i = 0; !found && (i < jsonPlacements.length()); i++)
        {
            // getString yields the element's JSON text, so this is a reparsed copy; that is why
            // the changed object is written back with put(i, ...).
            JSONObject jsonObject = new JSONObject(jsonPlacements.getString(i));
            if (mPlacementId.equals(jsonObject.get("p")))
            {
                long numberRequests = jsonObject.getLong("n");

                jsonObject.put("p", mPlacementId);
                jsonObject.put("n", ++numberRequests);
                jsonPlacements.put(i, jsonObject);
                found = true;
            }

        }

        if (!found)
        {
            jsonPlacements.put(createPlacement(mPlacementId));
        }

        sharedPreferences.setTrackingRequests(jsonPlacements.toString());
    }

    @Override
    public void run() {
        super.run();

        
            
          //The Thread can run and acccess concurently to sharedpreference
          // we have to put synchronized here to force integrity         
          synchronized (mMNGRequestManager) {
        	  
        	 try{
             	MNGSharedPreferences sharedPreferences = new MNGSharedPreferences(mContext);
                 String storedPlacments;          
                 
                 // Meaning of the interval below: 0 cancels recording, a positive value hands
                 // sending to the service, -1 sends right away, and any other negative value only
                 // records.
                 long interval = sharedPreferences.getTrackingRequestsInterval();
                        
                 if (interval != 0) 
                 {
                     storedPlacments = sharedPreferences.getTrackingRequests();
     
                     // An empty stored string means no data yet; malformed stored text throws
                     // JSONException, which is logged, and this request is not counted.
                     if (!storedPlacments.isEmpty())
                         updateData(storedPlacments, sharedPreferences);
                     else
                         createData(sharedPreferences);
     
                     //send requests now or start service for response
                     if (!MNGUtils.isMyServiceRunning() && (interval > 0)) {
                         // The service is started only when it is not already running and the
                         // interval is positive; a running service's timer loop picks up the new
                         // count on its next cycle.
                         Intent i = new Intent(mContext, MNGAnalyticsService.class);
                         mContext.startService(i);
                     }else if(interval == -1){
                     	// With -1 the send happens on this thread and only when online; offline
                     	// counts stay stored for the next send.
                     	if (MNGUtils.isOnline(mContext))
                     		mMNGRequestManager.sendAdRequests(mContext);
                     }
                 }else 
                 {
                 	 MNGDebugLog.d(TAG, "This operation has been cancelled");
                 } 
               }catch(JSONException e){
            	 MNGDebugLog.e(TAG, e.toString());
             }catch(Exception e){
                MNGDebugLog.e(TAG, e.toString());
             }

          }
        	
        }
       
    
}
