/*
 * Queues analytics events and uploads them in batches. addEvent hands each event to a task, and
 * sendAdEvents reads the stored JSON array of events, wraps it with app and device details and
 * posts it. On an OK status it empties the store, saves the upload interval from the response, and
 * starts the analytics service when that interval is positive. The singleton instance is the lock
 * for reading the interval, counting stored events and the threaded upload, so those three do not
 * run at once.
 */
package com.soltebex.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.soltebex.global.MNGConstants;
import com.soltebex.service.MNGAnalyticsService;
import com.soltebex.tasks.MNGEventTask;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MNGEventAnalyticsManager {

	public static final String TAG = MNGEventAnalyticsManager.class.getSimpleName();
	
	/**
	 * Only getInstance assigns this, and the constructor is private, so any instance method runs
	 * after it is set and can lock on it.
	 */
	private static MNGEventAnalyticsManager mInstance;
	
	private MNGEventAnalyticsManager(){
		
	}
	
	public static MNGEventAnalyticsManager getInstance(){
		if(mInstance==null){
			mInstance = new MNGEventAnalyticsManager();
		}
		return mInstance;
	}
	
	
	/**
	 * Builds the upload body from app id, SDK version, app name, package name, OS and its version,
	 * user agent, advertising id and locale, with the stored events parsed back into a JSONArray
	 * under "event". If trackingData is not a JSON array this throws JSONException, which
	 * sendAdEvents reports as a failed send.
	 */
	private String getTracking(String trackingData, MNGSharedPreferences sharedPreferences, String appName, Context context ) throws JSONException{
		JSONObject object = new JSONObject();
		   object.put("appid", sharedPreferences.getAppId());
		   // Drops the leading character, so "v2.3.1" is sent as "2.3.1".
		   object.put("version", "v2.3.1".substring(1, "v2.3.1".length()));
		   object.put("appName", appName);
		   object.put("bundleId", context.getPackageName());
		   object.put("os", "Android");
		   object.put("osVersion", Build.VERSION.RELEASE);
		   object.put("ua", MNGUtils.buildUserAgent());
		   object.put("deviceId", MNGUtils.getAdvertisingId(context));
		   // The Locale object itself is stored, and JSONObject writes it through its toString,
		   // such as "en_US".
		   object.put("locale", context.getResources().getConfiguration().locale);
		   object.put("event", new JSONArray(trackingData));
		   return object.toString();
	}
	
	private void onSendEventsFailed(){
		MNGDebugLog.e(TAG, "Send data did fail");
	}

	private void onSendEventsSucceed(){
		MNGDebugLog.d(TAG, "Successfully delivered device data to server");
	}

	/**
	 * Passes the singleton, the event and the context to a new MNGEventTask and starts it.
	 */
	public void addEvent(final MNGEvent event ,Context context){
		MNGEventTask task = new MNGEventTask(mInstance,event, context);
		task.start();
	}
	
	/**
	 * get time interval to send events
	 * @return -1 if no interval is stored
	 */
	public long getSendInterval(Context context){
		// Reads under the singleton lock so the value is not read while the threaded upload is
		// rewriting it.
		synchronized (mInstance) {
			MNGSharedPreferences sharedPreferences = new MNGSharedPreferences(context); 
			return sharedPreferences.getTrackingEventsInterval();
		}
	} 
	
	/**
	 * Counts events waiting in the store. The result is 0 when nothing is stored, and also 0 when
	 * the stored text is not a valid JSON array, because the parse error is only printed.
	 */
	public int getTrackingLength(Context context){
		synchronized (mInstance) {
		int trackingLength = 0;
		JSONArray array = null;
		
		MNGSharedPreferences sharedPreferences = new MNGSharedPreferences(context);
		String trackingData = sharedPreferences.getTrackingEvents();
		// An absent entry comes back as an empty string, which is skipped instead of being parsed.
		if(!trackingData.isEmpty()){
			try {
				array = new JSONArray(trackingData);
				trackingLength = array.length();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return trackingLength;
		}
		
	}
	
	/**
	 * Uploads every stored event in one POST. On a non-OK status the store is left as it is, so
	 * the next call sends those events again together with any added since. Every exception ends
	 * in onSendEventsFailed and is not rethrown.
	 */
	public void sendAdEvents(Context context) {
		   try {
			  MNGSharedPreferences sharedPreferences = new MNGSharedPreferences(context); 
			  String trackingData = sharedPreferences.getTrackingEvents();
			  String appId =  sharedPreferences.getAppId();
			  
			  HashMap <String, String> params = new HashMap <String, String>();
			  // The advertising id goes both into this request parameter and into the body's
			  // deviceId field.
			  params.put("android-id",MNGUtils.getAdvertisingId(context));
			  String appName = MNGUtils.getApplicationName(context);
			  String data  = getTracking(trackingData,sharedPreferences,appName,context);
			  MNGDebugLog.d(TAG, "Sending data to server "+data);
			  MNGResponseObject responseObject = MNGWebClient.executeHttpPost(MNGConstants.WebService.eventUrl(appId), params, data, "Event-Rsync-Interval");

			  if(responseObject.getResponseCode()==MNGConstants.STATUS_CODE_OK){
				  JSONArray array = new JSONArray();
				  // Resets the store to "[]" once the server accepts the batch, so the next send
				  // starts from an empty batch and getTrackingLength reads 0.
				  sharedPreferences.setTrackingEvents(array.toString());
				  long syncInterval = Long.parseLong(responseObject.getExpires());
				  long oldSyncInterval = sharedPreferences.getTrackingEventsInterval();
				  
				  // A zero interval is saved as -1, the same value getSendInterval reports when
				  // nothing was stored, so a returned "0" starts no service.
				  if(syncInterval==0){
					  syncInterval = -1;
				  }
				  
				  sharedPreferences.setTrackingEventsInterval(syncInterval);
				  if(syncInterval >0){
					  // The service is started unless it is already running and an interval had
					  // been stored before this response. An old value of -1 means none was
					  // stored, so the service is started even if it is running.
					  if(MNGUtils.isMyServiceRunning() && oldSyncInterval != -1){
						  // service already running with a previously stored interval
					  }else{
						  Intent intent = new Intent(context, MNGAnalyticsService.class);
						  context.startService(intent);
					  }
				  }
				  onSendEventsSucceed();
			  }else{
				  onSendEventsFailed();
			  }
		   } catch (JSONException e) {
			   onSendEventsFailed();
		   } catch (IOException e) {
			   onSendEventsFailed();
		   } catch (Exception e) {
			   onSendEventsFailed();
		   }
	   }
	
	/**
	 * Runs sendAdEvents on a new thread while holding the singleton lock, so it cannot interleave
	 * with getSendInterval, getTrackingLength or another threaded upload.
	 */
	public void sendAdEventsFromThread(final Context context){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				synchronized (mInstance) {
						sendAdEvents(context);
				}
				
			}
		}).start();
	}
}
