/*
 * Reports a failed native ad collection request: it closes the factory's busy request, then passes
 * the exception to the collection listener if one is set.
 */
package com.soltebex;

class SolteBexFactory$10
    implements Runnable
{
    final Exception adsCollectionException;
    final SolteBexFactory factory;

    SolteBexFactory$10(SolteBexFactory factory, Exception exception)
    {
        this.factory = factory;
        adsCollectionException = exception;
    }

    public void run()
    {
        SolteBexFactory.endRequestIfBusy(factory);
        if(factory.mNativeCollectionListener != null)
            factory.mNativeCollectionListener.nativeAdCollectionDidFail(adsCollectionException);
    }
}
