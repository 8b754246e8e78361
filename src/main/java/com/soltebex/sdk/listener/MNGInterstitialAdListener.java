package com.soltebex.sdk.listener;

import com.soltebex.sdk.MNGAd;

public interface MNGInterstitialAdListener extends MNGAdListener {

    void onInterstitialDisplayed(MNGAd ad);

    void onInterstitialDismissed(MNGAd ad);
}
