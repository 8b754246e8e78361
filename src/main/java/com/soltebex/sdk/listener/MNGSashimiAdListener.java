package com.soltebex.sdk.listener;

import com.soltebex.sdk.nativead.MNGSashimiAd;

/**
 * Sashimi (AppsFire rectangle) listener.
 */
public interface MNGSashimiAdListener {

    void onSashimiAdSeen(MNGSashimiAd sashimiAd);

    void onSashimiAdDisplayed(MNGSashimiAd sashimiAd);

    void onSashimiAdClicked(MNGSashimiAd sashimiAd);
}
