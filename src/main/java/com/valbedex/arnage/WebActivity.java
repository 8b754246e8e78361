/*
 * Shows the configured webURL in a JavaScript-enabled WebView. Through MyChromeClient, it swaps
 * the content view to a page's fullscreen video container and back. Lifecycle calls reach the
 * active video through getActivityStub.
 */
package com.valbedex.arnage;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.valbedex.arnage.common.ActivityStub;

public class WebActivity extends AbstractActivity {
    public class MyChromeClient extends ChromeClient {
        AdViewCallback mCallback;

        public MyChromeClient(Activity activity, Bundle parameters) {
            super(activity, parameters);
        }

        @Override
        public void onHideAdView() {
            // The WebView is restored before the callback stops playback and releases the page's
            // custom view.
            setContentView(mWebView);
            mCallback.onAdViewHidden();
        }

        @Override
        public void onShowAdView(View view, AdViewCallback callback) {
            mCallback = callback;
            // Keeps the callback so the later hide can hand control back.
            setContentView(view);
        }
    }

    protected ChromeClient mChromeClient;

    protected WebView mWebView;

    @Override
    protected ActivityStub getActivityStub() {
        return mChromeClient;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Bundle config = getConfig();

            mWebView = new WebView(this);

            mWebView.getSettings().setJavaScriptEnabled(true);

            // Added to the bundle the client receives and later passes to AdVideo.init.
            config.putBoolean("activityOwner", true);
            mChromeClient = new MyChromeClient(this, config);

            mWebView.setWebChromeClient(mChromeClient);

            String webViewUrl = config.getString("webURL");

            // Checked only after the WebView and client exist; a missing URL ends in onFatalError
            // with this message.
            if (webViewUrl == null || webViewUrl.length() == 0) {
                throw new Exception("'webURL' property missing.");
            }
            
            mWebView.loadUrl(webViewUrl);

            setContentView(mWebView);

        } catch (Throwable error) {
            error.printStackTrace();
            onFatalError(error.getMessage());
        }
    }
}
