package com.smartadserver.android.library.controller.mraid;

import com.smartadserver.android.library.model.SASNativeVideoAdElement;
import com.smartadserver.android.library.ui.SASAdView;

class SASMRAIDController$2 implements Runnable {
    final /* synthetic */ SASMRAIDController this$0;
    final /* synthetic */ String val$url;

    SASMRAIDController$2(SASMRAIDController controller, String url) {
        this.this$0 = controller;
        this.val$url = url;
    }

    @Override // java.lang.Runnable
    public void run() {
        boolean hasUnrecoverableErrors = false;
        // When there is no web view client, the flag stays false and errors are treated as
        // recoverable.
        if (SASMRAIDController.getAdView(this.this$0).mWebViewClient != null) {
            hasUnrecoverableErrors = SASMRAIDController.getAdView(this.this$0).mWebViewClient.hasUnrecoverableErrors();
        }
        // The "expanded" state event goes out before the state check below, so it is sent even
        // when the expand is then skipped.
        if (SASMRAIDController.getAdView(this.this$0).isEnableStateChangeEvent()) {
            SASMRAIDController.setState(this.this$0, "expanded", true);
        }
        // Expanding is allowed only from the default, expanded or resized state. Any other state
        // returns without changing the view.
        if (!"default".equals(SASMRAIDController.getState(this.this$0)) && !"expanded".equals(SASMRAIDController.getState(this.this$0)) && !"resized".equals(SASMRAIDController.getState(this.this$0))) {
            return;
        }
        SASAdView adView = SASMRAIDController.getAdView(this.this$0);
        String url = this.val$url;
        // This is inverted: allowOrientationChange false means noOrientationChange is passed as
        // true.
        boolean noOrientationChange = !SASMRAIDController.getOrientationProperties(this.this$0).allowOrientationChange;
        SASMRAIDOrientationProperties orientationProperties = SASMRAIDController.getOrientationProperties(this.this$0);
        adView.expand(url, -1, -1, noOrientationChange, orientationProperties.forceOrientation);
        boolean isInterstitial = "interstitial".equals(this.this$0.getPlacementType());
        // With no url and either no custom close or an unrecoverable error, the close button
        // visibility is set directly.
        if (this.val$url == null && (!this.this$0.isUseCustomClose() || hasUnrecoverableErrors)) {
            this.this$0.applyCloseButtonVisibility(hasUnrecoverableErrors);
        } else if (this.val$url != null || isInterstitial || (SASMRAIDController.getAdView(this.this$0).getCurrentAdElement() instanceof SASNativeVideoAdElement)) {
        } else {
            // This is reached only with no url, custom close on, no errors, a non-interstitial
            // placement and no native video element.
            SASMRAIDController.getAdView(this.this$0).addCloseArea(new SASMRAIDController$2$1(this));
        }
    }
}
