/*
 * Handles a banner failure by recording it and trying the next ad server with the same frame and
 * preference. Only when no server is left does it close the request and pass the exception to the
 * banner listener.
 */
package com.soltebex;

import com.soltebex.util.MNGDebugLog;

class SolteBexFactory$3
    implements Runnable
{
    final Exception adsException;
    final SolteBexFactory factory;

    SolteBexFactory$3(SolteBexFactory factory, Exception exception)
    {
        this.factory = factory;
        adsException = exception;
    }

    public void run()
    {
        SolteBexFactory.endFailedServer(factory, adsException);
        // While another server accepts the request, the failure stays internal to the factory.
        if(!SolteBexFactory.nextBannerServer(factory, SolteBexFactory.getFrame(factory), SolteBexFactory.getPreference(factory)))
        {
            MNGDebugLog.d(SolteBexFactory.getTag(), "banner did fail");
            SolteBexFactory.endRequestIfBusy(factory);
            if(factory.mBannerListener != null)
                factory.mBannerListener.bannerDidFail(adsException);
        }
    }
}
