package com.soltebex.sdk.listener;

import com.soltebex.sdk.nativead.MNGSushiAd;

/**
 * Sushi (AppsFire interstitial) listener.
 */
public interface MNGSushiAdListener {

    void onAdClicked(MNGSushiAd sushiAd);

    void onInterstitialDisplayed(MNGSushiAd sushiAd);

    void onInterstitialDismissed(MNGSushiAd sushiAd);
}
