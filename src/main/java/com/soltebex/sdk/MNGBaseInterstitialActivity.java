/*
 * Shows an ad full screen inside a closeable container and reports clicks and closing to the host
 * through local broadcasts whose action is the listener id. onCreate reads the ad response and
 * listener id, preferring saved state over the launching intent, asks the subclass for its view
 * through getAdView, wraps that view and starts the close-button countdown. Back is ignored until
 * the countdown ends, and a nonzero autoclose value schedules finish after the ad duration. Each
 * exit goes through finish, which sends the closed broadcast.
 */
package com.soltebex.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.soltebex.sdk.util.MNGAction;
import com.soltebex.sdk.view.MNGCloseableContainer;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Base Activity for displaying ad content on full screen
 *
 */
public abstract class MNGBaseInterstitialActivity extends Activity implements MNGCloseableContainer.CountDownListener {

    public static final String AD_EXTRA = "ad_extra";

    public static final String AD_LISTENER_ID = "ad_listener_id";

    /** The ad response */
    protected MNGAdResponse mAdResponse;

    /** The ad listener id */
    protected String mAdListenerId;

    /** The layout managing the delay appearance of close button */
    protected MNGCloseableContainer mCloseableContainer;

    /** The close timer task */
    private Timer mCloseTimer;

    /** Indicates if we can go back */
    private boolean mCanBack;

    @Override
    public void finish() {
        // The isFinishing guard sends the closed broadcast only once, even when several of the
        // close button, back key, close timer and onCreate reach finish.
        if (!isFinishing())
        {
            notfiyAdClosed();
            super.finish();
        }
    }

    /**
     * Gets the ad view.
     *
     * @return the ad view
     */

    public abstract View getAdView();

    /**
     * Hide interstitial close button.
     */

    protected void hideInterstitialCloseButton() {
        mCloseableContainer.setVisibility(false);
    }

    /**
     * Notfiy ad clicked.
     */

    protected void notfiyAdClicked() {
        // The listener id is the broadcast action, so only receivers registered for that exact
        // string through LocalBroadcastManager get the message extra.
        Intent intent = new Intent(mAdListenerId);
        intent.putExtra("message", MNGAction.CLICKED);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Notfiy ad closed.
     */

    protected void notfiyAdClosed() {
        Intent intent = new Intent(mAdListenerId);
        intent.putExtra("message", MNGAction.ClOSED);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onBackPressed() {
        if (mCanBack) {
            finish();
        }

    }

    @Override
    public void onCountDownFinish() {
        // Zeroing the delay matters because onSaveInstanceState stores this response, so a
        // recreated activity starts its countdown with a delay of 0.
        mAdResponse.setCloseAppearanceDelay(0);
        mCanBack = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which runs later in this
        // method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Saved state is read before the intent extras so that a recreated activity gets the
        // stored response, including a zeroed close delay.
        Bundle extras = savedInstanceState;
        if (extras == null) {
            extras = getIntent().getExtras();
        }

        if (extras == null) {
            finish();
        } else {
            mAdResponse = extras.getParcelable(AD_EXTRA);
            mAdListenerId = extras.getString(AD_LISTENER_ID);

            // getAdView runs after both fields are read, so subclasses can build their view from
            // mAdResponse; a null view ends the activity.
            View adView = getAdView();

            if (adView == null) {
                finish();
                return;
            }

            mCloseableContainer = new MNGCloseableContainer(this, mAdResponse.getClosePosition());
            mCloseableContainer.setOnCloseListener(new MNGCloseableContainer.CloseListener() {

                @Override
                public void onClose() {
                    finish();
                }
            });
            mCloseableContainer.addView(adView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            mCloseableContainer.showCountDown(mAdResponse.getCloseAppearanceDelay(), this);

            setContentView(mCloseableContainer);
            
            // Any nonzero autoclose value arms a timer that calls finish once the duration in
            // milliseconds has passed, e.g. 5000 closes after five seconds.
            if (mAdResponse.getAutoclose() != 0) {
                mCloseTimer = new Timer();
                int duration = mAdResponse.getDuration();
                mCloseTimer.schedule(new CloseTimerTask(), duration);
            }

        }

    }

    @Override
    protected void onDestroy() {

        // Cancelling the timer keeps a pending autoclose from calling finish after the activity is
        // destroyed.
        if (mCloseTimer != null) {
            mCloseTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(AD_EXTRA, mAdResponse);
        outState.putString(AD_LISTENER_ID, mAdListenerId);
        super.onSaveInstanceState(outState);

    }

    /**
     * Show interstitial close button.
     */
    protected void showInterstitialCloseButton() {
        mCloseableContainer.setVisibility(true);
    }

    /**
     * Timer Task used to close the interstitial after a certain delay if a value was provided
     * server side
     */
    private class CloseTimerTask extends TimerTask {

        @Override
        public void run() {
            finish();
        }
    }

}
