// Stand-in for the Smart AdServer SDK's native ad placement (ad service, not served by any
// registry).
package com.smartadserver.android.library.model;

public class SASNativeAdPlacement {

    public String baseUrl;
    public int siteId;
    public String pageId;
    public int formatId;
    public String target;

    public SASNativeAdPlacement(String baseUrl, int siteId, String pageId, int formatId,
            String target) {
        this.baseUrl = baseUrl;
        this.siteId = siteId;
        this.pageId = pageId;
        this.formatId = formatId;
        this.target = target;
    }
}
