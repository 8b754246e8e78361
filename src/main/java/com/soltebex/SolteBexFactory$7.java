/*
 * Delivers a loaded native object to the factory's native listener after closing the served
 * request.
 */
package com.soltebex;

import com.soltebex.util.MNGDebugLog;

class SolteBexFactory$7
    implements Runnable
{
    final SolteBexFactory factory;
    final MNGNativeObject nativeObject;

    SolteBexFactory$7(SolteBexFactory factory, MNGNativeObject nativeObject)
    {
        this.factory = factory;
        this.nativeObject = nativeObject;
    }

    public void run()
    {
        MNGDebugLog.d(SolteBexFactory.getTag(), "native did load");
        // The request is closed even when no native listener is set.
        SolteBexFactory.endServedRequest(factory);
        if(factory.mNativeListener != null)
            factory.mNativeListener.nativeObjectDidLoad(nativeObject);
    }
}
