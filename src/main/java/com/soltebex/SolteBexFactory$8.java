package com.soltebex;

import com.soltebex.util.MNGDebugLog;

class SolteBexFactory$8
    implements Runnable
{
    final Exception adsException;
    final SolteBexFactory factory;

    SolteBexFactory$8(SolteBexFactory mngadsfactory, Exception exception)
    {
        factory = mngadsfactory;
        adsException = exception;
    }

    public void run()
    {
        SolteBexFactory._access$1500(factory, adsException);
        // Unlike banner and infeed, this check takes no frame; only a false result logs, runs the
        // failure step and calls nativeObjectDidFail.
        if(!SolteBexFactory._access$2100(factory, SolteBexFactory._access$1100(factory)))
        {
            MNGDebugLog.d(SolteBexFactory._access$000(), "native did fail");
            SolteBexFactory._access$1700(factory);
            if(factory.mNativeListener != null)
                factory.mNativeListener.nativeObjectDidFail(adsException);
        }
    }
}
