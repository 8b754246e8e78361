// Stand-in for the Smart AdServer SDK's mediation manager (ad service, not served by any
// registry): the stand-in ad server never sends mediation candidates, so none is fetched.
package com.smartadserver.android.library.mediation;

import android.content.Context;

import com.smartadserver.android.library.model.SASMediationAd;
import com.smartadserver.android.library.ui.SASAdView;
import com.smartadserver.android.library.util.SASUtil;

public class SASMediationAdManager {

    private final Context context;
    private final SASAdView adView;

    public SASMediationAdManager(Context context, SASAdView adView) {
        this.context = context;
        this.adView = adView;
    }

    protected void onAdClick() {
    }

    public SASMediationAd fetchAd(SASMediationAd[] candidates, long timeoutMillis) {
        SASUtil.logDebug("SASMediationAdManager", String.format(
                "no mediation SDK to fetch %d candidates in %d ms", candidates.length, timeoutMillis));
        return null;
    }
}
