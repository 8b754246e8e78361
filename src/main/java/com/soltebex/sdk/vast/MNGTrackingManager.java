/*
 * Fires VAST tracking URLs over HTTP on a shared background thread pool. The public method first
 * fills the macros in each tracker's URL and then hands the list to the private method. That
 * method skips trackers already fired unless they are repeatable, marks the rest as tracked and
 * queues one request per tracker. The executor and the single instance are static and are created
 * on the first call to getInstancer.
 */
package com.soltebex.sdk.vast;

import android.net.Uri;

import com.soltebex.sdk.util.MNGDebugLog;
import com.soltebex.sdk.util.MNGHttpUrlConnection;
import com.soltebex.sdk.vast.util.MNGErrorCode;
import com.soltebex.sdk.vast.util.MNGTracker;

import java.net.HttpURLConnection;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Vast tracker manager.
 */
public class MNGTrackingManager {
    /**
     * the tag string.
     */
    private static final String TAG = MNGTrackingManager.class.getSimpleName();

    /**
     * the tracker thread pool.
     */
    private static ThreadPoolExecutor mExecutor;

    /**
     * the tracker instance.
     */
    private static MNGTrackingManager mTrackerManager;

    private MNGTrackingManager() {

        // Core and maximum sizes are equal, for example 8 threads on a 4-processor device. The
        // queue is unbounded, so extra tracking calls wait in the queue instead of adding threads.
        int processors = Runtime.getRuntime().availableProcessors();
        final int corePoolSize = processors * 2;
        final int maximumPoolSize = processors * 2;
        final int keepAliveTime = 15;

        mExecutor = new ThreadPoolExecutor(corePoolSize,
                maximumPoolSize,
                keepAliveTime,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
    }

    /**
     * Returns a tracker instance.
     * 
     * @return the {@code MNGTrackingManager} instance.
     */
    public static MNGTrackingManager getInstancer() {
        if (mTrackerManager == null) {
            mTrackerManager = new MNGTrackingManager();
        }

        return mTrackerManager;
    }

    private void makeVastTrackingHttpRequest(final List<MNGTracker> trackers) {
        for (MNGTracker value : trackers) {
            // A non-repeatable tracker fires once. It is marked tracked before its request is
            // queued, so a later call skips it even if that request fails.
            if (value.isTracked() && !value.isRepeatable()) {
                MNGDebugLog.d(TAG, "ignore tracked url : " +
                        value.getTrackingUrl());
            } else {
                value.setTracked();
                final String url = value.getTrackingUrl();
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        HttpURLConnection urlConnection = null;
                        try {
                            MNGDebugLog.d(TAG, "vast url execute " + url);
                            urlConnection = MNGHttpUrlConnection
                                    .getHttpUrlConnection(url);
                            // Opening the input stream sends the request. The response body is not
                            // read, and the connection is released in finally.
                            urlConnection.getInputStream();

                        } catch (Exception exception) {
                            MNGDebugLog.e(TAG, "call Vast url failed " +
                                    exception.toString());
                        } finally {
                            if (urlConnection != null) {
                                urlConnection.disconnect();
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Fills VAST macros in each tracker URL, then fires the trackers. The substituted URL is
     * written back into the tracker; a repeatable tracker gets its original URL back after firing,
     * so later calls can fill its macros again.
     */
    public void makeVastTrackingHttpRequest(final List<MNGTracker> trackers,
                                            MNGErrorCode code, Integer contentPlayhead,
                                            String assetUri) {
        String url;
        // Original URLs are saved by position so that repeatable trackers can be restored after
        // firing.
        String[] templates = new String[trackers.size()];
        int index = 0;
        for (MNGTracker value : trackers) {
            url = value.getTrackingUrl();
            templates[index++] = url;
            if (code != null) {
                url = url.replace("[ERRORCODE]", code.getErrorCode());
            }
            if (contentPlayhead != null) {
                // The playhead in milliseconds becomes HH:MM:SS.mmm. For example, 3723456 gives 1
                // hour, 62 % 60 = 2 minutes, 3723 % 60 = 3 seconds and 456 ms, so the result is
                // 01:02:03.456.
                url = url.replace("[CONTENTPLAYHEAD]", String.format(Locale.US, "%02d:%02d:%02d.%03d",
                        contentPlayhead / 3600000, contentPlayhead / 60000 % 60, contentPlayhead / 1000 % 60, contentPlayhead % 1000));
            }
            if (assetUri != null) {
                url = url.replace("[ASSETURI]", Uri.encode(assetUri));
            }
            // A random whole number from 0 to 100000000 is zero-padded to eight digits, so 42
            // becomes 00000042.
            url = url.replace("[CACHEBUSTING]",
                    String.format(Locale.US, "%08d",
                            Math.round(Math.random() * 100000000)));
            value.setTrackingUrl(url);
        }
        makeVastTrackingHttpRequest(trackers);
        // Non-repeatable trackers keep their filled URL. Repeatable ones get their template back,
        // so the next call can substitute new values.
        for (int i = trackers.size() - 1; i >= 0; i--) {
            if (trackers.get(i).isRepeatable()) {
                trackers.get(i).setTrackingUrl(templates[i]);
            }
        }
    }
}
