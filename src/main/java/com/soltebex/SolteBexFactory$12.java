/*
 * Handles an interstitial closing by informing the shared interstitial manager, clearing the
 * factory's shown flag, and then notifying the factory's interstitial listener if it has one.
 */
package com.soltebex;

import com.soltebex.util.MNGDebugLog;
import com.soltebex.util.MNGInterstitialManager;

class SolteBexFactory$12
    implements Runnable
{
    final SolteBexFactory factory;

    SolteBexFactory$12(SolteBexFactory factory)
    {
        this.factory = factory;
    }

    public void run()
    {
        MNGDebugLog.d(SolteBexFactory.getTag(), "interstitial disappear");
        MNGInterstitialManager.getInstance().interstitialDisappear();
        // The flag is cleared before the listener runs, so a listener that starts another
        // interstitial sees the factory as no longer showing one.
        SolteBexFactory.setInterstitialShowen(factory, false);
        if(factory.mInterstitialListener != null)
            factory.mInterstitialListener.interstitialDisappear();
    }
}
