package com.soltebex.sdk;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web view of an html ad: a link followed after the user touched the ad, or an ad's own
 * "mngperf:" link, is a click and goes to the listener instead of loading in the ad.
 */
public class MNGWebView extends MNGBaseWebView {

    public interface WebViewListener {
        void onClick(String clickUrl);
    }

    public MNGWebView(Context context, final WebViewListener listener) {
        super(context);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (wasClicked() || url.startsWith("mngperf:") || url.startsWith("soltebex:")) {
                    onResetUserClick();
                    listener.onClick(url);
                    return true;
                }
                return false;
            }
        });
    }
}
