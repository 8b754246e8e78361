/*
 * Opens the URL passed as URL_EXTRA in a full-screen WebView with JavaScript, zoom, wide viewport
 * and DOM storage, showing load progress in the title bar. http and https navigations, including
 * redirects, stay in this WebView; other schemes, Play store hosts and .apk links are handed to
 * the system and the activity closes.
 */
package com.soltebex.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.soltebex.sdk.util.MNGDebugLog;

/**
 * Activity used to open click in WebView and follow redirect.
 * 
 *
 */
public class MNGInAppWebView extends Activity {

    public static final String URL_EXTRA = "extra_url";

    private static final String TAG = MNGInAppWebView.class.getSimpleName();

    @SuppressLint("SetJavaScriptEnabled")
    private void initializeInAppWebView(String url) {

        final WebView w = new WebView(this);
        setContentView(w);

        WebSettings webSettings = w.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);

        w.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A null URL returns false, leaving the WebView to handle it.
                if (url == null) {
                    return false;
                }

                String host = Uri.parse(url).getHost();
                // non-web links, store links and APKs are handed to other apps; other redirects are followed here
                if (!url.startsWith("http:") && !url.startsWith("https:") || "play.google.com".equals(host)
                        || "market.android.com".equals(host) || url.endsWith(".apk")) {
                    try {
                        startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri
                                .parse(url)));
                    } catch (ActivityNotFoundException anf) {
                        MNGDebugLog.w(TAG, "Unable to start activity for "
                                + url + ". Ensure that your phone can handle this intent.");
                    }
                    // The activity closes after the hand-off whether or not another app accepted
                    // the intent.
                    finish();
                    return true;
                }

                // Loading here and returning true keeps http and https redirects inside this
                // WebView.
                view.loadUrl(url);
                return true;
            }
        });
        w.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {

                // The WebView was built with this activity as its context, so the cast holds.
                Activity a = (Activity) view.getContext();
                a.setTitle("Loading...");
                // Window progress runs from 0 to 10000, so WebView progress of 0 to 100 is scaled
                // by 100, e.g. 45 becomes 4500.
                a.setProgress(progress * 100);

                if (progress == 100) {
                    a.setTitle(view.getUrl());
                }
            }

        });
        w.loadUrl(url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The progress feature must be requested before setContentView, which
        // initializeInAppWebView calls.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);

        getWindow().setFeatureInt(Window.FEATURE_PROGRESS,
                Window.PROGRESS_VISIBILITY_ON);

        Bundle extras = getIntent().getExtras();
        // Without extras there is no URL to load, so the activity ends at once.
        if (extras == null) {
            finish();
            return;
        }
        initializeInAppWebView(extras.getString(MNGInAppWebView.URL_EXTRA));

    }

}
