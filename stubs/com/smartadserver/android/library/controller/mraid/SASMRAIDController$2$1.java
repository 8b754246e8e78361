// Stand-in for the Smart AdServer SDK's close-area action of an MRAID expand (ad service, not
// served by any registry): closes the ad view.
package com.smartadserver.android.library.controller.mraid;

class SASMRAIDController$2$1 implements Runnable {
    final SASMRAIDController$2 expandAction;

    SASMRAIDController$2$1(SASMRAIDController$2 outer) {
        this.expandAction = outer;
    }

    @Override
    public void run() {
        SASMRAIDController.getAdView(this.expandAction.controller).close();
    }
}
