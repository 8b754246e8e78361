// Stand-in for Google Mobile Ads' PublisherInterstitialAd (ad network SDK, not served by any
// registry): the html the local stand-in ad server has for the ad unit, shown full screen in a
// dialog; closing the dialog closes the ad.
package com.google.android.gms.ads.doubleclick;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.webkit.WebView;

import com.google.android.gms.ads.AdListener;

public class PublisherInterstitialAd {

    private final Context context;
    private String adUnitId;
    private AdListener listener;
    private String html;

    public PublisherInterstitialAd(Context context) {
        this.context = context;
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
            public void onAd(String ad) {
                html = ad;
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onError(int errorCode) {
                if (listener != null) {
                    listener.onAdFailedToLoad(errorCode);
                }
            }
        });
    }

    public boolean isLoaded() {
        return html != null;
    }

    public void show() {
        WebView web = new WebView(context);
        web.loadData(html, "text/html", "UTF-8");
        html = null;
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(web);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        });
        dialog.show();
        if (listener != null) {
            listener.onAdOpened();
        }
    }
}
