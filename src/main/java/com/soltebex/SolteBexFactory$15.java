package com.soltebex;

import com.soltebex.util.MNGDebugLog;

class SolteBexFactory$15
    implements Runnable
{
    final Exception adsException;
    final SolteBexFactory factory;

    SolteBexFactory$15(SolteBexFactory mngadsfactory, Exception exception)
    {
        factory = mngadsfactory;
        adsException = exception;
    }

    public void run()
    {
        SolteBexFactory._access$1500(factory, adsException);
        // Only a false result logs, runs the shared failure step and calls infeedDidFail; a true
        // result keeps the failure from the listener.
        if(!SolteBexFactory._access$2300(factory, SolteBexFactory._access$800(factory), SolteBexFactory._access$1100(factory)))
        {
            MNGDebugLog.d(SolteBexFactory._access$000(), "infeed did fail");
            SolteBexFactory._access$1700(factory);
            if(factory.mInfeedListener != null)
                factory.mInfeedListener.infeedDidFail(adsException);
        }
    }
}
