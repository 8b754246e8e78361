/*
 * Handles a loaded interstitial: it closes the served request, shows the ad straight away when
 * auto display was requested, and then notifies the interstitial listener.
 */
package com.soltebex;

import com.soltebex.util.MNGDebugLog;

class SolteBexFactory$5
    implements Runnable
{
    final SolteBexFactory factory;

    SolteBexFactory$5(SolteBexFactory factory)
    {
        this.factory = factory;
    }

    public void run()
    {
        MNGDebugLog.d(SolteBexFactory.getTag(), "interstitial did load");
        SolteBexFactory.endServedRequest(factory);
        // Auto display runs before the listener is notified, so the listener learns of the load
        // after display has been attempted.
        if(SolteBexFactory.isAutoDisplay(factory))
            factory.displayInterstitial();
        if(factory.mInterstitialListener != null)
            factory.mInterstitialListener.interstitialDidLoad();
    }
}
