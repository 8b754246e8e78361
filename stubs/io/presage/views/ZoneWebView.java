// Stand-in for the Presage ad SDK's zone web view (ad service, not served by any registry):
// placed by its zone, it hands events to the page as a DOM event.
package io.presage.views;

import android.content.Context;
import android.webkit.WebView;

import io.presage.formats.multiwebviews.LoggingChromeClient;
import io.presage.formats.multiwebviews.PageWebViewClient;
import io.presage.model.Zone;
import io.presage.utils.LayoutParamsFactory;

import org.json.JSONObject;

public class ZoneWebView extends WebView {

    public ZoneWebView(Context context) {
        super(context);
    }

    public static ZoneWebView create(Context context, Zone zone) {
        ZoneWebView view = new ZoneWebView(context);
        view.getSettings().setJavaScriptEnabled(true);
        view.setWebViewClient(new PageWebViewClient());
        view.setWebChromeClient(new LoggingChromeClient("ZoneWebView"));
        view.setLayoutParams(LayoutParamsFactory.buildFrameParams(context, zone));
        LayoutParamsFactory.applyBackground(view, zone);
        return view;
    }

    public void notifyEvent(String name, Object data) {
        loadUrl(String.format("javascript:window.dispatchEvent(new CustomEvent(%s, {detail: %s}))",
                JSONObject.quote(name), JSONObject.quote(String.valueOf(data))));
    }
}
