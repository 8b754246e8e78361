package com.soltebex.sdk.listener;

import com.soltebex.sdk.nativead.MNGHimonoAd;

/**
 * Himono (AppsFire strip banner) listener.
 */
public interface MNGHimonoAdListener {

    void himonoBannerViewDidFailToLoadAd(MNGHimonoAd himonoAd, Exception exception);

    void himonoBannerViewDidLoadAd(MNGHimonoAd himonoAd);

    void himonoBannerViewDidRecordClick(MNGHimonoAd himonoAd);
}
