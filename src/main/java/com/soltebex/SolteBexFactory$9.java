/*
 * Delivers a loaded list of native objects to the factory's collection listener after closing the
 * served request.
 */
package com.soltebex;

import java.util.ArrayList;

class SolteBexFactory$9
    implements Runnable
{
    final SolteBexFactory factory;
    final ArrayList nativeObjectCollection;

    SolteBexFactory$9(SolteBexFactory factory, ArrayList nativeObjectCollection)
    {
        this.factory = factory;
        this.nativeObjectCollection = nativeObjectCollection;
    }

    public void run()
    {
        // The request is closed whether or not a collection listener is set; the list is passed on
        // as received.
        SolteBexFactory.endServedRequest(factory);
        if(factory.mNativeCollectionListener != null)
            factory.mNativeCollectionListener.nativeAdCollectionDidLoad(nativeObjectCollection);
    }
}
