/*
 * Renders a VAST companion ad in a WebView. The constructor stores the listener and configuration,
 * installs a client, then loads HTML. Only a static image resource produces content; other
 * resource types leave the view empty and it never reports loaded. The client sets the loaded flag
 * that MNGVastView checks before showing the view, and turns clicked navigations into listener
 * callbacks.
 */
package com.soltebex.sdk.vast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.soltebex.sdk.MNGBaseWebView;
import com.soltebex.sdk.vast.util.MNGCompanionAdConfiguration;
import com.soltebex.sdk.vast.util.MNGResource;

@SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
public class MNGVastWebView extends MNGBaseWebView {

	public interface WebViewListener {

		public void onClick(String clickThroughUrl);

	}

	private MNGCompanionAdConfiguration mCompanionAdConfiguration;

	private MNGResource mResource;

	private boolean mIsLoaded;

	private WebViewListener mWebViewListener;


	public MNGVastWebView(Context context, MNGCompanionAdConfiguration companionAdConfiguration, WebViewListener webViewListener) {
		super(context);

		this.mWebViewListener = webViewListener;

		this.mCompanionAdConfiguration = companionAdConfiguration;

		this.mResource = companionAdConfiguration.getResource();

		// The client is installed before loading so that onPageFinished is seen and sets
		// mIsLoaded.
		initialize();
		loadData();

	}

	private void initialize() {

		setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {

				mIsLoaded = true;
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // When wasClicked() is true, the listener receives the configured click-through
                // URL rather than the requested one. The return value then keeps the WebView from
                // loading that URL itself.
                if (wasClicked() && mWebViewListener != null) {
                    mWebViewListener.onClick(mCompanionAdConfiguration.getClickThroughUrl());
                }
                return wasClicked();
			}

		});
	}

	private void loadData() {

		if (mResource.getType() == MNGResource.Type.STATIC_RESOURCE && mResource.getCreativeType() == MNGResource.CreativeType.IMAGE) {

			// The image URL is HTML-encoded before going into the src attribute, so quotes or
			// ampersands cannot break the markup. The anchor makes a tap trigger a navigation that
			// shouldOverrideUrlLoading can catch.
			loadDataWithBaseURL(null, "<html><head></head><body style=\"margin:0;padding:0\"> <a href=\"https://www.google.com/\"><img src=\"" + TextUtils.htmlEncode(mResource.getResource()) + "\" width=\"100%\" style=\"max-width:100%;max-height:100%;\" /></a></body></html>", "text/html", "utf-8", null);
		}
	}


	// Read by MNGVastView.showCompanionAdView. It is true once any page load has finished.
	boolean isLoaded() {

		return mIsLoaded;
	}

}
