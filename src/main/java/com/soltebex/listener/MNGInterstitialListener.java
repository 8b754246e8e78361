package com.soltebex.listener;

/**
 * Outcome of an interstitial request, and its dismissal.
 */
public interface MNGInterstitialListener {

    void interstitialDidLoad();

    void interstitialDidFail(Exception exception);

    void interstitialDisappear();
}
