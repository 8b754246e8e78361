/*
 * Times one attempt against an ad server and reports it as JSON. onStart records the timeout and
 * start time, and onEnd records the status, end time and duration in milliseconds. getJson reads
 * whatever has been recorded so far.
 */
package com.soltebex.util;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class MNGStack {
	
    private static final String TAG = MNGStack.class.getSimpleName();
    private String mAdserver;
    private String mPriority;
    private String mTimeout;
    private String mDuration = "0";
    private String mStatus;

    public MNGStack(String adserver, String priority) {
        this.mAdserver = adserver;
        this.mPriority = priority;
        // Status "7" stays until onEnd replaces it.
        this.mStatus = "7";
    }
    
    public JSONObject getJson() {
       
        
        JSONObject json = new JSONObject();
        try {
            json.put("adserver", mAdserver);
            json.put("priority", mPriority);
            // mTimeout is null until onStart, and JSONObject.put with null removes the key, so
            // JSON built earlier has no timeout.
            json.put("timeout", mTimeout);
            json.put("start", MNGUtils.getStringTimeStamp("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ", mStart));
            json.put("end", MNGUtils.getStringTimeStamp("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ", mEnd));
            json.put("duration", mDuration);
            json.put("status", mStatus);
             
        } catch (JSONException e) {
            MNGDebugLog.e(TAG, e.toString());
        }

        return json;
    }
    
    /**
     * Set by onStart; getJson formats it and onEnd measures from it.
     */
    private Date mStart;
    public void onStart(String timeOut) {   
        this.mTimeout = timeOut;
        // The end is set as well, so getJson has an end time and the duration stays "0" even if
        // onEnd is never called.
        mStart = new Date();
        //anyway set the end
        mEnd = new Date();

        
    }
    private Date mEnd;
    public void onEnd(String status) {
        this.mStatus = status;
        mEnd = new Date();
        
        // Stored as text, from the millisecond difference MNGUtils.getDateDifferance gives between
        // start and end.
        mDuration = "" + MNGUtils.getDateDifferance(mStart, mEnd, TimeUnit.MILLISECONDS);
    }
}
