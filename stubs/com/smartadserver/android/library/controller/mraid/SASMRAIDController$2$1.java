// Stand-in for the Smart AdServer SDK's close-area action of an MRAID expand (ad service, not
// served by any registry): closes the ad view.
package com.smartadserver.android.library.controller.mraid;

class SASMRAIDController$2$1 implements Runnable {
    final SASMRAIDController$2 this$1;

    SASMRAIDController$2$1(SASMRAIDController$2 outer) {
        this.this$1 = outer;
    }

    @Override
    public void run() {
        SASMRAIDController.getAdView(this.this$1.this$0).close();
    }
}
