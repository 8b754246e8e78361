/*
 * Cast message callback holding its CastController, for a custom metadata channel whose namespace
 * getNamespace returns.
 */
package fr.synonia.nrj.cast;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;

class MetadataChannel implements Cast.MessageReceivedCallback {
    final CastController castController;

    MetadataChannel(final CastController castController) {
        this.castController = castController;
    }

    /**
     * Custom Cast namespaces must begin with urn:x-cast:, as this one does.
     */
    String getNamespace() {
        return "urn:x-cast:fr.redshift.nrj.metadata";
    }

    @Override
    public void onMessageReceived(final CastDevice castDevice, final String s, final String s2) {
    }
}
