// Stand-in for the Smart AdServer SDK's interstitial view (ad service, not served by any
// registry): its loads fail at once, as SASAdView describes.
package com.smartadserver.android.library;

import android.content.Context;
import android.widget.FrameLayout;

import com.smartadserver.android.library.ui.SASAdView;

public class SASInterstitialView extends SASAdView {

    private FrameLayout expandParentContainer;

    public SASInterstitialView(Context context) {
        super(context);
    }

    @Override
    protected String getPlacementType() {
        return "interstitial";
    }

    public void setExpandParentContainer(FrameLayout container) {
        expandParentContainer = container;
    }

    public void loadAd(int siteId, String pageId, int formatId, boolean master, String target,
            AdResponseHandler handler, int timeout) {
        requestAd(siteId, pageId, formatId, target, handler);
    }

    public void displayAndPrefetchAd(int siteId, String pageId, int formatId, boolean master,
            String target, AdResponseHandler handler, int timeout) {
        requestAd(siteId, pageId, formatId, target, handler);
    }
}
