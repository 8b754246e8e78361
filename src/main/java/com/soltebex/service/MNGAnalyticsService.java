/*
 * Runs two independent upload loops, one for stored ad requests and one for stored ad events, each
 * on its own Timer. onStartCommand reads both send intervals on a fresh thread and schedules a
 * one-shot task for each loop whose interval is positive. Each task re-reads its interval, uploads
 * if the device is online and the manager's tracking length is nonzero, then schedules itself
 * again. All timer and interval state is guarded by the service instance's monitor. The service
 * stops itself once both intervals are zero or negative.
 */
package com.soltebex.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.soltebex.util.MNGDebugLog;
import com.soltebex.util.MNGEventAnalyticsManager;
import com.soltebex.util.MNGRequestAnalyticsManager;
import com.soltebex.util.MNGSharedPreferences;
import com.soltebex.util.MNGUtils;

import java.util.Timer;
import java.util.TimerTask;

/*Class to send events and requests using a service in background. The service will load events and requests in time interval.*/
public class MNGAnalyticsService extends Service{
    public static final String TAG = MNGAnalyticsService.class.getSimpleName();
    private long mRequestsSendInterval = -1;
    private long mEventsSendInterval = -1;
    /**
     * Static so isServiceRuning works without a reference; it is set true as soon as a start
     * command arrives and false in onDestroy.
     */
    private static boolean mIsServiceRuning = false;

    /*Timer for requests*/
    private Timer mRequestsTimer;
    /*Timer for events*/
    private Timer mEventsTimer;

    /*Check if this service is running*/
    public static boolean isServiceRuning(){
        return mIsServiceRuning;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and only runs through startService.
        return null;
    }

    @Override
    public void onDestroy() {
        // Takes the same lock as the timer tasks, so a task cannot reschedule while the timers are
        // cancelled; a task that runs afterwards finds the timer null and schedules nothing.
        synchronized (this) {
        	mIsServiceRuning=false;
            if (this.mRequestsTimer != null) {
                this.mRequestsTimer.cancel();
                this.mRequestsTimer = null;
            }
            if (this.mEventsTimer != null) {
                this.mEventsTimer.cancel();
                this.mEventsTimer = null;
            }
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
    	mIsServiceRuning = true;
        // Each start command cancels and replaces any existing timer, so calling startService
        // again restarts a loop rather than adding a second one.
        new Thread(new Runnable(){
            public void run() {
                synchronized(MNGAnalyticsService.this){
                    // The manager returns seconds, so a value of 30 becomes 30000 ms, while -1
                    // becomes -1000 and leaves that loop unscheduled.
                    mRequestsSendInterval = MNGRequestAnalyticsManager.getInstance().getSendInterval(getApplicationContext())*1000L;
                    mEventsSendInterval = MNGEventAnalyticsManager.getInstance().getSendInterval(getApplicationContext())*1000L;

                    if (mRequestsSendInterval > 0){
                        if(mRequestsTimer != null){
                            mRequestsTimer.cancel();
                        }
                        mRequestsTimer = new Timer();
                        scheduleSendRequests();
                    }

                    if (mEventsSendInterval > 0){
                        if(mEventsTimer != null){
                            mEventsTimer.cancel();
                        }
                        mEventsTimer = new Timer();
                        scheduleSendEvents();
                    }

                    if (mRequestsSendInterval <= 0 && mEventsSendInterval <= 0){
                        stopSelf();
                    }
                }
            }
        }).start();
        //not restart the service if it crashed
        return START_NOT_STICKY;
    }

    /*Send Ad Events each time*/
    private void scheduleSendEvents(){
        // Schedules a single run after mEventsSendInterval ms; the loop repeats only because the
        // task calls this method again, so a new interval applies from the next cycle.
        try{
            if (mEventsTimer != null)
                mEventsTimer.schedule(new TimerTask(){
                    public void run() {
                        synchronized (MNGAnalyticsService.this){
                        	
                        	mEventsSendInterval = MNGEventAnalyticsManager.getInstance().getSendInterval(getApplicationContext())*1000L;
                        	if (mEventsSendInterval > 0){
                        	
                            // When offline or nothing is stored, the upload is skipped but the
                            // loop still reschedules, so events are retried next cycle.
                            if (MNGUtils.isOnline(getApplicationContext()) && MNGEventAnalyticsManager.getInstance().getTrackingLength(getApplicationContext()) != 0){
                                MNGEventAnalyticsManager.getInstance().sendAdEventsFromThread(getApplicationContext());
                                scheduleSendEvents();
                            }else{
                                scheduleSendEvents();
                            }
                            	}else if(mRequestsSendInterval <= 0){
                                // Events are off here, so this loop ends by not rescheduling; the
                                // service stops only if the request loop is off too.
                                stopSelf();
                            }
                            
                        }
                    }
                }, mEventsSendInterval);
        }catch(Exception e){
            // Timer.schedule throws, for example, on a cancelled timer. The events loop is then
            // switched off, and the zero is persisted through setTrackingEventsInterval;
            // MNGEventTask treats a stored interval of 0 as cancelled.
            MNGDebugLog.e(TAG, e.toString());
            mEventsSendInterval = 0;
            new MNGSharedPreferences(getApplicationContext()).setTrackingEventsInterval(mEventsSendInterval);
            if(mRequestsSendInterval <= 0)
                stopSelf();
        }
    }

    /*Send Ad Requests each time*/
    private void scheduleSendRequests(){
        try{
            // Mirrors scheduleSendEvents for the request loop: a one-shot delay of
            // mRequestsSendInterval ms, rescheduled by the task itself.
            if(mRequestsTimer != null)
            mRequestsTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    synchronized (MNGAnalyticsService.this) {
                    	
                    	mRequestsSendInterval = MNGRequestAnalyticsManager.getInstance().getSendInterval(getApplicationContext()) * 1000L;
                    	if (mRequestsSendInterval > 0){
                    	
                        if (MNGUtils.isOnline(getApplicationContext()) && MNGRequestAnalyticsManager.getInstance().getTrackingLength(getApplicationContext()) != 0) {
                            MNGRequestAnalyticsManager.getInstance().sendAdRequestsFromThread(getApplicationContext());
                                scheduleSendRequests();
                        } else {
                            scheduleSendRequests();
                        }
                        }else if(mEventsSendInterval <= 0){
                            stopSelf();
                        }
                        
                    }
                }
            }, mRequestsSendInterval);
        }catch(Exception e){
            // Same failure handling as the events loop, persisting 0 through
            // setTrackingRequestsInterval, which MNGRequestTask reads as cancelled.
            MNGDebugLog.e(TAG, e.toString());
            mRequestsSendInterval = 0;
            new MNGSharedPreferences(getApplicationContext()).setTrackingRequestsInterval(mRequestsSendInterval);
            if(mEventsSendInterval <= 0)
                stopSelf();
        }
    }
}
