// Stand-in for the support mediarouter library's MediaRouteButton (mediarouter 25.3.1 is not served): a plain
// button. A click moves the MediaRouter from this device to the first other route (the stand-in Cast
// device), or back to this device when another route is selected.
package android.support.v7.app;

import android.content.Context;
import android.support.v7.media.MediaRouter;
import android.util.AttributeSet;
import android.widget.Button;

public class MediaRouteButton extends Button {

    public MediaRouteButton(Context context) {
        this(context, null);
    }

    public MediaRouteButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyleSmall);
    }

    public MediaRouteButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setText("Cast");
    }

    @Override
    public boolean performClick() {
        MediaRouter router = MediaRouter.getInstance(getContext());
        if (router.getSelectedRoute().isDefault()) {
            for (MediaRouter.RouteInfo route : router.getRoutes()) {
                if (!route.isDefault()) {
                    route.select();
                    break;
                }
            }
        } else {
            router.getDefaultRoute().select();
        }
        return super.performClick();
    }
}
