/*
 * Runnable that carries out an MRAID resize. It may switch the state to resized, then expands the
 * ad view with no URL to the given width, height and offsets, using the resize properties'
 * allowOffscreen flag. Unless the custom close position is none, it then adds a close area and
 * places the close button.
 */
package com.smartadserver.android.library.controller.mraid;

import com.smartadserver.android.library.ui.SASAdView;

class SASMRAIDController$3 implements Runnable {
    final SASMRAIDController controller;
    final int height;
    final int offsetX;
    final int offsetY;
    final int width;

    SASMRAIDController$3(SASMRAIDController controller, int width, int height, int offsetX, int offsetY) {
        this.controller = controller;
        this.width = width;
        this.height = height;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (SASMRAIDController.getAdView(this.controller).isEnableStateChangeEvent()) {
            SASMRAIDController.setState(this.controller, "resized", true);
        }
        SASAdView adView = SASMRAIDController.getAdView(this.controller);
        boolean allowOffscreen = SASMRAIDController.getResizeProperties(this.controller).allowOffscreen;
        adView.expand(null, width, height, offsetX, offsetY, false, allowOffscreen, false, "none", false);
        // A position of none leaves the resized view with no close area and no repositioned close
        // button.
        if ("none".equals(SASMRAIDController.getResizeProperties(this.controller).customClosePosition)) {
            return;
        }
        SASMRAIDController.getAdView(this.controller).addCloseArea(new SASMRAIDController$3$1(this));
        // The string position is mapped to the int the close button takes; for example,
        // bottom-left gives 2.
        SASMRAIDController.getAdView(this.controller).closeButton.setCloseButtonPosition(SASMRAIDController.getResizeProperties(this.controller).getCustomClosePositionAsInt());
    }
}
