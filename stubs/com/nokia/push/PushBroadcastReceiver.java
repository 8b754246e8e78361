// Stand-in for the Nokia X push client library's PushBroadcastReceiver (not served by any registry): it hands the
// push intents it receives to the intent service whose class name getPushIntentServiceClassName gives.
package com.nokia.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushBroadcastReceiver extends BroadcastReceiver {

    protected String getPushIntentServiceClassName(Context context) {
        return context.getPackageName() + ".PushIntentService";
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Intent service = new Intent(intent);
        service.setClassName(context, getPushIntentServiceClassName(context));
        context.startService(service);
    }
}
