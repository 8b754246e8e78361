/*
 * Shows a loaded native ad full screen by starting MNGNativeAdActivity, and relays that activity's
 * events back to an MNGSushiAdListener. The constructor marks the ad as the sushi type, builds an
 * action string unique to this instance and registers a local broadcast receiver on it. showAd
 * passes that string to the activity, so broadcasts from the activity reach only this receiver. A
 * broadcast's MNGAction decides whether click or dismissal handling runs. Once the activity
 * starts, the ad is marked shown, its impression is recorded and a displayed callback is posted.
 * The receiver stays registered until destroy is called.
 */
package com.soltebex.sdk.nativead;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.soltebex.sdk.MNGAdResponse;
import com.soltebex.sdk.listener.MNGSushiAdListener;
import com.soltebex.sdk.util.MNGAction;
import com.soltebex.sdk.util.MNGDebugLog;
import com.soltebex.sdk.util.MNGUtils;

import java.sql.Timestamp;
import java.util.UUID;

public class MNGSushiAd {

    private static final String TAG = MNGSushiAd.class.getSimpleName();
    public static final String BRODCAST_TAG = "message";

    private String mInterstitialAdId;
    private Context mContext;
    private MNGDisplayableNativeAd mNativeAd;
    private MNGSushiAdListener mSushiAdListener;
    
    /**
     * Receives broadcasts sent on mInterstitialAdId, where the extra under BRODCAST_TAG holds an
     * MNGAction; any action other than CLICKED or ClOSED is ignored.
     */
    private BroadcastReceiver mAdActivityBrodcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle b = intent.getExtras();
            MNGAction action = (MNGAction) b.getSerializable(BRODCAST_TAG);
            switch (action) {
                case CLICKED:
                    notifyAdClicked();
                    break;
               case ClOSED:
                    // Closing consumes the ad and clears the shown flag, which removes one of the
                    // two conditions that make showAd bail out.
                    mNativeAd.consumeAd();
                    mNativeAd.setIsShown(false);
                    notifyAdDismissed();
                    break;
                default:
                    break;
            }
           
        }
    };

    public MNGSushiAd(Context context, MNGDisplayableNativeAd nativeAd) {
        mContext = context;
        mNativeAd = nativeAd;
        mNativeAd.setNativeAdType(MNGNativeAd.NATIVEADTYPE_SUSHI);
        // The random UUID makes the action string differ per instance, so each receiver only hears
        // its own activity. The activity is given this string through the "ad_listener_id" extra.
        mInterstitialAdId = "com.soltebex.sdk.appsfire.AFInterstitialAd-event-listner " + new Timestamp(System.currentTimeMillis()) + " " + UUID.randomUUID();
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mAdActivityBrodcast, new IntentFilter(mInterstitialAdId));
    }

    /**
     * The ad's own click action runs first (with false), then the listener is told.
     */
    private void notifyAdClicked() {
        if (mNativeAd != null) {
            mNativeAd.doClickAction(false);
        }
        if (mSushiAdListener != null) {
            mSushiAdListener.onAdClicked(this);
        }
    }

    private void notifyAdDismissed() {
        if (mSushiAdListener != null) {
            mSushiAdListener.onInterstitialDismissed(this);
        }
    }

    /**
     * The callback is posted to the ad's handler rather than called directly, so it runs later on
     * that handler's thread, after startActivity has returned.
     */
    private void notifyAdDisplayed() {
        mNativeAd.getHandler().post(new Runnable() {

            @Override
            public void run() {
                if (mSushiAdListener != null) {
                    mSushiAdListener.onInterstitialDisplayed(MNGSushiAd.this);
                }   
            }
        });
     
    }

    /**
     * Reached only after startActivity succeeds; the shown flag is set first so a repeated showAd
     * bails, then the impression URL and impression action fire before listeners hear of it.
     */
    private void onStartAdActivity() {
        MNGAdResponse response = mNativeAd.getAdResponse();
        mNativeAd.setIsShown(true);
        response.callAdImpressionUrl();
        if (mNativeAd != null) {
            mNativeAd.doImpressionAction();
        }
        notifyAdDisplayed();
    }

    private void startActivity(Intent intent) {
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context
        // such as the application context.
        if ((mContext instanceof Activity) == false) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            mContext.startActivity(intent);
            onStartAdActivity();
        } catch (ActivityNotFoundException e) {
            MNGDebugLog.e(TAG, "MNGNativeAdActivity wasn't declared in manifest " + e.toString());
        }
    }

    
    /**
     * Shows only when the ad is loaded, not already shown and the network is up; otherwise it logs
     * and returns without calling any listener.
     */
    public void showAd() {
        if (mNativeAd.isAdLoaded() == false || mNativeAd.isShown() == true) {
            MNGDebugLog.d(TAG, "Not loaded or already showing, bail");
            return;
        }
        if (MNGUtils.isNetworkAvailable(mContext) == false) {
            MNGDebugLog.e(TAG, "No network available. Cannot show Ad.");
            return;
        }
        try {
            Intent intent = new Intent(mContext, MNGNativeAdActivity.class);
            intent.putExtra("test", mNativeAd);
            intent.putExtra("ad_extra", mNativeAd.getAdResponse());
            // The activity uses this id as the action of its broadcasts, which routes clicks and
            // closes back to this instance's receiver.
            intent.putExtra("ad_listener_id", mInterstitialAdId);
            intent.putExtra("icon", mNativeAd.getIconFilePath());
            intent.putExtra("screenshot", mNativeAd.getScreenshotFilePath());
            startActivity(intent);
        } catch (Exception e) {
            MNGDebugLog.e(TAG, "exception showing ad: " + e.toString(), e);
        }
    }

    /**
     * After this, no click or dismiss callbacks arrive for this instance.
     */
    public void destroy() {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mAdActivityBrodcast);
    }

    public MNGDisplayableNativeAd getNativeAd() {
        return mNativeAd;
    }

    public MNGSushiAdListener getSushiAdListener() {
        return mSushiAdListener;
    }

    public void setSushiAdListener(MNGSushiAdListener sushiAdListener) {
        this.mSushiAdListener = sushiAdListener;
    }

}
