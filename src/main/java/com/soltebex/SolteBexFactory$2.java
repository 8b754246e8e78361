/*
 * Delivers a loaded banner to the factory's banner listener. The served request is always closed
 * first. Without a listener nothing else happens and no container is built. Otherwise the view is
 * passed on as it is, or wrapped in a new centered MNGContainerView stored on the factory, with
 * the factory as its click and refresh listener; either way the adapter's preferred height goes
 * along with it.
 */
package com.soltebex;

import android.view.Gravity;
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

    SolteBexFactory$2(SolteBexFactory factory, int preferredHeight, View view)
    {
        this.factory = factory;
        this.preferredHeight = preferredHeight;
        adView = view;
    }

    public void run()
    {
        MNGDebugLog.d(SolteBexFactory.getTag(), (new StringBuilder()).append("banner did load preferred height : ").append(preferredHeight).append(" dp").toString());
        SolteBexFactory.endServedRequest(factory);
        // The container is built only when someone will receive it.
        if(factory.mBannerListener != null)
        {
            if(!SolteBexFactory.shouldWrapInContainer(factory))
            {
                factory.mBannerListener.bannerDidLoad(adView, preferredHeight);
                return;
            }
            // Width comes from the factory frame and height from the adapter's preferred height.
            // For example, a 320-wide frame where the adapter chose 300x250 gives a container 320
            // dp wide and 250 dp tall, converted to pixels, with the 300-wide ad centered inside.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)MNGUtils.convertDpToPixel(SolteBexFactory.getFrame(factory).getWidth(), SolteBexFactory.getContext(factory)), (int)MNGUtils.convertDpToPixel(preferredHeight, SolteBexFactory.getContext(factory)));
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            // Unlike the infeed path, the factory is also passed to the container constructor
            // itself.
            SolteBexFactory.setContainerView(factory, new MNGContainerView(SolteBexFactory.getContext(factory), SolteBexFactory.getFrame(factory), SolteBexFactory.getPreference(factory), SolteBexFactory.getPlacementId(factory), SolteBexFactory.getRefreshRate(factory), SolteBexFactory.getCurrentAdapter(factory), adView, factory));
            SolteBexFactory.getContainerView(factory).setLayoutParams(params);
            SolteBexFactory.getContainerView(factory).setGravity(Gravity.CENTER);
            SolteBexFactory.getContainerView(factory).setClickListener(factory);
            SolteBexFactory.getContainerView(factory).setRefreshListener(factory);
            factory.mBannerListener.bannerDidLoad(SolteBexFactory.getContainerView(factory), preferredHeight);
            return;
        } else
        {
            return;
        }
    }
}
