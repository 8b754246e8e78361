// Stand-in for Facebook Audience Network's AdListener (ad network SDK, not served by any registry).
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);
}
