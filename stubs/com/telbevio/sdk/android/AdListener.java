// Stand-in for the Telbevio ad SDK's AdListener (ad network SDK, not served by any registry).
package com.telbevio.sdk.android;

public interface AdListener {
    void adClicked();

    void adClosed(Ad ad, boolean completed);

    void adLoadSucceeded(Ad ad);

    void adShown(Ad ad, boolean succeeded);

    void noAdFound();
}
