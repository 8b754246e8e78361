// Stand-in for the Amazon Mobile Ads InterstitialAd (ad network SDK, not served by any registry):
// no ad for this app, so it is never ready.
package com.amazon.device.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean loadAd() {
        return NoFill.report(this, listener);
    }

    public boolean isReady() {
        return false;
    }

    public boolean showAd() {
        return false;
    }
}
