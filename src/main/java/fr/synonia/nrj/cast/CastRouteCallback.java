/*
 * Keeps the CastController's device in step with media route selection: a selected route's extras
 * are read into a CastDevice and handed to the controller, and unselecting any route clears it.
 */
package fr.synonia.nrj.cast;

import android.support.v7.media.MediaRouter;

import com.google.android.gms.cast.CastDevice;

class CastRouteCallback extends MediaRouter.Callback {

    private final CastController castController;

    public CastRouteCallback(CastController castController) {
        this.castController = castController;
    }

    public void onRouteSelected(final MediaRouter mediaRouter, final MediaRouter.RouteInfo routeInfo) {
        final CastDevice fromBundle = CastDevice.getFromBundle(routeInfo.getExtras());
        this.castController.setCastDevice(fromBundle);
    }

    public void onRouteUnselected(final MediaRouter mediaRouter, final MediaRouter.RouteInfo routeInfo) {
        this.castController.clearCastDevice();
    }
}
