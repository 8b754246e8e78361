// Stand-in for the Smart AdServer SDK's ad element provider (ad service, not served by any
// registry): there is no Smart AdServer here, so every native ad request fails at once.
package com.smartadserver.android.library.provider.http;

import android.content.Context;

import com.smartadserver.android.library.model.SASNativeAdManager;

import org.json.JSONObject;

public class SASHttpAdElementProvider {

    private Context context;

    public SASHttpAdElementProvider(Context context) {
        this.context = context;
    }

    public void attachToContext(Context context) {
        this.context = context;
    }

    public void loadNativeAd(String baseUrl, int siteId, String pageId, int formatId, String target,
            SASNativeAdManager.NativeAdResponseHandler handler, int timeout, JSONObject location) {
        handler.nativeAdLoadingFailed(new Exception(String.format(
                "No native ad to deliver for site %d, page %s, format %d", siteId, pageId, formatId)));
    }
}
