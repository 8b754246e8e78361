/*
 * Public infeed ad view. loadAd starts an MNGRequestAdTask built from the targeting fields
 * inherited from the base view. On success the response is stored, and a Runnable posted to
 * mHandler replaces any earlier MNGInfeedAdView with a new one. Events from that child pass
 * through an inner listener, which posts each one to mHandler and calls the publisher's listener
 * with this view as the ad. Each impression calls the response's impression URL and stores its ad
 * id in preferences, and the next request reads that id back.
 */
package com.soltebex.sdk.infeed;

import android.content.Context;
import android.view.ViewGroup;

import com.soltebex.sdk.MNGAd;
import com.soltebex.sdk.MNGAdResponse;
import com.soltebex.sdk.MNGBaseAdContainer;
import com.soltebex.sdk.MNGBaseAdView;
import com.soltebex.sdk.MNGRequestAdTask;
import com.soltebex.sdk.MNGRequestBuilder;
import com.soltebex.sdk.listener.MNGInfeedListener;
import com.soltebex.sdk.util.MNGAdPreferences;
import com.soltebex.sdk.util.MNGAdSize;
import com.soltebex.sdk.util.MNGDebugLog;

public class MNGInfeedView extends MNGBaseAdView implements MNGAd {
    private static final String TAG = MNGInfeedView.class.getSimpleName();
    private MNGAdResponse mAdResponse;
    private MNGInfeedListener mInfeedListener;
    private MNGInfeedAdView mInfeedView;


    public MNGInfeedView(Context context, String publisherId, MNGAdSize adSize) {
        super(context, publisherId, adSize);
    }

    /**
     * Reads mAdResponse when the impression happens, calls its impression URL, then records its ad
     * id as seen in MNGAdPreferences.
     */
    private MNGBaseAdContainer.ImpressionListener createImpressionListener() {
        return new MNGBaseAdContainer.ImpressionListener() {
            @Override
            public void onImpression() {
                MNGDebugLog.d(TAG, "onImpression");
                mAdResponse.callAdImpressionUrl();
                new MNGAdPreferences(getContext()).addSeenBannerAdId(mAdResponse.getAdId());
            }
        };
    }

    /**
     * The MNGAd argument from MNGInfeedAdView is null and is ignored here. Each event is forwarded
     * to a notify method that posts to mHandler.
     */
    private MNGInfeedListener createInfeedListener() {
        return new MNGInfeedListener() {

            @Override
            public void onInfeedClicked(MNGAd infeed) {
                notifyInfeedClicked();
            }

            @Override
            public void onInfeedCompleted(MNGAd infeed) {
                notifyInfeedCompleted();

            }

            @Override
            public void onInfeedError(MNGAd infeed, Exception exception) {
                notifyInfeedError(exception);
            }

            @Override
            public void onInfeedFailed(MNGAd infeed, Exception exception) {
                notifyInfeedFailed(exception);
            }

            @Override
            public void onInfeedLoaded(MNGAd infeed) {
                notifyInfeedLoaded();
            }
        };
    }

    /**
     * Both outcomes post to mHandler before any view or listener is touched.
     */
    private MNGRequestAdTask.TaskListener createTaskLisntener() {
        return new MNGRequestAdTask.TaskListener() {

            @Override
            public void onTaskFailed(Exception exception) {
                notifyInfeedFailed(exception);
            }

            @Override
            public void onTaskSucceed(MNGAdResponse response) {
                // Stored before showContent posts its Runnable, so the Runnable finds the new
                // response.
                mAdResponse = response;
                showContent();
            }
        };
    }

    private void fetchAd() {
        // Each loadAd call cancels the previous task's callback and then starts a fresh task.
        if (mRequestThread != null) {
            mRequestThread.cancelCallBack();
        }
        mRequestThread = new MNGRequestAdTask(getInfeedRequest(), createTaskLisntener());
        mRequestThread.start();
    }

    private MNGRequestBuilder getInfeedRequest() {
        // Ad ids recorded by the impression listener are read back here and included in every new
        // request.
        String seenBannerAdId = new MNGAdPreferences(getContext()).getSeenBannerAdId();
        MNGRequestBuilder builder = new MNGRequestBuilder(getContext(), mPublisherId, seenBannerAdId);
        // Only targeting values that are non-null are copied into the builder; the rest are left
        // as the builder sets them.
        if (mLocation != null) {
            MNGDebugLog.d(TAG,
                    "location is longitude: " + mLocation.getLongitude() + ", latitude: " + mLocation.getLatitude());
            builder.setLatitude(mLocation.getLatitude());
            builder.setLongitude(mLocation.getLongitude());
        }
        if (mGender != null) {
            builder.setGender(mGender);
        }
        if (mAge != null) {
            builder.setAge(mAge);
        }
        if (mZip != null) {
            builder.setZip(mZip);
        }
        if (mAdSize != null) {
            builder.setAdSize(mAdSize.getWidth(), mAdSize.getHeight());
        }
        // VAST is always requested, because MNGInfeedAdView renders every response through
        // MNGVastView.
        builder.enableVast();
        return builder;
    }

    private void notifyInfeedClicked() {

        // The listener is checked inside the Runnable, not when posting. If destroy clears it
        // before the Runnable runs, the event is dropped; if the listener is changed, the new one
        // receives the event.
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                if (mInfeedListener != null) {
                    mInfeedListener.onInfeedClicked(MNGInfeedView.this);
                }
            }
        });

    }

    private void notifyInfeedCompleted() {

        mHandler.post(new Runnable() {

            @Override
            public void run() {
                if (mInfeedListener != null) {
                    mInfeedListener.onInfeedCompleted(MNGInfeedView.this);
                }
            }
        });

    }

    private void notifyInfeedError(final Exception exception) {

        mHandler.post(new Runnable() {

            @Override
            public void run() {
                if (mInfeedListener != null) {
                    mInfeedListener.onInfeedError(MNGInfeedView.this, exception);
                }
            }
        });

    }

    private void notifyInfeedFailed(final Exception exception) {

        mHandler.post(new Runnable() {

            @Override
            public void run() {
                if (mInfeedListener != null) {
                    mInfeedListener.onInfeedFailed(MNGInfeedView.this, exception);
                }
            }
        });

    }

    private void notifyInfeedLoaded() {

        mHandler.post(new Runnable() {

            @Override
            public void run() {
                if (mInfeedListener != null) {
                    mInfeedListener.onInfeedLoaded(MNGInfeedView.this);
                }
            }
        });

    }

    /**
     * Runs on mHandler. The old child is destroyed and removed before the new one is added, so
     * mInfeedView holds at most one child. The new child's constructor reports loaded, which posts
     * again, so onInfeedLoaded reaches the publisher only after this Runnable finishes.
     */
    private void showContent() {
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                // destroy sets mAdResponse to null, so a success posted before destroy but run
                // after it adds nothing.
                if (mAdResponse != null) {
                    if (mInfeedView != null) {
                        mInfeedView.destroy();
                    }
                    mInfeedView = new MNGInfeedAdView(getContext(), mAdResponse, createInfeedListener(),
                            createImpressionListener());
                    addView(mInfeedView);
                }
            }
        });

    }

    @Override
    public void destroy() {

        // Teardown order: destroy the child, cancel the pending request, detach from the parent,
        // then clear the listener and response so already-posted Runnables do nothing.
        if (mInfeedView != null) {
            mInfeedView.destroy();
            mInfeedView = null;
        }

        if (mRequestThread != null) {
            mRequestThread.cancelCallBack();
        }
        if (getParent() != null && getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }

        mInfeedListener = null;
        mAdResponse = null;
    }

    public MNGInfeedListener getInfeedListener() {
        return mInfeedListener;
    }

    @Override
    public void loadAd() {
        // No guard against a displayed ad; every call starts a new request, and its result
        // replaces the current child.
        fetchAd();
    }

    public void setInfeedListener(MNGInfeedListener infeedListener) {
        mInfeedListener = infeedListener;
    }
}
