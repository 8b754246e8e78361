// Stand-in for the Smart AdServer SDK's MRAID controller (ad service, not served by any
// registry): keeps the MRAID state and properties of its ad view, and takes the creative bridge's
// expand, resize and playVideo calls to the SDK's own SASMRAIDController$2 and $3 and
// SASMRAIDVideoController on the ad view's UI thread. It must declare no anonymous class: the
// SDK's own SASMRAIDController$2 and $3 share its class-file names.
package com.smartadserver.android.library.controller.mraid;

import android.view.View;
import android.webkit.JavascriptInterface;

import com.smartadserver.android.library.ui.SASAdView;

import org.json.JSONException;
import org.json.JSONObject;

public class SASMRAIDController {

    private final SASAdView adView;
    private final String placementType;
    private final SASMRAIDOrientationProperties orientationProperties =
            new SASMRAIDOrientationProperties();
    private final SASMRAIDResizeProperties resizeProperties = new SASMRAIDResizeProperties();
    private final SASMRAIDExpandProperties expandProperties = new SASMRAIDExpandProperties();
    private String state = "loading";

    public SASMRAIDController(SASAdView adView, String placementType) {
        this.adView = adView;
        this.placementType = placementType;
    }

    static SASAdView getAdView(SASMRAIDController controller) {
        return controller.adView;
    }

    static void setState(SASMRAIDController controller, String state, boolean notify) {
        controller.changeState(state, notify);
    }

    static String getState(SASMRAIDController controller) {
        return controller.state;
    }

    static SASMRAIDOrientationProperties getOrientationProperties(SASMRAIDController controller) {
        return controller.orientationProperties;
    }

    static SASMRAIDResizeProperties getResizeProperties(SASMRAIDController controller) {
        return controller.resizeProperties;
    }

    private void changeState(String newState, boolean notify) {
        String oldState = state;
        state = newState;
        if (notify) {
            adView.onMRAIDStateChanged(oldState, newState);
        }
    }

    public String getPlacementType() {
        return placementType;
    }

    public boolean isUseCustomClose() {
        return expandProperties.useCustomClose;
    }

    public void setExpandUseCustomCloseProperty(boolean useCustomClose) {
        expandProperties.useCustomClose = useCustomClose;
    }

    public void applyCloseButtonVisibility(boolean forceVisible) {
        adView.closeButton.setVisibility(forceVisible || !isUseCustomClose() ? View.VISIBLE : View.GONE);
    }

    public void setState(String state) {
        changeState(state, true);
    }

    @JavascriptInterface
    public void expand(String url) {
        adView.executeOnUIThread(new SASMRAIDController$2(this, url));
    }

    @JavascriptInterface
    public void setResizeProperties(String json) throws JSONException {
        resizeProperties.updateFromJSON(json);
    }

    /** Resizes to the resize properties, given in dp as MRAID sizes are. */
    @JavascriptInterface
    public void resize() {
        adView.executeOnUIThread(new SASMRAIDController$3(this, px(resizeProperties.width),
                px(resizeProperties.height), px(resizeProperties.offsetX), px(resizeProperties.offsetY)));
    }

    /**
     * Plays a video inline over the creative: url, its frame (x, y, width, height in dp), and
     * muted, autoplay, loop, controls, startStyle, stopStyle.
     */
    @JavascriptInterface
    public void playVideo(String json) throws JSONException {
        JSONObject video = new JSONObject(json);
        int x = px(video.optInt("x"));
        int y = px(video.optInt("y"));
        int width = px(video.getInt("width"));
        int height = px(video.getInt("height"));
        new SASMRAIDVideoController(adView, new SASMRAIDVideoConfig(video.getString("url"), width, height,
                video.optBoolean("muted"), video.optBoolean("autoplay", true), video.optBoolean("loop"),
                video.optBoolean("controls", true), video.optString("startStyle", "normal"),
                video.optString("stopStyle", "normal")), x, y, new int[] {x, y, width, height}).play();
    }

    private int px(int dp) {
        return Math.round(dp * adView.getResources().getDisplayMetrics().density);
    }
}
