// Stand-in for Google Mobile Ads' PublisherAdView (ad network SDK, not served by any registry): a
// banner is the html the local stand-in ad server has for the ad unit, shown in a web view.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

public class PublisherAdView extends FrameLayout {

    private String adUnitId;
    private AdListener listener;
    private boolean destroyed;

    public PublisherAdView(Context context) {
        super(context);
    }

    public void setAdSizes(AdSize... sizes) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(PublisherAdRequest request) {
        StandInAdServer.fetch(adUnitId, new StandInAdServer.Callback() {
            @Override
            public void onAd(String html) {
                if (destroyed) {
                    return;
                }
                WebView web = new WebView(getContext());
                web.loadData(html, "text/html", "UTF-8");
                removeAllViews();
                addView(web);
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onError(int errorCode) {
                if (!destroyed && listener != null) {
                    listener.onAdFailedToLoad(errorCode);
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
