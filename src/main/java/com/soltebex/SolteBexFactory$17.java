/*
 * Forwards a failed ad refresh to the factory's refresh listener, and logs the exception text, but
 * only when that listener is set.
 */
package com.soltebex;

import com.soltebex.util.MNGDebugLog;

class SolteBexFactory$17
    implements Runnable
{
    final SolteBexFactory factory;
    final Exception refreshException;

    SolteBexFactory$17(SolteBexFactory factory, Exception exception)
    {
        this.factory = factory;
        refreshException = exception;
    }

    public void run()
    {
        if(factory.mRefreshListener != null)
        {
            MNGDebugLog.d(SolteBexFactory.getTag(), (new StringBuilder()).append("ad refresh failed ").append(refreshException.toString()).toString());
            factory.mRefreshListener.onRefreshFailed(refreshException);
        }
    }
}
