/*
 * Forwards a successful ad refresh to the factory's refresh listener and logs it, but only when
 * that listener is set.
 */
package com.soltebex;

import com.soltebex.util.MNGDebugLog;

class SolteBexFactory$16
    implements Runnable
{
    final SolteBexFactory factory;

    SolteBexFactory$16(SolteBexFactory factory)
    {
        this.factory = factory;
    }

    public void run()
    {
        if(factory.mRefreshListener != null)
        {
            MNGDebugLog.d(SolteBexFactory.getTag(), "ad refresh succeed ");
            factory.mRefreshListener.onRefreshSucceed();
        }
    }
}
