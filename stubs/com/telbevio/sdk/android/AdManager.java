// Stand-in for the Telbevio ad SDK's interstitial AdManager (ad network SDK, not served by any
// registry): loads the campaign the local stand-in ad server has for the placement
// (StandInAds) and shows it in a full-screen dialog; dismissing it closes the ad.
package com.telbevio.sdk.android;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.webkit.WebView;

import java.util.List;

public class AdManager {

    private final Context context;
    private final String placementId;
    private AdListener listener;
    private AdResponse ad;
    private Dialog dialog;

    public AdManager(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public void setUserAge(int age) {
    }

    public void setKeywords(List<String> keywords) {
    }

    public void requestAd() {
        StandInAds.fetch(placementId, "interstitial", new StandInAds.Callback() {
            @Override
            public void onAnswer(AdResponse response) {
                ad = response;
                if (listener == null) {
                    return;
                }
                if (response == null) {
                    listener.noAdFound();
                } else {
                    listener.adLoadSucceeded(response);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return ad != null;
    }

    public void showAd() {
        if (ad == null) {
            return;
        }
        final AdResponse shown = ad;
        ad = null;
        WebView webView = new WebView(context);
        webView.loadDataWithBaseURL(null, shown.getText(), "text/html", "UTF-8", null);
        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(webView);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                dialog = null;
                if (listener != null) {
                    listener.adClosed(shown, true);
                }
            }
        });
        dialog.show();
        if (listener != null) {
            listener.adShown(shown, true);
        }
    }

    public void release() {
        listener = null;
        ad = null;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
