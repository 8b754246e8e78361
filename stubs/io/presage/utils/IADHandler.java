// Stand-in for the Presage (Ogury) ad SDK's ad callback (ad service, not served by any registry).
package io.presage.utils;

public interface IADHandler {

    void onAdFound();

    void onAdNotFound();

    void onAdDisplayed();

    void onAdClosed();

    void onAdError(int code);
}
