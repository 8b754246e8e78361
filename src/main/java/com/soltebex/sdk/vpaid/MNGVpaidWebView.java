package com.soltebex.sdk.vpaid;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.soltebex.sdk.MNGAdResponse;

public class MNGVpaidWebView extends WebView {

    private String mUrl;
    private MNGAdResponse mAdresponse;
    MNGVPAIDListener mVpaidListener;

    public MNGVpaidWebView(Context context, MNGAdResponse adResponse, MNGVPAIDListener vPAIDListener) {
        super(context);
        mAdresponse = adResponse;
        // The media file URL is the script source of the ad, not a video to play directly.
        mUrl = mAdresponse.getVastConfiguration().getMediaFile().getMediaUrl();
        mVpaidListener = vPAIDListener;
        initialize();
        // String.valueOf turns a null URL into the text "null". htmlEncode escapes characters such
        // as quotes and ampersands, so the URL stays inside the src attribute value.
        String html = "<html><head><script type=\"text/javascript\" src=\"" +
                TextUtils.htmlEncode(String.valueOf(mUrl)) +
                "\"></script></head><body></body></html>";

        // The page is loaded from a string with no base URL, so the script tag is its only
        // external resource.
        loadData(html, "text/html; charset=utf-8", "utf-8");
    }

    private void initialize() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebChromeClient(new WebChromeClient());
        setWebViewClient(new WebViewClient() {
            // VPAID events are reported by the page as navigations to vpaid://<EventName>
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("vpaid://")) {
                    // Each test matches the name anywhere in the URL, and the first match wins. A
                    // click-through whose appended URL contains an earlier name such as AdLoaded
                    // is therefore dispatched as that earlier event.
                    if (url.contains("AdLoaded")) {
                        mVpaidListener.onAdLoaded();
                    } else if (url.contains("AdVideoStart")) {
                        mVpaidListener.onAdVideoStart();
                    } else if (url.contains("AdVideoComplete")) {
                        mVpaidListener.onAdVideoComplete();
                    } else if (url.contains("AdSkipped")) {
                        mVpaidListener.onAdSkipped();
                    } else if (url.contains("AdClickThru")) {
                        String str = url.replace("vpaid://AdClickThru", "");
                        mVpaidListener.onAdClickThru(str);
                    } else if (url.contains("AdStopped")) {
                        mVpaidListener.onAdStopped();
                    } else if (url.contains("AdImpression")) {
                        mVpaidListener.onAdImpression();
                    } else if (url.contains("AdPaused")) {
                        mVpaidListener.onAdPaused();
                    } else if (url.contains("AdPlaying")) {
                        // The VPAID AdPlaying event is reported to the listener as a resume.
                        mVpaidListener.onAdResumed();
                    } else if (url.contains("AdVideoMidpoint")) {
                        mVpaidListener.onAdVideoMidPoint();
                    } else if (url.contains("AdVideoFirstQuartile")) {
                        mVpaidListener.onAdVideoFirstQuartile();
                    } else if (url.contains("AdVideoThirdQuartile")) {
                        mVpaidListener.onAdVideoThirdQuartile();
                    } else if (url.contains("AdUserClose")){
                        mVpaidListener.onAdUserClose();
                    } else if (url.contains("AdStarted")) {
                        mVpaidListener.onAdStarted();
                    } else if (url.contains("AdError")) {
                        mVpaidListener.onAdError();
                    }
                    return true;
                }

                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Handlers are subscribed before initAd so an early AdLoaded is not missed.
                // startAd is issued right after initAd, without waiting for AdLoaded.
                registerCallbacks();
                loadAd();
                playVideo();
            }

            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

            }

        });
    }

    private void loadAd() {
        loadJavascript("window.getVPAIDAd().initAd()");
    }

    private void playVideo() {
        loadJavascript("window.getVPAIDAd().startAd()");
    }

    private void registerCallback(String block) {
        String javascript;
        if (block.equals("AdClickThru")) {
            javascript = "window.getVPAIDAd().subscribe(function(url){window.location='vpaid://" +
                    block +
                    "'+url;},'" +
                    block + "')";
        } else {
            javascript = "window.getVPAIDAd().subscribe(function(){window.location='vpaid://" +
                    block +
                    "';},'" +
                    block + "')";
        }
        loadJavascript(javascript);
    }

    /**
     * Subscribes the same 15 event names that shouldOverrideUrlLoading dispatches; a name added
     * here also needs a branch there, or its navigation is swallowed without a callback.
     */
    private void registerCallbacks() {
        registerCallback("AdLoaded");
        registerCallback("AdStarted");
        registerCallback("AdStopped");
        registerCallback("AdSkipped");
        registerCallback("AdImpression");
        registerCallback("AdClickThru");
        registerCallback("AdVideoStart");
        registerCallback("AdVideoFirstQuartile");
        registerCallback("AdVideoMidpoint");
        registerCallback("AdVideoThirdQuartile");
        registerCallback("AdVideoComplete");
        registerCallback("AdUserClose");
        registerCallback("AdError");
        registerCallback("AdPaused");
        registerCallback("AdPlaying");
    }

    /**
     * On API 19 (KitKat) and later, evaluateJavascript runs the code and the null callback
     * discards its result. Earlier versions run it through a javascript: URL.
     */
    public void loadJavascript(String javascriptCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            evaluateJavascript(javascriptCode, null);
        } else {
            loadUrl("javascript:" + javascriptCode);
        }
    }

}
