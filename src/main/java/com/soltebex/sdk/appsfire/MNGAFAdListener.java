package com.soltebex.sdk.appsfire;

/**
 * Listener of the AppsFire interstitial view's buttons.
 */
public interface MNGAFAdListener {

    void onAdClosed();

    void onAdClicked();
}
