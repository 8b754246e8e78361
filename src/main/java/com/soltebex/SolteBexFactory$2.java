package com.soltebex;

import android.view.View;
import android.widget.RelativeLayout;

import com.soltebex.util.MNGDebugLog;
import com.soltebex.util.MNGUtils;

class SolteBexFactory$2
    implements Runnable
{
    final SolteBexFactory factory;
    final View adView;
    final int preferredHeight;

    SolteBexFactory$2(SolteBexFactory mngadsfactory, int i, View view)
    {
        factory = mngadsfactory;
        preferredHeight = i;
        adView = view;
    }

    public void run()
    {
        // The step after the log runs even when no banner listener is set, but the loaded view is
        // then dropped.
        MNGDebugLog.d(SolteBexFactory._access$000(), (new StringBuilder()).append("banner did load preferred height : ").append(preferredHeight).append(" dp").toString());
        SolteBexFactory._access$600(factory);
        if(factory.mBannerListener != null)
        {
            // Without wrapping, the raw ad view goes to the listener with the reported height.
            if(!SolteBexFactory._access$700(factory))
            {
                factory.mBannerListener.bannerDidLoad(adView, preferredHeight);
                return;
            }
            // Width comes from the requested frame but height from preferredHeight, both dp
            // converted to pixels, so the container matches the ad's own height.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)MNGUtils.convertDpToPixel(SolteBexFactory._access$800(factory).getWidth(), SolteBexFactory._access$900(factory)), (int)MNGUtils.convertDpToPixel(preferredHeight, SolteBexFactory._access$900(factory)));
            // 13 is CENTER_IN_PARENT and 17 below is Gravity.CENTER.
            params.addRule(13);
            // Unlike the infeed path, this constructor also receives the factory.
            SolteBexFactory._access$1002(factory, new MNGContainerView(SolteBexFactory._access$900(factory), SolteBexFactory._access$800(factory), SolteBexFactory._access$1100(factory), SolteBexFactory._access$1200(factory), SolteBexFactory._access$1300(factory), SolteBexFactory._access$1400(factory), adView, factory));
            SolteBexFactory._access$1000(factory).setLayoutParams(params);
            SolteBexFactory._access$1000(factory).setGravity(17);
            SolteBexFactory._access$1000(factory).setClickListener(factory);
            SolteBexFactory._access$1000(factory).setRefreshListener(factory);
            factory.mBannerListener.bannerDidLoad(SolteBexFactory._access$1000(factory), preferredHeight);
            return;
        } else
        {
            return;
        }
    }
}
