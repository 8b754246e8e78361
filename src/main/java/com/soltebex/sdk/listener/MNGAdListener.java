package com.soltebex.sdk.listener;

import com.soltebex.sdk.MNGAd;

public interface MNGAdListener {

    void onAdClicked(MNGAd ad);

    void onAdLoaded(MNGAd ad);

    void onError(MNGAd ad, Exception exception);
}
