// Stand-in for the Presage ad SDK's home / recent-apps key receiver (ad service, not served by
// any registry); it only logs the key.
package io.presage.lifecycle.foreground;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class CloseSystemDialogsReceiver extends BroadcastReceiver {

    final ForegroundHandler handler;

    CloseSystemDialogsReceiver(ForegroundHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ForegroundHandler.logger.info(String.format("%s %s", intent.getAction(),
                intent.getStringExtra("reason")));
    }
}
