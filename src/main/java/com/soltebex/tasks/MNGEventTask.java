package com.soltebex.tasks;

import android.content.Context;
import android.content.Intent;

import com.soltebex.service.MNGAnalyticsService;
import com.soltebex.util.MNGDebugLog;
import com.soltebex.util.MNGEvent;
import com.soltebex.util.MNGEventAnalyticsManager;
import com.soltebex.util.MNGSharedPreferences;
import com.soltebex.util.MNGUtils;

import org.json.JSONArray;
import org.json.JSONException;

/*This class will load ad events in thread on a shared preference*/
public class MNGEventTask extends Thread {
    private static final String TAG = MNGEventTask.class.getSimpleName();
    private MNGEventAnalyticsManager mMNGEventManager;
    private MNGEvent mMNGEvent;
    private Context mContext;

    /*Build events data ready to send on a thread*/
    public MNGEventTask(MNGEventAnalyticsManager manager, MNGEvent event, Context context)
    {
        super();
        mMNGEventManager = manager;
        mMNGEvent = event;
        mContext = context;
    }

    /*Create tracking events data in a Shared Preference for the first time*/
    private void createData(MNGSharedPreferences sharedPreferences) throws JSONException {
        JSONArray jsonEvents = new JSONArray();
        jsonEvents.put(mMNGEvent.getJson());
        sharedPreferences.setTrackingEvents(jsonEvents.toString());
    }
    /*Update tracking events store in a Shared Preference*/
    private void updateData(String storedEvents, MNGSharedPreferences sharedPreferences) throws JSONException {
        JSONArray jsonEvents = new JSONArray(storedEvents);
        jsonEvents.put(mMNGEvent.getJson());
        sharedPreferences.setTrackingEvents(jsonEvents.toString());
    }
    @Override
    public void run() {
        super.run();

        
            
          //The Thread can run and acccess concurently to sharedpreference
          // we have to put synchronized here to force integrity         
          synchronized (mMNGEventManager) {
        	  
        	 try{
             	MNGSharedPreferences sharedPreferences = new MNGSharedPreferences(mContext);
                 String storedEvents;       
                 
                 // Interval rules: 0 drops the event. A positive value stores it and leaves
                 // sending to the service timer. -1 stores it and sends at once if online. Any
                 // other negative value only stores it.
                 long interval = sharedPreferences.getTrackingEventsInterval();       
                 
                        
                 if (interval != 0) 
                 {
                     storedEvents = sharedPreferences.getTrackingEvents();
     
                     // An empty string means no array is stored yet. Malformed stored text throws
                     // JSONException, which is only logged, so this event is lost.
                     if (!storedEvents.isEmpty())
                         updateData(storedEvents, sharedPreferences);
                     else
                         createData(sharedPreferences);
     
                     //send events now or start service for event send
                     if (!MNGUtils.isMyServiceRunning() && (interval > 0)) {
                         Intent i = new Intent(mContext, MNGAnalyticsService.class);
                         mContext.startService(i);
                     }else if(interval == -1){
                     	if (MNGUtils.isOnline(mContext))
                             mMNGEventManager.sendAdEvents(mContext);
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
