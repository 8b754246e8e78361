/*
 * Forwards an ad click to the factory's click listener, if one is set.
 */
package com.soltebex;

class SolteBexFactory$13 implements Runnable
{
    final SolteBexFactory factory;
    SolteBexFactory$13(SolteBexFactory adsFactory) {
        factory = adsFactory;
    }

    public void run()
    {
        if(factory.mClickListener != null)
            factory.mClickListener.onAdClicked();
    }
}
