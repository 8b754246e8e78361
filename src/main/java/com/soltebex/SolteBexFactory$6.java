/*
 * Handles an interstitial failure by recording it and trying the next ad server with the same
 * preference and auto display setting. When none is left, it closes the request and passes the
 * exception to the interstitial listener.
 */
package com.soltebex;

import com.soltebex.util.MNGDebugLog;
import com.soltebex.util.MNGInterstitialManager;

class SolteBexFactory$6
    implements Runnable
{
    final Exception adsException;
    final SolteBexFactory factory;

    SolteBexFactory$6(SolteBexFactory factory, Exception exception)
    {
        this.factory = factory;
        adsException = exception;
    }

    public void run()
    {
        SolteBexFactory.endFailedServer(factory, adsException);
        if(!SolteBexFactory.nextInterstitialServer(factory, SolteBexFactory.getPreference(factory), SolteBexFactory.isAutoDisplay(factory)))
        {
            MNGDebugLog.d(SolteBexFactory.getTag(), "interstitial did fail");
            SolteBexFactory.endRequestIfBusy(factory);
            // Under auto display, the shown flag had been set in both the shared interstitial
            // manager and the factory, so both are cleared here; otherwise a failed auto-displayed
            // interstitial would stay marked as shown.
            if(SolteBexFactory.isAutoDisplay(factory))
            {
                MNGInterstitialManager.getInstance().setInterstitialShowen(false);
                SolteBexFactory.setInterstitialShowen(factory, false);
            }
            // Listener notification comes last, after the shown flags are consistent again.
            if(factory.mInterstitialListener != null)
                factory.mInterstitialListener.interstitialDidFail(adsException);
        }
    }
}
