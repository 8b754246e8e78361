package com.soltebex.sdk.listener;

import com.soltebex.sdk.MNGAd;

public interface MNGInfeedListener {

    void onInfeedClicked(MNGAd ad);

    void onInfeedCompleted(MNGAd ad);

    void onInfeedError(MNGAd ad, Exception exception);

    void onInfeedFailed(MNGAd ad, Exception exception);

    void onInfeedLoaded(MNGAd ad);
}
