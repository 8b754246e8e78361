/*
 * Makes the push library's broadcast receiver hand incoming pushes to NokiaPushIntentService,
 * whose class name it returns as the service to start.
 */
package fr.synonia.nrj.push;

import android.content.Context;

import com.nokia.push.PushBroadcastReceiver;

import fr.synonia.nrj.push.nokia.NokiaPushIntentService;

public class NRJNokiaBroadcastReceiver extends PushBroadcastReceiver {

    private final String logTag = NRJNokiaBroadcastReceiver.class.getName();

    @Override
    protected String getPushIntentServiceClassName(Context context) {

        return NokiaPushIntentService.class.getName();
    }
}
