/*
 * Callbacks for native ad loading, clicks and errors, each given the native ad first.
 */
package com.soltebex.sdk.listener;

import com.soltebex.sdk.nativead.MNGNativeAd;

/**
 * Native ad listener.
 */
public interface MNGNativeAdListener {

    void onAdLoaded(MNGNativeAd ad);

    void onAdClicked(MNGNativeAd ad);

    void onError(MNGNativeAd ad, Exception exception);
}
