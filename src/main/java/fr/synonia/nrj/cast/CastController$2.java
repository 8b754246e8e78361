/*
 * Cast listener that posts a CastConnectingEvent with false on the application event bus when the
 * receiver application disconnects, ignoring the disconnect code.
 */
package fr.synonia.nrj.cast;

import com.google.android.gms.cast.Cast;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.models.events.CastConnectingEvent;

class CastController$2 extends Cast.Listener {
    final CastController castController;

    CastController$2(final CastController castController) {
        this.castController = castController;
    }

    @Override
    public void onApplicationDisconnected(final int n) {
        BaseApplication.getEventBus().post(new CastConnectingEvent(false));
    }
}
