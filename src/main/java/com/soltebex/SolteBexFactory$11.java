/*
 * Tells the factory's static listener that SDK initialization has finished, and does nothing when
 * no listener is registered.
 */
package com.soltebex;

final class SolteBexFactory$11 implements Runnable
{
    public void run()
    {
        if(SolteBexFactory.getListener() != null) {
            SolteBexFactory.getListener().onSolteBexSDKFactoryDidFinishInitializing();
        }
    }
}
