/*
 * Handles a native ad failure by recording it and trying the next ad server. Only when no server
 * is left does it close the request and pass the exception to the native listener.
 */
package com.soltebex;

import com.soltebex.util.MNGDebugLog;

class SolteBexFactory$8
    implements Runnable
{
    final Exception adsException;
    final SolteBexFactory factory;

    SolteBexFactory$8(SolteBexFactory factory, Exception exception)
    {
        this.factory = factory;
        adsException = exception;
    }

    public void run()
    {
        SolteBexFactory.endFailedServer(factory, adsException);
        // Only the preference is passed on, since a native request has no frame.
        if(!SolteBexFactory.nextNativeServer(factory, SolteBexFactory.getPreference(factory)))
        {
            MNGDebugLog.d(SolteBexFactory.getTag(), "native did fail");
            SolteBexFactory.endRequestIfBusy(factory);
            if(factory.mNativeListener != null)
                factory.mNativeListener.nativeObjectDidFail(adsException);
        }
    }
}
