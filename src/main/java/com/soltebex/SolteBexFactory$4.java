/*
 * Logs a new banner size and passes the frame to the factory's banner listener, if one is set.
 */
package com.soltebex;

import com.soltebex.util.MNGDebugLog;
import com.soltebex.util.MNGFrame;

class SolteBexFactory$4
    implements Runnable
{
    final SolteBexFactory factory;
    final MNGFrame frame;

    SolteBexFactory$4(SolteBexFactory factory, MNGFrame frame)
    {
        this.factory = factory;
        this.frame = frame;
    }

    public void run()
    {
        MNGDebugLog.d(SolteBexFactory.getTag(), (new StringBuilder()).append("banner did resize w : ").append(frame.getWidth()).append(" h : ").append(frame.getHeight()).toString());
        if(factory.mBannerListener != null)
            factory.mBannerListener.bannerResize(frame);
    }
}
