/*
 * Typed access to one private SharedPreferences file. It holds the app id, a dispatcher string, an
 * expiry date string, placement data under caller-chosen keys, and, for both events and requests,
 * a pending JSON text and an upload interval. Each instance looks the file up by name from the
 * given context, so separate instances read and write the same entries. Every setter writes one
 * key and calls commit, which writes synchronously; its boolean result is dropped.
 */
package com.soltebex.util;

import android.content.Context;
import android.content.SharedPreferences;

public class MNGSharedPreferences {
	public static final String TAG = MNGSharedPreferences.class.getSimpleName();
	private final String MNG_Dispatcher_FLAG ="mng_dispatcher";
	private final String MNG_Expires_Date_FLAG = "mng_expire_date";
	private final String MNG_APP_ID_FLAG = "mng_app_id";
	private final String MNG_TRACKING_REQUESTS_FLAG = "mng_tracking_requests";
	private final String MNG_TRACKING_EVENTS_FLAG = "mng_tracking_events";
	private final String MNG_EVENT_INTERVAL_FLAG = "mng_event_interval";
	private final String MNG_REQUEST_INTERVAL_FLAG = "mng_request_interval";
	
	private static final String MNG_FILE_NAME_FLAG = "mng_ads_file";
	
	private SharedPreferences mSharedPreferences ;
	
	
	public MNGSharedPreferences(Context context){
		this.mSharedPreferences = context.getSharedPreferences(MNG_FILE_NAME_FLAG, Context.MODE_PRIVATE);

	}
	
	public String getAppId(){
		return mSharedPreferences.getString(MNG_APP_ID_FLAG, null);
	}
	
	public String getDispatcher(){
		return mSharedPreferences.getString(MNG_Dispatcher_FLAG, null);
	}
	
	public String getExpiresDate(){
		return mSharedPreferences.getString(MNG_Expires_Date_FLAG, null); 
	}
	
	/**
	 * The placement name is used directly as the key in the same file, so a name equal to one of
	 * the fixed keys above would read that entry.
	 */
	public String getPlacement(String placementName){
		return mSharedPreferences.getString(placementName, null); 
	}
	
	/**
	 * Defaults to an empty string rather than null, so callers test isEmpty before parsing.
	 */
	public String getTrackingEvents(){
		return mSharedPreferences.getString(MNG_TRACKING_EVENTS_FLAG, "");
	}
	
	/**
	 * -1 when no interval was ever stored.
	 */
	public long getTrackingEventsInterval(){
		return mSharedPreferences.getLong(MNG_EVENT_INTERVAL_FLAG, -1);
	}
	
	public String getTrackingRequests(){
		return mSharedPreferences.getString(MNG_TRACKING_REQUESTS_FLAG, "");
	}
	
	/**
	 * Returns a boxed Long, but getLong yields a primitive with default -1, so the result is never
	 * null.
	 */
	public Long getTrackingRequestsInterval(){
		return mSharedPreferences.getLong(MNG_REQUEST_INTERVAL_FLAG, -1);
	}
	
	
	public void setAppId(String appId){
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(MNG_APP_ID_FLAG, appId);
		editor.commit();
	}
	
	
	public void setDispatcher(String data){
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(MNG_Dispatcher_FLAG, data);
		editor.commit();
	}
	
	
	public void setExpiresDate(String date){
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(MNG_Expires_Date_FLAG, date);
		editor.commit();
	}
	
	public void setPlacement(String placementId , String data){
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(placementId, data);
		editor.commit();
	}
	
	public void setTrackingEvents(String data){
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(MNG_TRACKING_EVENTS_FLAG, data);
		editor.commit();
	}
	
	public void setTrackingEventsInterval(long interval){
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putLong(MNG_EVENT_INTERVAL_FLAG, interval);
		editor.commit();
	}
	
	public void setTrackingRequests(String data){
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(MNG_TRACKING_REQUESTS_FLAG, data);
		editor.commit();
	}
	
	public void setTrackingRequestsInterval(long interval){
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putLong(MNG_REQUEST_INTERVAL_FLAG, interval);
		editor.commit();
	}
}
