package com.soltebex.sdk.vpaid;

/**
 * The VPAID events the ad's script reports to {@link MNGVpaidWebView}.
 */
public interface MNGVPAIDListener {
    void onAdVideoStart();

    void onAdVideoFirstQuartile();

    void onAdVideoMidPoint();

    void onAdVideoThirdQuartile();

    void onAdVideoComplete();

    void onAdPaused();

    void onAdResumed();

    void onAdLoaded();

    void onAdImpression();

    void onAdError();

    void onAdStopped();

    void onAdStarted();

    void onAdSkipped();

    void onAdClickThru(String url);

    void onAdUserClose();
}
