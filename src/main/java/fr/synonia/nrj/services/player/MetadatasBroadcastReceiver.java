/*
 * Relays any broadcast it receives to MetadatasService by starting that service with the same
 * action string; the broadcast's extras are not passed along.
 */
package fr.synonia.nrj.services.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MetadatasBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        final Intent serviceIntent = new Intent(context, MetadatasService.class);
        serviceIntent.setAction(intent.getAction());
        context.startService(serviceIntent);
    }
}
