/*
 * Runnable that carries out an MRAID expand for the given controller. It first records whether the
 * web view client reports unrecoverable errors and may switch the state to expanded. It goes on
 * only when the state is default, expanded or resized. It then expands the ad view with the URL
 * and the controller's orientation properties, and finally decides how closing is offered.
 */
package com.smartadserver.android.library.controller.mraid;

import com.smartadserver.android.library.model.SASNativeVideoAdElement;
import com.smartadserver.android.library.ui.SASAdView;

class SASMRAIDController$2 implements Runnable {
    final SASMRAIDController controller;
    final String url;

    SASMRAIDController$2(SASMRAIDController controller, String url) {
        this.controller = controller;
        this.url = url;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Stays false when the ad view has no web view client, so a missing client counts as
        // having no errors.
        boolean hasUnrecoverableErrors = false;
        if (SASMRAIDController.getAdView(this.controller).mWebViewClient != null) {
            hasUnrecoverableErrors = SASMRAIDController.getAdView(this.controller).mWebViewClient.hasUnrecoverableErrors();
        }
        if (SASMRAIDController.getAdView(this.controller).isEnableStateChangeEvent()) {
            SASMRAIDController.setState(this.controller, "expanded", true);
        }
        // Any other state ends the run here, before the view is expanded; the state is read after
        // the optional switch above.
        if (!"default".equals(SASMRAIDController.getState(this.controller)) && !"expanded".equals(SASMRAIDController.getState(this.controller)) && !"resized".equals(SASMRAIDController.getState(this.controller))) {
            return;
        }
        SASAdView adView = SASMRAIDController.getAdView(this.controller);
        // The expand call takes the opposite of allowOrientationChange, so the default of true
        // passes false.
        boolean noOrientationChange = !SASMRAIDController.getOrientationProperties(this.controller).allowOrientationChange;
        SASMRAIDOrientationProperties orientationProperties = SASMRAIDController.getOrientationProperties(this.controller);
        adView.expand(url, -1, -1, noOrientationChange, orientationProperties.forceOrientation);
        boolean isInterstitial = "interstitial".equals(this.controller.getPlacementType());
        // With no URL, and with either no custom close or unrecoverable errors, the close button
        // is shown and told whether there were errors. A URL, an interstitial placement or a
        // native video element adds nothing. In the remaining case (no URL, custom close in use,
        // no errors) a close area is added instead.
        if (this.url == null && (!this.controller.isUseCustomClose() || hasUnrecoverableErrors)) {
            this.controller.applyCloseButtonVisibility(hasUnrecoverableErrors);
        } else if (this.url != null || isInterstitial || (SASMRAIDController.getAdView(this.controller).getCurrentAdElement() instanceof SASNativeVideoAdElement)) {
        } else {
            SASMRAIDController.getAdView(this.controller).addCloseArea(new SASMRAIDController$2$1(this));
        }
    }
}
