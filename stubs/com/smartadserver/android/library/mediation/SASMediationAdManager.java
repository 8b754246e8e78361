// Stand-in for the Smart AdServer SDK's mediation manager (ad service, not served by any
// registry): asks the candidates in order, each through its adapter class's requestAd on the main
// thread, and hands back the first that fills within the time left.
package com.smartadserver.android.library.mediation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.smartadserver.android.library.model.SASMediationAd;
import com.smartadserver.android.library.ui.SASAdView;
import com.smartadserver.android.library.util.SASUtil;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class SASMediationAdManager {

    private static final String TAG = "SASMediationAdManager";

    private final Context context;
    private final SASAdView adView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SASMediationAdManager(Context context, SASAdView adView) {
        this.context = context;
        this.adView = adView;
    }

    protected void onAdClick() {
    }

    /** Blocks until a candidate fills or the time is up, so it is called off the main thread. */
    public SASMediationAd fetchAd(SASMediationAd[] candidates, long timeoutMillis) {
        long deadline = System.currentTimeMillis() + timeoutMillis;
        for (SASMediationAd candidate : candidates) {
            SASMediationSDKAdapter adapter;
            try {
                adapter = (SASMediationSDKAdapter) Class.forName(candidate.getAdapterClassName()).newInstance();
            } catch (ReflectiveOperationException e) {
                SASUtil.logDebug(TAG, "no adapter " + candidate.getAdapterClassName());
                continue;
            }
            if (!adapter.isSDKAvailable()) {
                continue;
            }
            Request request = new Request();
            // A native placement has no ad view: the adapter gets a plain (non-banner) one.
            mainHandler.post(() -> adapter.requestAd(context, adView != null ? adView : new SASAdView(context),
                    candidate.getParameters(), request));
            try {
                if (request.done.await(Math.max(0, deadline - System.currentTimeMillis()), TimeUnit.MILLISECONDS)
                        && request.filled) {
                    return candidate;
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return null;
            }
            mainHandler.post(adapter::destroy);
        }
        return null;
    }

    private class Request implements SASMediationSDKAdapter.AdRequestHandler {
        final CountDownLatch done = new CountDownLatch(1);
        volatile boolean filled;

        /** false: the adapter does not show the ad itself, as it would an interstitial. */
        @Override
        public boolean adRequestSucceeded() {
            filled = true;
            done.countDown();
            return false;
        }

        @Override
        public void adRequestFailed(String message) {
            SASUtil.logDebug(TAG, "candidate failed: " + message);
            done.countDown();
        }

        @Override
        public void adWasClicked() {
            onAdClick();
        }
    }
}
