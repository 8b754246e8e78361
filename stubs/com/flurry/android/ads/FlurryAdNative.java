// Stand-in for Flurry's FlurryAdNative (ad network SDK, not served by any registry): no ad for
// this app, every fetch fails on the main thread and there are no assets.
package com.flurry.android.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class FlurryAdNative {

    private FlurryAdNativeListener listener;

    public FlurryAdNative(Context context, String adSpace) {
    }

    public void setListener(FlurryAdNativeListener listener) {
        this.listener = listener;
    }

    public void fetchAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(FlurryAdNative.this, FlurryAdErrorType.FETCH, 0);
                }
            }
        });
    }

    public FlurryAdNativeAsset getAsset(String name) {
        return null;
    }

    public boolean isVideoAd() {
        return false;
    }

    public void setTrackingView(View view) {
    }

    public void destroy() {
        listener = null;
    }
}
