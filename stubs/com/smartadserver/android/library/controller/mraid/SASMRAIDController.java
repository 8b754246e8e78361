// Stand-in for the Smart AdServer SDK's MRAID controller (ad service, not served by any
// registry): keeps the MRAID state and properties of its ad view. It must declare no anonymous
// class: the SDK's own SASMRAIDController$2 and $3 share its class-file names.
package com.smartadserver.android.library.controller.mraid;

import android.view.View;

import com.smartadserver.android.library.ui.SASAdView;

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

    static SASAdView _access$000(SASMRAIDController controller) {
        return controller.adView;
    }

    static void _access$100(SASMRAIDController controller, String state, boolean notify) {
        controller.changeState(state, notify);
    }

    static String _access$200(SASMRAIDController controller) {
        return controller.state;
    }

    static SASMRAIDOrientationProperties _access$300(SASMRAIDController controller) {
        return controller.orientationProperties;
    }

    static SASMRAIDResizeProperties _access$400(SASMRAIDController controller) {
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
}
