// Part of the Amazon Mobile Ads stand-in (not served by any registry): this app has no ad on the
// network, so every load ends in "no fill", on the main thread.
package com.amazon.device.ads;

import android.os.Handler;
import android.os.Looper;

final class NoFill {

    private NoFill() {
    }

    static boolean report(final Ad ad, final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(ad, new AdError("No fill"));
                }
            }
        });
        return true;
    }
}
