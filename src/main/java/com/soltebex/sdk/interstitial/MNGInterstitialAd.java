/*
 * Manages one interstitial ad from request to display. loadAd builds a request from the targeting
 * fields and the screen size in dp, then runs MNGRequestAdTask. On success the response is stored
 * and loaded is reported on the main looper. showAd starts MNGInterstitialAdActivity with the
 * response and a per-instance action string. A LocalBroadcastManager receiver registered for that
 * action in the constructor turns ClOSED and CLICKED actions into listener calls. mIsShown blocks
 * loading and showing while the ad is displayed. destroy cancels the request and unregisters the
 * receiver.
 */
package com.soltebex.sdk.interstitial;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;

import com.soltebex.sdk.MNGAd;
import com.soltebex.sdk.MNGAdResponse;
import com.soltebex.sdk.MNGRequestAdTask;
import com.soltebex.sdk.MNGRequestBuilder;
import com.soltebex.sdk.listener.MNGInterstitialAdListener;
import com.soltebex.sdk.util.MNGAction;
import com.soltebex.sdk.util.MNGAdPreferences;
import com.soltebex.sdk.util.MNGDebugLog;
import com.soltebex.sdk.util.MNGGender;
import com.soltebex.sdk.util.MNGUtils;

import java.sql.Timestamp;
import java.util.UUID;

/**
 * MNGInterstitialAd is the main entry point to manage an interstitial ad.
 */
public class MNGInterstitialAd implements MNGAd {
    /**
     * Extra key under which the receiver reads the MNGAction from each broadcast intent.
     */
    public static final String BRODCAST_TAG = "message";
    private final static String TAG = MNGInterstitialAd.class.getSimpleName();
    private MNGRequestBuilder mAdRequest;
    private Context mContext;
    private String mPublisherId;
    private Location mLocation;
    private String mAge;
    private MNGGender mGender;
    private String mZip;
    private String mKeyWords;
    /**
     * Set to true after the activity starts without an exception, and reset by a ClOSED broadcast.
     * While it is true, loadAd logs an error and returns, and showAd returns.
     */
    private boolean mIsShown;
    private MNGRequestAdTask mRequestThread;
    /**
     * Unique per instance. It is both the receiver's filter action and the ad_listener_id extra
     * handed to the activity.
     */
    private String mInterstitialAdId;
    private MNGInterstitialAdListener mInterstitialAdListener;
    private MNGAdResponse mAdResponse;
    /**
     * Bound to the context's main looper; the loaded, error and displayed notifications are posted
     * through it.
     */
    private Handler mHandler;

    /**
     * The click and dismiss notifications are called directly from onReceive, not posted through
     * mHandler.
     */
    private BroadcastReceiver mAdActivityBrodcast = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Expects the intent to carry an MNGAction extra under BRODCAST_TAG.
            MNGAction action = (MNGAction) intent.getExtras().getSerializable(BRODCAST_TAG);
            switch (action) {

                // Clearing the response makes isAdLoaded false, so a new loadAd is needed before
                // the next showAd. Clearing mIsShown allows that loadAd.
                case ClOSED:
                    mAdResponse = null;
                    mIsShown = false;
                    notifyAdDismissed();
                    break;
                case CLICKED:
                    // CLICKED falls through into default, which only breaks.
                    notifyAdClicked();
                default:
                    break;

            }
        }
    };

    /**
     * Instantiates a new MNGInterstitialAd.
     *
     * @param context     The current context
     * @param publisherId The publisher id
     */
    public MNGInterstitialAd(Context context, String publisherId) {
        mContext = context;
        mPublisherId = publisherId;
        // The action string is made per instance with the current time and a random UUID, so this
        // receiver only gets broadcasts sent for this instance.
        mInterstitialAdId = "com.soltebex.sdk.InterstitialAd-event-listener " + new Timestamp(System.currentTimeMillis()) + " " + UUID.randomUUID();
        // Stays registered for the life of the instance until destroy unregisters it.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mAdActivityBrodcast,
                new IntentFilter(mInterstitialAdId));
        mHandler = new Handler(mContext.getMainLooper());
    }

    /**
     * The preference write runs on a new thread, so this returns at once. A loadAd made
     * immediately afterwards may read the seen ids before this write lands.
     */
    private void addSeenAd(final int adId) {

        new Thread(new Runnable() {

            @Override
            public void run() {
                new MNGAdPreferences(mContext).addSeenInterstitialAdId(adId);

            }
        }).start();

    }

    private MNGRequestAdTask.TaskListener createTaskListener() {
        return new MNGRequestAdTask.TaskListener() {

            @Override
            public void onTaskFailed(Exception exception) {
                notifyLoadAdFailed(exception);
            }

            @Override
            public void onTaskSucceed(MNGAdResponse response) {
                // The response is stored before the loaded notification is posted, so isAdLoaded
                // is already true when onAdLoaded runs.
                mAdResponse = response;
                notifyAdLoaded();
            }
        };
    }

    private void fetchAd() {
        // Cancels the previous task's callback before replacing the task.
        if (mRequestThread != null) {
            mRequestThread.cancelCallBack();
        }
        mRequestThread = new MNGRequestAdTask(getInterstitialRequest(), createTaskListener());
        mRequestThread.start();
    }

    private MNGRequestBuilder getInterstitialRequest() {
        // Ids recorded by addSeenAd are read here and sent with every request.
        String seenInterstitialAdId = new MNGAdPreferences(mContext).getSeenInterstitialAdId();
        MNGRequestBuilder builder = new MNGRequestBuilder(mContext, mPublisherId, seenInterstitialAdId);
        if (mLocation != null) {
            MNGDebugLog.d(TAG,
                    "location is longitude: " + mLocation.getLongitude() + ", latitude: " + mLocation.getLatitude());
            builder.setLatitude(mLocation.getLatitude());
            builder.setLongitude(mLocation.getLongitude());
        }
        if (mAge != null) {
            builder.setAge(mAge);
        }
        if (mGender != null) {
            builder.setGender(mGender);
        }
        if (mZip != null) {
            builder.setZip(mZip);
        }
        if (mKeyWords != null) {
            builder.setmKeyWord(mKeyWords);
        }
        // Unlike the targeting fields, the size is always set, to the full screen measured in dp.
        builder.setAdSize(MNGUtils.getScreenWidthDP(mContext), MNGUtils.getScreenHeightDP(mContext));
        builder.enableVast();
        return builder;
    }

    private void notifyAdClicked() {
        if (mInterstitialAdListener != null) {
            mInterstitialAdListener.onAdClicked(this);
        }
    }

    private void notifyAdDismissed() {
        if (mInterstitialAdListener != null) {
            mInterstitialAdListener.onInterstitialDismissed(this);
        }
    }

    private void notifyAdDisplayed() {

        mHandler.post(new Runnable() {

            @Override
            public void run() {
                if (mInterstitialAdListener != null) {
                    mInterstitialAdListener.onInterstitialDisplayed(MNGInterstitialAd.this);
                }
            }
        });

    }

    private void notifyAdLoaded() {

        mHandler.post(new Runnable() {

            @Override
            public void run() {
                if (mInterstitialAdListener != null) {
                    mInterstitialAdListener.onAdLoaded(MNGInterstitialAd.this);
                }
            }
        });

    }

    private void notifyLoadAdFailed(final Exception exception) {

        mHandler.post(new Runnable() {

            @Override
            public void run() {
                if (mInterstitialAdListener != null) {
                    mInterstitialAdListener.onError(MNGInterstitialAd.this, exception);
                }
            }
        });

    }

    /**
     * Called only after startActivity returns without throwing. The displayed notification is
     * posted, so it runs after mIsShown, the impression call and the seen-id write have started.
     */
    private void onStartAdActivity() {
        notifyAdDisplayed();
        mIsShown = true;
        mAdResponse.callAdImpressionUrl();
        addSeenAd(mAdResponse.getAdId());
    }

    private void startActivity(Intent intent) {
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context, such as the application context.
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            mContext.startActivity(intent);
            onStartAdActivity();
        } catch (ActivityNotFoundException e) {
            MNGDebugLog.e(TAG,
                    "unsureActivity wasn't declared in manifest "
                            + e.toString());
        }
    }

    @Override
    public void destroy() {
        if (mRequestThread != null) {
            mRequestThread.cancelCallBack();
        }

        // An IllegalArgumentException from unregistering is logged instead of thrown.
        try {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mAdActivityBrodcast);
        } catch (IllegalArgumentException e) {
            MNGDebugLog.e(TAG, "IllegalArgumentException : " + e.toString());
        }
        // After this, already-posted notifications find no listener, and isAdLoaded returns false.
        mInterstitialAdListener = null;
        mAdResponse = null;
    }

    /**
     * @return the current request instance.
     */
    public MNGRequestBuilder getAdRequest() {
        return mAdRequest;
    }

    /**
     * Return the age from the user parameters, see setAge
     *
     * @return the age
     */
    public String getAge() {
        return mAge;
    }

    /**
     * Return the gender from the user parameters, see setGender
     *
     * @return the gender
     */
    public MNGGender getGender() {
        return mGender;
    }

    /**
     * @return the InterstitialAdListener
     */
    public MNGInterstitialAdListener getInterstitialAdListener() {
        return mInterstitialAdListener;
    }

    /**
     * Return the location from the user parameters, see setLocation
     *
     * @return the location
     */
    public Location getLocation() {
        return mLocation;
    }

    /**
     * @return The zip.
     */
    public String getZip() {
        return mZip;
    }

    /**
     * @return The keyWords.
     */
    public String getmKeyWords() {
        return mKeyWords;
    }

    /**
     * Return true if ad has been loaded.
     *
     * @return true if ad has been loaded
     */
    public boolean isAdLoaded() {
        // True while a response is held. The response is cleared when loadAd starts, when a ClOSED
        // broadcast arrives and when destroy runs.
        if (mAdResponse != null) {
            return true;
        }
        return false;
    }

    @Override
    public void loadAd() {
        if (mIsShown) {
            MNGDebugLog.e(TAG, "InterstitialAd cannot be loaded while being displayed. "
                    + "Make sure your adapter calls adapterListener.onInterstitialDismissed().");
            return;
        }
        // The old response is dropped first, so isAdLoaded stays false until the new request
        // succeeds.
        mAdResponse = null;
        fetchAd();
    }

    /**
     * @param adRequest
     */
    public void setAdRequest(MNGRequestBuilder adRequest) {
        this.mAdRequest = adRequest;
    }

    /**
     * Set the age to relay to the ad server
     * 
     * @param age
     */
    public void setAge(String age) {
        this.mAge = age;
    }

    /**
     * Set the gender to relay to the ad server
     * 
     * @param gender
     */
    public void setGender(MNGGender gender) {
        this.mGender = gender;
    }

    /**
     * Set the InterstitialListener to notify useraction
     * 
     * @param interstitialAdListener
     */
    public void setInterstitialAdListener(MNGInterstitialAdListener interstitialAdListener) {
        this.mInterstitialAdListener = interstitialAdListener;
    }

    /**
     * Set the location to relay to the ad server
     * 
     * @param location
     */
    public void setLocation(Location location) {
        this.mLocation = location;
    }

    /**
     * Set the zip code to relay to the ad server
     * 
     * @param zip
     */
    public void setZip(String zip) {
        this.mZip = zip;
    }

    /**
     * Set the key words to relay to the ad server
     * 
     * @param keyWords
     */
    public void setmKeyWords(String keyWords) {
        this.mKeyWords = keyWords;
    }

    /**
     * start a new activity with InterstitialAd
     */
    public void showAd() {
        // Returns silently, with no listener call, when nothing is loaded or the ad is already
        // shown; the no-network case below also notifies no one.
        if (!isAdLoaded() || mIsShown) {
            return;
        }
        if (MNGUtils.isNetworkAvailable(mContext)) {
            Intent intent = new Intent(mContext, MNGInterstitialAdActivity.class);
            // Passing the response as an extra compiles only because MNGAdResponse is Serializable
            // or Parcelable.
            intent.putExtra("ad_extra", mAdResponse);
            // The activity receives the per-instance action, and the receiver here listens on that
            // same action.
            intent.putExtra("ad_listener_id", mInterstitialAdId);
            startActivity(intent);
        } else {
            MNGDebugLog.d(TAG, "No network available. Cannot show Ad.");
            return;
        }
    }
}
