package com.soltebex;

final class SolteBexFactory$11 implements Runnable
{
    public void run()
    {
        // Skipped when no listener is registered to hear that initialization finished.
        if(SolteBexFactory._access$2200() != null) {
            SolteBexFactory._access$2200().onSolteBexSDKFactoryDidFinishInitializing();
        }
    }
}
