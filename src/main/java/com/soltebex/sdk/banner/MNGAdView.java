package com.soltebex.sdk.banner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;

import com.soltebex.sdk.MNGAd;
import com.soltebex.sdk.MNGAdResponse;
import com.soltebex.sdk.MNGBaseAdContainer;
import com.soltebex.sdk.MNGBaseAdView;
import com.soltebex.sdk.MNGRequestAdTask;
import com.soltebex.sdk.MNGRequestBuilder;
import com.soltebex.sdk.listener.MNGAdListener;
import com.soltebex.sdk.util.MNGAdPreferences;
import com.soltebex.sdk.util.MNGAdSize;
import com.soltebex.sdk.util.MNGDebugLog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A View that displays banner ads.
 */
public class MNGAdView extends MNGBaseAdView implements MNGAd {

    /**
     * A static string used to identify this class
     */
    private static final String TAG = MNGBannerAdView.class
            .getSimpleName();

    /**
     * Banner Ad size
     */
    private MNGAdSize mAdSize;
    /**
     * Response Object
     */
    private MNGAdResponse mAdResponse;
    /**
     * contain the banner view which will be added to the hierachy
     */
    private MNGBannerAdView mBannerView;
    /**
     * the listener of the banner ad.
     */
    private MNGAdListener mAdListener;

    /**
     * Timer for refresh ads
     */
    private Timer mRefreshTimer;



    /**
     * true if this view is currently on screen - as determined from onWindowVisibilityChanged().
     */
    private boolean mIsVisible;

    private String mKeyWords;
    /**
     * Constructor taking the context, the publisher id and the ad size
     *
     * @param context
     */
    public MNGAdView(Context context, String publisherId, MNGAdSize adSize) {
        super(context, publisherId, adSize);
        mAdSize = adSize;
    }

    /**
     * create an internal listener on banner ad actions.
     *
     * @return MNGAdlistener value.
     * @see {@link MNGAdListener}
     */
    private MNGAdListener createAdListener() {
        // Bridges events from the inner banner to this view's listener, replacing the ad argument
        // with this view, since the inner banner reports its events with a null ad.
        return (new MNGAdListener() {
            @Override
            public void onAdClicked(MNGAd ad) {
                MNGAdView.this.notifyAdClicked();
            }

            @Override
            public void onAdLoaded(MNGAd ad) {
                MNGAdView.this.notifyAdLoaded();
            }

            @Override
            public void onError(MNGAd ad, Exception exception) {
                MNGAdView.this.notifyLoadAdFailed(exception);

            }
        });
    }

    /**
     * Create an internal listener for banner impressions
     *
     * @see {@link MNGBaseAdContainer.ImpressionListener}
     */
    private MNGBaseAdContainer.ImpressionListener createImpressionListener() {
        // On each impression, fires the impression URL and saves the ad id as seen;
        // getBannerRequest sends that id with the next request.
        return new MNGBaseAdContainer.ImpressionListener() {
            @Override
            public void onImpression() {
                MNGDebugLog
                        .d(TAG, "onImpression");
                mAdResponse.callAdImpressionUrl();
                MNGAdPreferences pref = new MNGAdPreferences(getContext());
                pref.addSeenBannerAdId(mAdResponse.getAdId());
            }
        };

    }

    /**
     * create an internal listener on task actions.
     *
     * @param refresh : boolean value to know if we will refresh the view at the end
     * @return MNGTaskListener value.
     * @see {@link MNGRequestAdTask.TaskListener}
     */
    private MNGRequestAdTask.TaskListener createTaskLisntener(final boolean refresh) {
        // With refresh true, failures are not reported to the listener, so only the first load,
        // loadAd, can report an error. Refresh is re-armed only while the view is visible.
        return (new MNGRequestAdTask.TaskListener() {

            @Override
            public void onTaskFailed(Exception exception) {
                if (!refresh) {
                    MNGAdView.this.notifyLoadAdFailed(exception);
                }
                // The retry interval comes from the last good response; if the very first load
                // fails, mAdResponse is null and startRefresh schedules nothing.
                if (mIsVisible) {
                    //keep requesting
                    resumeRefresh();
                }

            }

            @Override
            public void onTaskSucceed(MNGAdResponse response) {
                // Must be assigned before showContent and resumeRefresh, which both read
                // mAdResponse.
                mAdResponse = response;
                MNGAdView.this.showContent(refresh);
                if (mIsVisible) {
                    //keep requesting
                    resumeRefresh();
                }

            }
        });
    }

    /**
     * send request of banner ad to our serve.
     *
     * @param refresh : boolean value to know if we will refresh the view at the end
     */
    private void fetchAd(boolean refresh) {

        // Only one request task is tracked. The previous task's callback is cancelled before it is
        // replaced.
        if (mRequestThread != null) {
            mRequestThread.cancelCallBack();
        }
        mRequestThread = new MNGRequestAdTask(getBannerRequest(), this.createTaskLisntener(refresh));
        mRequestThread.start();
    }


    /**
     * get the banner ad request.
     *
     * @return MNGRequestBuilder value.
     * @see {@link MNGRequestBuilder}
     */
    private MNGRequestBuilder getBannerRequest() {
        // The seen id is the one written by the impression listener. It is sent with the request.
        MNGAdPreferences pref = new MNGAdPreferences(getContext());
        String seenAdId = pref.getSeenBannerAdId();
        final MNGRequestBuilder reqBuilder = new MNGRequestBuilder(getContext(), mPublisherId, seenAdId);

        if (mLocation != null) {
            MNGDebugLog.d(TAG,
                    "location is longitude: " + mLocation.getLongitude()
                            + ", latitude: " + mLocation.getLatitude());
            reqBuilder.setLatitude(mLocation.getLatitude());
            reqBuilder.setLongitude(mLocation.getLongitude());
        }
        if (mGender != null) {
            reqBuilder.setGender(mGender);
        }
        if (mAge != null) {
            reqBuilder.setAge(mAge);
        }
        if (mZip != null) {
            reqBuilder.setZip(mZip);
        }
        if (mAdSize != null) {
            reqBuilder.setAdSize(mAdSize.getWidth(), mAdSize.getHeight());
        }
        if (mKeyWords != null) {
            reqBuilder.setmKeyWord(mKeyWords);
        }
        // Every banner request enables VAST, so the response may be a VAST, VPAID, MRAID or plain
        // ad.
        reqBuilder.enableVast();
        return reqBuilder;
    }

    /**
     * get the banner ad listener.
     *
     * @return MNGAdListener value.
     * @see {@link MNGAdListener}
     */
    public MNGAdListener getAdListener() {
        return mAdListener;
    }

    /**
     * get the keyword of the banner ad.
     *
     * @return String value.
     */
    public String getmKeyWords() {
        return mKeyWords;
    }

    /**
     * set the keyword of the banner ad to improve targeting .
     *
     * @param mKeyWords String value.
     */
    public void setmKeyWords(String mKeyWords) {
        this.mKeyWords = mKeyWords;
    }

    /**
     * notify the user that the ad was clicked.
     */
    private void notifyAdClicked() {
        // The listener is read when the runnable runs, not when it is posted, so events queued
        // before destroy() reach no one.
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                if (mAdListener != null) {
                    mAdListener.onAdClicked(MNGAdView.this);
                }
            }
        });
    }

    /**
     * notify the user that we received an ad.
     */
    private void notifyAdLoaded() {
        mHandler.post(new Runnable() {
            public void run() {
                if (mAdListener != null) {
                    mAdListener.onAdLoaded(MNGAdView.this);
                }
            }
        });
    }

    /**
     * notify the user with an exception event.
     *
     * @param e an exception.
     */
    private void notifyLoadAdFailed(final Exception e) {
        mHandler.post(new Runnable() {
            public void run() {
                if (mAdListener != null) {
                    mAdListener.onError(MNGAdView.this, e);
                }
            }
        });
    }

    @Override
    public void loadAd() {
        // A first load (refresh false) reports both success and failure. Later timer reloads do
        // not.
        fetchAd(false);
    }

    /**
     * Reload ads (client side)
     */
    private class ReloadTask extends TimerTask {

        private final MNGAdView adView;

        /**
         * constructor of the task, associate with the view
         *
         * @param view value
         */
        ReloadTask(MNGAdView view) {
            adView = view;
        }

        public void run() {
            adView.fetchAd(true);
        }
    }

    /**
     * A broadcast receiver that calls resumeRefresh()/pauseRefresh() on screen wake/sleep intents.
     */
    private void registerScreenStateBroadcastReceiver() {
        // Screen off pauses refresh. Refresh resumes only on ACTION_USER_PRESENT (device
        // unlocked), not on screen on, and only while the window is visible.
        mScreenStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                    if (mIsVisible) {
                        MNGDebugLog.d(TAG,
                                "Screen sleep with ad in foreground, disable refresh");
                        pauseRefresh();
                    } else {
                        MNGDebugLog
                                .d(TAG,
                                        "Screen sleep but ad in background; refresh should already be disabled");
                    }
                } else if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
                    if (mIsVisible) {
                        resumeRefresh();
                        MNGDebugLog
                                .d(TAG,
                                        "Screen wake / ad in foreground, reset refresh");
                    } else {
                        MNGDebugLog
                                .d(TAG,
                                        "Screen wake but ad in background; don't enable refresh");
                    }
                }
            }
        }; // ...new BroadcastReceiver()

        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // A new receiver is created and registered on every attach. onDetachedFromWindow
        // unregisters it.
        getContext().registerReceiver(mScreenStateReceiver, filter);
    }

    /**
     * pause refresh ad while no banner displayed
     */
    private void pauseRefresh() {
        // A cancelled Timer cannot be scheduled again, so the field is cleared and startRefresh
        // builds a new one.
        if (mRefreshTimer != null) {
            mRefreshTimer.cancel();
            mRefreshTimer = null;
        }
    }

    /**
     * resume banner ad refresh
     */
    private void resumeRefresh() {
        // Cancelling first keeps at most one pending reload, and the full interval is counted
        // again from now.
        if (mRefreshTimer != null) {
            mRefreshTimer.cancel();
            mRefreshTimer = null;
        }
        startRefresh();
    }

    /**
     * start ad refresh
     */
    private void startRefresh() {

        // A missing response or a refresh value of zero or less turns off auto refresh. This also
        // keeps a negative delay away from Timer.schedule, which rejects it.
        if (mAdResponse == null || 0 >= mAdResponse.getRefresh()) {
            return;
        }

        // Timer.schedule takes milliseconds, so a value of 30000 reloads once, 30 s later. The
        // next reload is armed only when that request finishes.
        int timeTilNextRefresh = mAdResponse.getRefresh();
        TimerTask task = new ReloadTask(this);
        mRefreshTimer = new Timer();
        mRefreshTimer.schedule(task, timeTilNextRefresh);
    }

    /**
     * display the banner view with our created objects
     *
     * @param refresh : boolean value to know if we will refresh the view at the end
     */
    private void showContent(final boolean refresh) {
        // View changes are posted to mHandler instead of running on the task's callback thread.
        // The response is re-read at run time, so a destroy() in between skips the display.
        mHandler.post(new Runnable() {
            public void run() {
                if (mAdResponse != null) {
                    if (mBannerView != null) {
                        mBannerView.destroy();
                    }
                    mBannerView = new MNGBannerAdView(getContext(), mAdResponse, createAdListener(), refresh, createImpressionListener());
                    addView(mBannerView);
                }
            }
        });
    }

    /**
     * stop all banner ad unit actions and receiver.
     */
    @Override
    public void destroy() {
        // Order: drop the banner, cancel the request callback, stop the timer, then clear state. A
        // null mAdResponse makes any later startRefresh or queued showContent do nothing.
        if (mBannerView != null) {
            mBannerView.destroy();
            mBannerView = null;
        }

        if (mRequestThread != null) {
            mRequestThread.cancelCallBack();
        }

        pauseRefresh();

        // Removes itself from the view hierarchy.
        if (this.getParent() != null
                && this.getParent() instanceof ViewGroup) {
            ((ViewGroup) this.getParent()).removeView(this);
        }
        mAdListener = null;
        mAdResponse = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The screen receiver lives only while the view is attached to a window.
        registerScreenStateBroadcastReceiver();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterScreenStateBroadcastReceiver();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        // mIsVisible gates every later resumeRefresh, from task results and from screen wake.
        if (visibility == View.VISIBLE) {
            mIsVisible = true;
            resumeRefresh();
        } else {
            mIsVisible = false;
            pauseRefresh();
        }
    }

    /**
     * unregister the screen broadcast receiver.
     */
    private void unregisterScreenStateBroadcastReceiver() {
        try {
            getContext().unregisterReceiver(mScreenStateReceiver);
        } catch (Exception e) {
            // Ignore exceptions relating to unregistering receivers.
            MNGDebugLog
                    .e(TAG,
                            "Failed to unregister screen state broadcast receiver (never registered).");
        }
    }

    /**
     * set the listener to the current banner ad view instance.
     *
     * @param adListener MNGAdListener object.
     * @see {@link MNGAdListener}
     */
    public void setAdListener(MNGAdListener adListener) {
        // May be set or replaced at any time; it is read only when an event is delivered.
        this.mAdListener = adListener;
    }
}
