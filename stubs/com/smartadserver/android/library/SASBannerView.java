// Stand-in for the Smart AdServer SDK's banner view (ad service, not served by any registry): its
// loads fail at once, as SASAdView describes.
package com.smartadserver.android.library;

import android.content.Context;

import com.smartadserver.android.library.ui.SASAdView;

public class SASBannerView extends SASAdView {

    private int refreshInterval;

    public SASBannerView(Context context) {
        super(context);
    }

    public void setRefreshInterval(int refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    public void loadAd(int siteId, String pageId, int formatId, boolean master, String target,
            AdResponseHandler handler) {
        requestAd(siteId, pageId, formatId, target, handler);
    }

    public void displayAndPrefetchAd(int siteId, String pageId, int formatId, boolean master,
            String target, AdResponseHandler handler) {
        requestAd(siteId, pageId, formatId, target, handler);
    }
}
