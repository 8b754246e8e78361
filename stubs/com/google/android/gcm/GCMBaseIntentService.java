// Stand-in for the GCM client library's GCMBaseIntentService (gcm.jar, not served by any registry), under the
// obfuscated member names the app overrides: a(Context,int) deleted messages, a(Context,Intent) message,
// a(Context,String) recoverable error, a(Context) sender ids, b error, c registered, d unregistered. It hands each
// GCM intent (registration reply or message) to the matching callback.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

    static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
    static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

    protected GCMBaseIntentService() {
        super("GCMIntentService");
    }

    protected abstract void a(Context context, int total);

    protected abstract void a(Context context, Intent intent);

    protected boolean a(Context context, String errorId) {
        return true;
    }

    protected abstract String[] a(Context context);

    public abstract void b(Context context, String errorId);

    protected abstract void c(Context context, String registrationId);

    protected abstract void d(Context context, String registrationId);

    @Override
    public final void onHandleIntent(Intent intent) {
        Context context = getApplicationContext();
        String action = intent.getAction();
        if (ACTION_REGISTRATION.equals(action)) {
            String error = intent.getStringExtra("error");
            if (intent.getStringExtra("registration_id") != null) {
                c(context, intent.getStringExtra("registration_id"));
            } else if (intent.getStringExtra("unregistered") != null) {
                d(context, intent.getStringExtra("unregistered"));
            } else if ("SERVICE_NOT_AVAILABLE".equals(error)) {
                a(context, error);
            } else {
                b(context, error);
            }
        } else if (ACTION_RECEIVE.equals(action)) {
            if ("deleted_messages".equals(intent.getStringExtra("message_type"))) {
                String total = intent.getStringExtra("total_deleted");
                a(context, total != null ? Integer.parseInt(total) : 0);
            } else {
                a(context, intent);
            }
        }
    }
}
