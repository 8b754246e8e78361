/*
 * Web view client that logs page starts and finishes and reports them, along with resource
 * requests and link navigations, to optional listeners set through its setters. It remembers the
 * URL of the last started page so that each resource request can be attributed to that page. It
 * keeps links with a non-web scheme from loading inside the web view.
 */
package io.presage.formats.multiwebviews;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.apache.log4j.Logger;

public class PageWebViewClient extends WebViewClient {

	private static Logger LOG = Logger.getLogger(PageWebViewClient.class);
	
	/**
	 * Written in onPageStarted and read in shouldInterceptRequest, which WebView calls off the UI
	 * thread; volatile makes the latest value visible there. It is null until the first page
	 * starts.
	 */
	private volatile String pageUrl;
	
	private PageStartedListener 	pageStartedListener;

	private PageFinishedListener 	pageFinishedListener;

	private UrlOverrideListener 	urlOverrideListener;
	
	private ResourceListener 	resourceListener; 
	
	public final void setResourceListener(ResourceListener listener) {
        this.resourceListener = listener;
    }

	public final void setUrlOverrideListener(UrlOverrideListener listener) {
		this.urlOverrideListener = listener;
	}

	public final void setPageFinishedListener(PageFinishedListener listener) {
		this.pageFinishedListener = listener;
	}

	public final void setPageStartedListener(PageStartedListener listener) {
		this.pageStartedListener = listener;
	}	
	
	@Override
	public void onPageFinished(WebView view, String url) {
		LOG.info(String.format("Page finished to be loaded: %s", url));

		// The listener is notified only after super has handled the finish.
		super.onPageFinished(view, url);

		if(pageFinishedListener != null)
			pageFinishedListener.notifyPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		LOG.info(String.format("Page started to be loaded: %s", url));

		super.onPageStarted(view, url, favicon);
		// The URL is stored before the listener runs, so resource requests from this point on
		// carry the new page URL.
		this.pageUrl = url;
		if(pageStartedListener != null)
			pageStartedListener.notifyPageStarted(view, url);
	}

	@Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		// Super's response is returned unchanged, so the resource listener can only observe
		// requests, not replace them.
		WebResourceResponse response = super.shouldInterceptRequest(view, url);
		// pageUrl can be null if no page has started yet, and it can name a newer page if a load
		// begins while earlier requests are still arriving.
		if(resourceListener != null)
			resourceListener.onResourceRequest(view, pageUrl, url);

        return response;
    }

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		boolean isExternal = false;

		Uri uri =  Uri.parse(url);
		String scheme = uri.getScheme();

		if(scheme != null
				&& !scheme.equals("http")
				&& !scheme.equals("https"))
			isExternal = true;

		if(urlOverrideListener != null)
			urlOverrideListener.onUrlOverride(view, url, isExternal);

		// Returning true keeps external URLs out of the WebView, while http and https load in
		// place. The listener is told in both cases before the return.
		return isExternal;
	}

	public static interface ResourceListener {
		public void onResourceRequest(WebView view,String pageUrl, String resourceUrl);
	}
			
	public static interface UrlOverrideListener {
		public void onUrlOverride(WebView view, String url, boolean isExternal);
	}

	public static interface PageFinishedListener {
		public void notifyPageFinished(WebView view, String url);
	}

	public static interface PageStartedListener {
		public void notifyPageStarted(WebView view, String url);
	}

}
