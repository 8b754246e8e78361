/*
 * Forwards Google API client connections to a CastConnectionListener, but only first connections:
 * after onConnectionSuspended sets a flag, the next onConnected clears it without notifying, so
 * the listener sees one onApiConnected per initial connect.
 */
package fr.synonia.nrj.cast;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

class ApiConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {
    private final CastConnectionListener mConnectionListener;
    /**
     * True from a suspension until the following onConnected consumes it.
     */
    private boolean mSuspended;

    public ApiConnectionCallbacks(final CastConnectionListener mConnectionListener) {
        this.mSuspended = false;
        this.mConnectionListener = mConnectionListener;
    }

    @Override
    public void onConnected(final Bundle bundle) {
        // A reconnection after a suspension is not reported again
        if (this.mSuspended) {
            this.mSuspended = false;
            return;
        }
        this.mConnectionListener.onApiConnected();
    }

    @Override
    public void onConnectionSuspended(final int n) {
        this.mSuspended = true;
    }
}
