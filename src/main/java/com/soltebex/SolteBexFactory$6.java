package com.soltebex;

import com.soltebex.util.MNGDebugLog;
import com.soltebex.util.MNGInterstitialManager;

class SolteBexFactory$6
    implements Runnable
{
    final Exception adsException;
    final SolteBexFactory factory;

    SolteBexFactory$6(SolteBexFactory mngadsfactory, Exception exception)
    {
        factory = mngadsfactory;
        adsException = exception;
    }

    public void run()
    {
        SolteBexFactory._access$1500(factory, adsException);
        // Only a false result logs, runs the shared failure step and calls interstitialDidFail.
        if(!SolteBexFactory._access$1900(factory, SolteBexFactory._access$1100(factory), SolteBexFactory._access$1800(factory)))
        {
            MNGDebugLog.d(SolteBexFactory._access$000(), "interstitial did fail");
            SolteBexFactory._access$1700(factory);
            // When the flag is set, the manager's shown state and the factory flag are cleared
            // too, so neither stays set after a failed load.
            if(SolteBexFactory._access$1800(factory))
            {
                MNGInterstitialManager.getInstance().setInterstitialShowen(false);
                SolteBexFactory._access$2002(factory, false);
            }
            if(factory.mInterstitialListener != null)
                factory.mInterstitialListener.interstitialDidFail(adsException);
        }
    }
}
