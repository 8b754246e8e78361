/*
 * Queues ad-request tracking records and uploads them in batches, like the event manager but with
 * its own store and interval. addRequest hands each record to a task, and sendAdRequests posts the
 * stored text as the body. On an OK status it clears the store, saves the returned interval and
 * starts the analytics service when that interval is positive. The singleton is the lock shared by
 * the interval read, the count and the threaded upload.
 */
package com.soltebex.util;

import android.content.Context;
import android.content.Intent;

import com.soltebex.global.MNGConstants;
import com.soltebex.service.MNGAnalyticsService;
import com.soltebex.tasks.MNGRequestTask;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class MNGRequestAnalyticsManager {

	private static final String TAG = MNGRequestAnalyticsManager.class.getSimpleName();
	private static MNGRequestAnalyticsManager mInstance;
	
	private MNGRequestAnalyticsManager(){
		
	}
	
	public static MNGRequestAnalyticsManager getInstance(){
		if(mInstance==null){
			mInstance = new MNGRequestAnalyticsManager();
		}
		return mInstance;
	}
	
	private void onSendRequestsFailed(){
		MNGDebugLog.e(TAG, "Send data did fail");
	}

	private void onSendRequestsSucceed(){
		MNGDebugLog.d(TAG, "Successfully delivered device data to server");
	}

	/**
	 * Passes the singleton, the record and the context to a new MNGRequestTask and starts it.
	 */
	public void addRequest(final String track ,Context context){
		MNGRequestTask task = new MNGRequestTask(mInstance,track, context);
		task.start();
	}
	
	/**
	 * get time interval to send requests
	 * @return -1 if no interval is stored
	 */
	public long getSendInterval(Context context){
		synchronized (mInstance) {
			MNGSharedPreferences sharedPreferences = new MNGSharedPreferences(context); 
			return sharedPreferences.getTrackingRequestsInterval();
		}
		
	} 
	
	/**
	 * Returns the number of entries in the stored JSON array, or 0 when the store is empty or its
	 * text does not parse.
	 */
	public int getTrackingLength(Context context){
		synchronized (mInstance) {
		int trackingLength = 0;
		JSONArray array = null;
		
		MNGSharedPreferences sharedPreferences = new MNGSharedPreferences(context);
		String data = sharedPreferences.getTrackingRequests();
		if(!data.isEmpty()){
			try {
				array = new JSONArray(data);
				trackingLength = array.length();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return trackingLength;
		}
		
	}
	
	/**
	 * Any exception, including a non-numeric interval rejected by Long.parseLong, is caught and
	 * reported through onSendRequestsFailed. On a non-OK status the stored records stay for the
	 * next attempt.
	 */
	public void sendAdRequests(Context context) {
		   
		   try {
			  MNGSharedPreferences sharedPreferences = new MNGSharedPreferences(context); 
			  String trackingData = sharedPreferences.getTrackingRequests();
			  String appId =  sharedPreferences.getAppId();
			  HashMap <String, String> params = new HashMap <String, String>();
			  params.put("android-id",MNGUtils.getAdvertisingId(context));

			  MNGDebugLog.d(TAG, "Sending data to server "+trackingData);
			  // Unlike the event upload, the stored text is sent as it is, with no app or device
			  // wrapper.
			  MNGResponseObject responseObject = MNGWebClient.executeHttpPost(MNGConstants.WebService.adrequestUrl(appId), params, trackingData, "Adrequest-Rsync-Interval");

			  if(responseObject.getResponseCode()==MNGConstants.STATUS_CODE_OK){
				  JSONArray array = new JSONArray();
				  // Stored as "[]", so getTrackingLength reads 0 afterwards.
				  sharedPreferences.setTrackingRequests(array.toString());
				  long syncInterval = Long.parseLong(responseObject.getExpires());
				  
				  long oldSyncInterval = sharedPreferences.getTrackingRequestsInterval();
				  
				  // Zero is not mapped to -1 here, so a returned 0 is saved as 0 and
				  // getSendInterval then reports 0. No service start follows, since 0 is not
				  // positive.
				  sharedPreferences.setTrackingRequestsInterval(syncInterval);
				  if(syncInterval >0){
					  // Starting is skipped only when the service is running and an interval was
					  // already stored, -1 meaning none was.
					  if(MNGUtils.isMyServiceRunning() && oldSyncInterval != -1){
						  // service already running with a previously stored interval
					  }else{
						  Intent intent = new Intent(context, MNGAnalyticsService.class);
						  context.startService(intent);
					  }
				  }
				  onSendRequestsSucceed();
			  }else{
				  onSendRequestsFailed();
			  }
		   } catch (JSONException e) {
			   onSendRequestsFailed();
		   } catch (IOException e) {
			   onSendRequestsFailed();
		   } catch (Exception e) {
			   onSendRequestsFailed();
		   }
	   }
	
	/**
	 * Holds the singleton lock for the whole upload on a new thread.
	 */
	public void sendAdRequestsFromThread(final Context context){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				synchronized (mInstance) {
						sendAdRequests(context);
				}
				
			}
		}).start();
	}
	
}
