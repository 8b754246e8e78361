/*
 * Listens for configuration broadcasts and forwards a real orientation change to the presenter's
 * orientation callback as a name.
 */
package io.presage.formats.multiwebviews;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ConfigurationReceiver extends BroadcastReceiver {
    final MultiViewPresenter owner;

    ConfigurationReceiver(final MultiViewPresenter owner) {
        this.owner = owner;
    }

    public final void onReceive(final Context context,
            final Intent intent) {
        // Broadcasts with any other action are ignored.
        if (Intent.ACTION_CONFIGURATION_CHANGED.equals(intent.getAction())) {
            // The orientation is read from the application context's current resources, not from
            // the intent.
            final int orientation = this.owner.view.getContext()
                    .getApplicationContext().getResources()
                    .getConfiguration().orientation;

            // Comparing with the stored value keeps a configuration change that leaves orientation
            // the same from firing the callback. The stored value is updated before the callback
            // runs.
            if (this.owner.orientation != orientation) {
                this.owner.orientation = orientation;

                if (this.owner.orientationCallback != null) {
                    this.owner.orientationCallback.onOrientationChanged(
                            this.owner.orientationName());
                }
            }
        }
    }
}
