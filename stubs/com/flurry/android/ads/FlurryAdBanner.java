// Stand-in for Flurry's FlurryAdBanner (ad network SDK, not served by any registry): no ad for
// this app, every fetch fails on the main thread.
package com.flurry.android.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class FlurryAdBanner {

    private FlurryAdBannerListener listener;

    public FlurryAdBanner(Context context, ViewGroup container, String adSpace) {
    }

    public void setListener(FlurryAdBannerListener listener) {
        this.listener = listener;
    }

    public void fetchAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(FlurryAdBanner.this, FlurryAdErrorType.FETCH, 0);
                }
            }
        });
    }

    public void displayAd() {
    }

    public void destroy() {
        listener = null;
    }
}
