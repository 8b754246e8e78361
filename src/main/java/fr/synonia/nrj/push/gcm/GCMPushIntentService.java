/*
 * Adapts the push library's base intent service to the app's shared PushReceiver. Each overridden
 * callback passes its context and argument straight to one PushReceiver method, so all push
 * handling lives in that helper.
 */
package fr.synonia.nrj.push.gcm;

import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMBaseIntentService;

import fr.synonia.nrj.push.PushReceiver;

public class GCMPushIntentService extends GCMBaseIntentService {

    private PushReceiver pushHelper;

    public GCMPushIntentService() {
        super();
        // The helper gets this class's simple name as its only constructor argument and is built
        // once per service instance.
        pushHelper = new PushReceiver(GCMPushIntentService.class.getSimpleName());
    }

    @Override
    protected void a(Context context, int i) {
        pushHelper.onError(context, i);
    }

    @Override
    protected void a(Context context, Intent intent) {
        pushHelper.onMessage(context, intent);
    }

    @Override
    protected boolean a(Context context, String s) {
        pushHelper.onMessagesDeleted(context, s);
        // After the helper is told, the superclass result is returned unchanged, so this override
        // adds the forwarding without altering what the base class decides.
        return super.a(context, s);
    }


    @Override
    protected String[] a(Context context) {
        return pushHelper.getSenderIds(context);
    }

    @Override
    public void b(Context context, String bindedId) {
        pushHelper.onRegistrationError(context, bindedId);
    }


    @Override
    protected void c(Context context, String regId) {
        pushHelper.onRegistered(context, regId);
    }

    @Override
    protected void d(Context context, String regId) {
        pushHelper.onUnregistered(context, regId);
    }

}
