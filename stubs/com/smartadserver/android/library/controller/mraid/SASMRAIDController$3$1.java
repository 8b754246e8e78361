// Stand-in for the Smart AdServer SDK's close-area action of an MRAID resize (ad service, not
// served by any registry): closes the ad view.
package com.smartadserver.android.library.controller.mraid;

class SASMRAIDController$3$1 implements Runnable {
    final SASMRAIDController$3 resizeAction;

    SASMRAIDController$3$1(SASMRAIDController$3 outer) {
        this.resizeAction = outer;
    }

    @Override
    public void run() {
        SASMRAIDController.getAdView(this.resizeAction.controller).close();
    }
}
