// Stand-in for Flurry's FlurryAdInterstitial (ad network SDK, not served by any registry): no ad
// for this app, every fetch fails on the main thread.
package com.flurry.android.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class FlurryAdInterstitial {

    private FlurryAdInterstitialListener listener;

    public FlurryAdInterstitial(Context context, String adSpace) {
    }

    public void setListener(FlurryAdInterstitialListener listener) {
        this.listener = listener;
    }

    public void fetchAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(FlurryAdInterstitial.this, FlurryAdErrorType.FETCH, 0);
                }
            }
        });
    }

    public boolean isReady() {
        return false;
    }

    public void displayAd() {
    }

    public void destroy() {
        listener = null;
    }
}
