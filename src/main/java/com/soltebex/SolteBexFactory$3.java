package com.soltebex;

import com.soltebex.util.MNGDebugLog;

class SolteBexFactory$3
    implements Runnable
{
    final Exception adsException;
    final SolteBexFactory factory;

    SolteBexFactory$3(SolteBexFactory mngadsfactory, Exception exception)
    {
        factory = mngadsfactory;
        adsException = exception;
    }

    public void run()
    {
        SolteBexFactory._access$1500(factory, adsException);
        // Only a false result logs, runs the shared failure step and calls bannerDidFail; a true
        // result keeps the failure from the listener.
        if(!SolteBexFactory._access$1600(factory, SolteBexFactory._access$800(factory), SolteBexFactory._access$1100(factory)))
        {
            MNGDebugLog.d(SolteBexFactory._access$000(), "banner did fail");
            SolteBexFactory._access$1700(factory);
            if(factory.mBannerListener != null)
                factory.mBannerListener.bannerDidFail(adsException);
        }
    }
}
