/*
 * Delivers a loaded infeed view to the factory's infeed listener. Before that, the served request
 * is closed. When the factory asks for wrapping, the view is placed in a new MNGContainerView that
 * is sized from the factory frame, centered, and stored on the factory. The factory is then set as
 * the container's click and refresh listener, and the listener receives the container rather than
 * the bare view.
 */
package com.soltebex;

import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.soltebex.util.MNGDebugLog;
import com.soltebex.util.MNGUtils;

class SolteBexFactory$14
    implements Runnable
{
    final SolteBexFactory factory;
    final View infeedView;

    SolteBexFactory$14(SolteBexFactory factory, View view)
    {
        this.factory = factory;
        infeedView = view;
    }

    public void run()
    {
        MNGDebugLog.d(SolteBexFactory.getTag(), "infeed did load ");
        // The request is closed first, even though the listener is invoked afterwards.
        SolteBexFactory.endServedRequest(factory);
        if(SolteBexFactory.shouldWrapInContainer(factory))
        {
            // Both dimensions come from the factory frame and are converted by
            // MNGUtils.convertDpToPixel, unlike the banner path, which uses the adapter's
            // preferred height.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)MNGUtils.convertDpToPixel(SolteBexFactory.getFrame(factory).getWidth(), SolteBexFactory.getContext(factory)), (int)MNGUtils.convertDpToPixel(SolteBexFactory.getFrame(factory).getHeight(), SolteBexFactory.getContext(factory)));
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            SolteBexFactory.setContainerView(factory, new MNGContainerView(SolteBexFactory.getContext(factory), SolteBexFactory.getFrame(factory), SolteBexFactory.getPreference(factory), SolteBexFactory.getPlacementId(factory), SolteBexFactory.getRefreshRate(factory), SolteBexFactory.getCurrentAdapter(factory), infeedView));
            SolteBexFactory.getContainerView(factory).setLayoutParams(params);
            SolteBexFactory.getContainerView(factory).setGravity(Gravity.CENTER);
            SolteBexFactory.getContainerView(factory).setClickListener(factory);
            SolteBexFactory.getContainerView(factory).setRefreshListener(factory);
            // mInfeedListener is called without a null check in both branches, so it has to be set
            // before an infeed load completes.
            factory.mInfeedListener.infeedDidLoad(SolteBexFactory.getContainerView(factory));
            return;
        } else
        {
            factory.mInfeedListener.infeedDidLoad(infeedView);
            return;
        }
    }
}
