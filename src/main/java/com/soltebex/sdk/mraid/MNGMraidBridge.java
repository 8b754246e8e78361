/*
 * Drives the ad's JavaScript MRAID bridge by building call strings and loading them as javascript:
 * URLs in the attached web view. String arguments are escaped with JSONObject.quote, while
 * rectangles become comma-separated number lists. Once detach() has cleared the web view, every
 * call is dropped silently.
 */
package com.soltebex.sdk.mraid;

import android.graphics.Rect;

import com.soltebex.sdk.util.MNGDebugLog;
import com.soltebex.sdk.util.MNGPlacementType;

import org.json.JSONObject;

/**
 * Glue between the native side and the JavaScript MRAID API of an ad.
 * <p>
 * It passes the screen size, ad position, placement type, view state and supported features
 * to the MRAID API of the ad and fires the events defined in the MRAID spec.
 */

public class MNGMraidBridge {

    private static String TAG = MNGMraidBridge.class.getSimpleName();

    private MNGMraidWebView mMNGMraidWebView;

    public MNGMraidBridge(MNGMraidWebView webView) {
        mMNGMraidWebView = webView;

    }

    /**
     * Prefixing javascript: makes loadUrl run the snippet in the current page; a null snippet or a
     * detached bridge is ignored.
     */
    private void injectJavaScript(String url) {
        if (url != null) {
            if (mMNGMraidWebView != null) {
                MNGDebugLog.d(TAG, "js : " + url);
                url = "javascript:" + url;
                mMNGMraidWebView.loadUrl(url);
            }
        }
    }

    /**
     * Gives x, y, width and height in that order; for example Rect(10, 20, 110, 70) becomes
     * "10,20,100,50".
     */
    public static String stringifyRect(Rect rect) {
        return rect.left + "," + rect.top + "," + rect.width() + "," + rect.height();
    }

    public void detach() {
        mMNGMraidWebView = null;
    }

    /**
     * Both arguments are quoted as JSON strings, so quotes or backslashes in the message stay
     * inside the string literal.
     */
    public void fireErrorEvent(String action, String message) {
        injectJavaScript("window.mraidbridge.notifyErrorEvent(" + JSONObject.quote(action) + ", " +
                JSONObject.quote(message) + ")");
    }

    public void fireNativeCommandCompleteEvent(String s) {
        injectJavaScript("window.mraidbridge.nativeCallComplete(" + JSONObject.quote(s) + ")");
    }

    public void notifyPlacementType(MNGPlacementType mMNGAdPlacement) {
        injectJavaScript("mraidbridge.setPlacementType(" + JSONObject.quote(mMNGAdPlacement
                .toJavascriptString()) + ")");
    }

    public void notifyReady() {
        injectJavaScript("mraidbridge.notifyReadyEvent();");
    }

    /**
     * The four geometry setters go out as one script, and the size change event follows in a
     * second injection issued after them.
     */
    public void notifyScreenMetrics(MNGMraidScreenMetrics metrics) {
        injectJavaScript("mraidbridge.setScreenSize(" + stringifySize(metrics.getScreenRectDips()) +
                ");mraidbridge.setMaxSize(" + stringifySize(metrics.getRootViewRectDips()) + ");" +
                "mraidbridge.setCurrentPosition(" + stringifyRect(metrics.getCurrentAdRectDips()) +
                ");mraidbridge.setDefaultPosition(" +
                stringifyRect(metrics.getDefaultAdRectDips()) + ")");
        injectJavaScript("mraidbridge.notifySizeChangeEvent(" +
                stringifySize(metrics.getCurrentAdRectDips()) + ")");
    }

    /**
     * The booleans become the JavaScript literals true/false in the fixed order sms, tel,
     * calendar, storePicture, inlineVideo.
     */
    public void notifySupports(boolean sms, boolean tel, boolean calendar,
                               boolean storePicture, boolean inlineVideo) {
        injectJavaScript("mraidbridge.setSupports(" + sms + "," + tel + "," + calendar + "," +
                storePicture + "," + inlineVideo + ")");
    }

    public void notifyViewState(MNGViewState viewState) {
        injectJavaScript("mraidbridge.setState(" + JSONObject.quote(viewState.toJavascriptString())
                + ")");
    }

    public void notifyViewability(boolean viewable) {
        injectJavaScript("mraidbridge.setIsViewable(" + viewable + ")");
    }

    /**
     * Width and height only; for example a 320x50 rect gives "320,50". Used for the screen size,
     * the max size and the size change event.
     */
    public String stringifySize(Rect rect) {
        return rect.width() + "," + rect.height();
    }
}
