// Stand-in for the support mediarouter library's MediaRouter (mediarouter 25.3.1 is not served). No Cast device
// is to be had, so besides the default route (this device) the router offers one stand-in Cast route whose
// extras carry a Play Services stand-in CastDevice. Selecting a route calls onRouteUnselected for the old
// route, then onRouteSelected for the new one, on every callback added with a selector that the route
// matches.
package android.support.v7.media;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.CastMediaControlIntent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MediaRouter {

    public static final int CALLBACK_FLAG_REQUEST_DISCOVERY = 1 << 2;

    private static MediaRouter instance;

    private final Context context;
    private final ArrayList<RouteInfo> routes = new ArrayList<>();
    private final ArrayList<Callback> callbacks = new ArrayList<>();
    private final ArrayList<MediaRouteSelector> selectors = new ArrayList<>();
    private RouteInfo selectedRoute;

    private MediaRouter(Context context) {
        this.context = context;
        RouteInfo defaultRoute = new RouteInfo(this, new Bundle(), Collections.<String>emptyList());
        Bundle extras = new Bundle();
        new CastDevice("stand-in-cast-device", "Cast device").putInBundle(extras);
        RouteInfo castRoute = new RouteInfo(this, extras, Collections.singletonList(CastMediaControlIntent.CATEGORY_CAST));
        routes.add(defaultRoute);
        routes.add(castRoute);
        selectedRoute = defaultRoute;
    }

    /** One router per application (a new application, as in each Robolectric test, gets a new router). */
    public static MediaRouter getInstance(Context context) {
        Context application = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != application) {
            instance = new MediaRouter(application);
        }
        return instance;
    }

    public void addCallback(MediaRouteSelector selector, Callback callback, int flags) {
        int index = callbacks.indexOf(callback);
        if (index >= 0) {
            selectors.set(index, selector);
        } else {
            callbacks.add(callback);
            selectors.add(selector);
        }
    }

    public List<RouteInfo> getRoutes() {
        return Collections.unmodifiableList(routes);
    }

    public RouteInfo getDefaultRoute() {
        return routes.get(0);
    }

    public RouteInfo getSelectedRoute() {
        return selectedRoute;
    }

    public void selectRoute(RouteInfo route) {
        if (route == selectedRoute) {
            return;
        }
        RouteInfo old = selectedRoute;
        selectedRoute = route;
        for (int i = 0; i < callbacks.size(); i++) {
            if (old.matchesSelector(selectors.get(i))) {
                callbacks.get(i).onRouteUnselected(this, old);
            }
        }
        for (int i = 0; i < callbacks.size(); i++) {
            if (route.matchesSelector(selectors.get(i))) {
                callbacks.get(i).onRouteSelected(this, route);
            }
        }
    }

    public static abstract class Callback {
        public void onRouteSelected(MediaRouter router, RouteInfo route) {
        }

        public void onRouteUnselected(MediaRouter router, RouteInfo route) {
        }
    }

    public static class RouteInfo {
        private final MediaRouter router;
        private final Bundle extras;
        private final List<String> controlCategories;

        RouteInfo(MediaRouter router, Bundle extras, List<String> controlCategories) {
            this.router = router;
            this.extras = extras;
            this.controlCategories = controlCategories;
        }

        public Bundle getExtras() {
            return extras;
        }

        public boolean isDefault() {
            return this == router.getDefaultRoute();
        }

        public void select() {
            router.selectRoute(this);
        }

        /**
         * The default route matches every caller; another route must offer one of the selector's categories
         * (a category may name an application after a slash, as CastMediaControlIntent.categoryForCast does).
         */
        boolean matchesSelector(MediaRouteSelector selector) {
            if (isDefault() || selector == null) {
                return true;
            }
            for (String wanted : selector.getControlCategories()) {
                for (String offered : controlCategories) {
                    if (wanted.equals(offered) || wanted.startsWith(offered + "/")) {
                        return true;
                    }
                }
            }
            return false;
        }
    }
}
