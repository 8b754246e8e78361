// Stand-in for the Nokia X push client library's PushBaseIntentService (not served by any registry): it hands each
// push intent (registration reply or message) to the matching callback.
package com.nokia.push;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class PushBaseIntentService extends IntentService {

    static final String ACTION_REGISTRATION = "com.nokia.pushnotifications.intent.REGISTRATION";
    static final String ACTION_RECEIVE = "com.nokia.pushnotifications.intent.RECEIVE";

    protected PushBaseIntentService() {
        super("PushIntentService");
    }

    protected abstract String[] getSenderIds(Context context);

    protected abstract void onDeletedMessages(Context context, int total);

    public abstract void onError(Context context, String errorId);

    protected abstract void onMessage(Context context, Intent intent);

    protected boolean onRecoverableError(Context context, String errorId) {
        return true;
    }

    protected abstract void onRegistered(Context context, String registrationId);

    protected abstract void onUnregistered(Context context, String registrationId);

    @Override
    public final void onHandleIntent(Intent intent) {
        Context context = getApplicationContext();
        String action = intent.getAction();
        if (ACTION_REGISTRATION.equals(action)) {
            String error = intent.getStringExtra("error");
            if (intent.getStringExtra("registration_id") != null) {
                onRegistered(context, intent.getStringExtra("registration_id"));
            } else if (intent.getStringExtra("unregistered") != null) {
                onUnregistered(context, intent.getStringExtra("unregistered"));
            } else if ("SERVICE_NOT_AVAILABLE".equals(error)) {
                onRecoverableError(context, error);
            } else {
                onError(context, error);
            }
        } else if (ACTION_RECEIVE.equals(action)) {
            if ("deleted_messages".equals(intent.getStringExtra("message_type"))) {
                String total = intent.getStringExtra("total_deleted");
                onDeletedMessages(context, total != null ? Integer.parseInt(total) : 0);
            } else {
                onMessage(context, intent);
            }
        }
    }
}
