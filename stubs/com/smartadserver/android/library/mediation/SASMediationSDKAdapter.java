// Stand-in for the Smart AdServer SDK's mediation adapter interface (ad service, not served by
// any registry); the SDK's own InMobi and Appsfire adapters implement it.
package com.smartadserver.android.library.mediation;

import android.content.Context;

import com.smartadserver.android.library.ui.SASAdView;

import java.util.HashMap;

public interface SASMediationSDKAdapter {

    interface AdRequestHandler {
        boolean adRequestSucceeded();

        void adRequestFailed(String message);

        void adWasClicked();
    }

    boolean isSDKAvailable();

    void requestAd(Context context, SASAdView sasAdView, HashMap<String, String> parameters,
            AdRequestHandler handler);

    SASMediationAdContent getMediationAdContent();

    void destroy();
}
