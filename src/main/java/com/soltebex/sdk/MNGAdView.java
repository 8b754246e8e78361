package com.soltebex.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.soltebex.sdk.util.MNGAdFormat;
import com.soltebex.sdk.util.MNGDebugLog;
import com.soltebex.sdk.util.MNGUtils;

@SuppressLint("SetJavaScriptEnabled")
public class MNGAdView extends FrameLayout implements MNGWebView.WebViewListener {

    private static final String TAG = MNGAdView.class.getSimpleName();

    /**
     * The Interface AdListener.
     */
    public interface AdListener {

        /**
         * On failed to load.
         *
         * @param error the error message
         */
        public void onFailedToLoad(String error);

        /**
         * On loaded.
         */
        void onLoaded();

        /**
         * On ad clicked.
         */
        void onAdClicked();

    }

    /** The AdListener callback. Used to notify host app */
    private AdListener mAdListener;

    /** The Ad response provided by server call */
    private MNGAdResponse mAdResponse;

    /** The web view managed by this object */
    private MNGWebView mWebView;

    /**
     * Instantiates a new MNGAdView.
     *
     * @param context the Context to manage this MNGView
     * @param adResponse  the response provided by server
     * @param adListener the AdListener callback
     */
    public MNGAdView(Context context, MNGAdResponse adResponse, AdListener adListener) {
        super(context);
        this.mAdListener = adListener;
        this.mAdResponse = adResponse;
        initialize();
    }

    /**
     * Initialize the MNGAdView object and triggers loading of asset
     */
    private void initialize() {
        mWebView = new MNGWebView(getContext(),this);
        addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showContent();
    }

    /**
     * Notify ad clicked.
     */
    private void notifyAdClicked() {
        if (mAdListener != null) {
            MNGDebugLog.d(TAG, "notify ad clicked");
            mAdListener.onAdClicked();
        }

    }

    /**
     * Notify ad failed.
     *
     * @param cause the cause of failure
     */
    private void notifyAdFailed(String cause) {
        if (mAdListener != null) {
            MNGDebugLog.d(TAG, "notify ad Failed");
            mAdListener.onFailedToLoad(cause);
        }
    }

    /**
     * Notify ad loaded.
     */
    private void notifyAdLoadded() {
        if (mAdListener != null) {
            MNGDebugLog.d(TAG, "notify load succeeded");
            mAdListener.onLoaded();
        }
    }

    /**
     * Load and display iframe or content using WebView
     */
    private void showContent() {
        try {
            if ((mAdResponse.getFormat() == MNGAdFormat.HTML)
                    && (mAdResponse.getContentUrl() != null)
                    && !"".equals(mAdResponse.getContentUrl())) {
                mWebView.loadUrl(mAdResponse.getContentUrl());
                MNGDebugLog.d(TAG, "load url ");
            } else {
                String mraidtag = mAdResponse.getContent();
                mWebView.loadData(mraidtag, "text/html", "UTF-8");
                MNGDebugLog.d(TAG, "load content");
            }
            notifyAdLoadded();
        } catch (Throwable e) {
            MNGDebugLog.e(TAG, "Exception in show content", e);
            notifyAdFailed("Exception in show content");
        }
    }

    public void destroy() {
        if ( mWebView != null ) {
            mWebView.destroy();
            mWebView = null;
        }
        if ( getParent() != null && getParent() instanceof ViewGroup) {
            ((ViewGroup)getParent()).removeView(this);
        }
    }

    @Override
    public void onClick(String clickUrl) {
        clickUrl = MNGUtils.applayMacro(clickUrl, mAdResponse.getAdId(),
                mAdResponse.getUrlClick(),mAdResponse.getRequestBuilder(),
                mAdResponse.getPublisherId());
        MNGUtils.openUrl(clickUrl, mAdResponse.getClicktype(),getContext());
        notifyAdClicked();
    }

}
