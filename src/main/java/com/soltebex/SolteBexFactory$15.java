/*
 * Handles an infeed failure by recording it and moving on to the next ad server. Only when no
 * server is left does it close the request and pass the exception to the infeed listener.
 */
package com.soltebex;

import com.soltebex.util.MNGDebugLog;

class SolteBexFactory$15
    implements Runnable
{
    final Exception adsException;
    final SolteBexFactory factory;

    SolteBexFactory$15(SolteBexFactory factory, Exception exception)
    {
        this.factory = factory;
        adsException = exception;
    }

    public void run()
    {
        SolteBexFactory.endFailedServer(factory, adsException);
        // A false return means the server chain is used up; while it returns true, the listener
        // hears nothing and waits for the next server's result.
        if(!SolteBexFactory.nextInfeedServer(factory, SolteBexFactory.getFrame(factory), SolteBexFactory.getPreference(factory)))
        {
            MNGDebugLog.d(SolteBexFactory.getTag(), "infeed did fail");
            SolteBexFactory.endRequestIfBusy(factory);
            if(factory.mInfeedListener != null)
                factory.mInfeedListener.infeedDidFail(adsException);
        }
    }
}
