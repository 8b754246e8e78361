package com.soltebex;

import android.view.View;
import android.widget.RelativeLayout;

import com.soltebex.util.MNGDebugLog;
import com.soltebex.util.MNGUtils;

class SolteBexFactory$14
    implements Runnable
{
    final SolteBexFactory factory;
    final View infeedView;

    SolteBexFactory$14(SolteBexFactory mngadsfactory, View view)
    {
        factory = mngadsfactory;
        infeedView = view;
    }

    /**
     * Unlike the banner path, mInfeedListener is called without a null check, so it must be set
     * before an infeed load is delivered.
     */
    public void run()
    {
        MNGDebugLog.d(SolteBexFactory._access$000(), "infeed did load ");
        SolteBexFactory._access$600(factory);
        if(SolteBexFactory._access$700(factory))
        {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)MNGUtils.convertDpToPixel(SolteBexFactory._access$800(factory).getWidth(), SolteBexFactory._access$900(factory)), (int)MNGUtils.convertDpToPixel(SolteBexFactory._access$800(factory).getHeight(), SolteBexFactory._access$900(factory)));
            // 13 is RelativeLayout.CENTER_IN_PARENT and 17 below is Gravity.CENTER, so the ad is
            // centered in its container.
            params.addRule(13);
            // The factory is set as click and refresh listener, so clicks and refreshes inside the
            // wrapped view come back through it.
            SolteBexFactory._access$1002(factory, new MNGContainerView(SolteBexFactory._access$900(factory), SolteBexFactory._access$800(factory), SolteBexFactory._access$1100(factory), SolteBexFactory._access$1200(factory), SolteBexFactory._access$1300(factory), SolteBexFactory._access$1400(factory), infeedView));
            SolteBexFactory._access$1000(factory).setLayoutParams(params);
            SolteBexFactory._access$1000(factory).setGravity(17);
            SolteBexFactory._access$1000(factory).setClickListener(factory);
            SolteBexFactory._access$1000(factory).setRefreshListener(factory);
            factory.mInfeedListener.infeedDidLoad(SolteBexFactory._access$1000(factory));
            return;
        } else
        {
            factory.mInfeedListener.infeedDidLoad(infeedView);
            return;
        }
    }
}
