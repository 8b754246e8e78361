/*
 * Adapts this push provider's base intent service to the same PushReceiver helper, forwarding each
 * callback with its arguments to one helper method. The pairs are fixed here and do not follow the
 * names: onDeletedMessages reaches onError, onError reaches onRegistrationError and
 * onRecoverableError reaches onMessagesDeleted. Keep these pairings in mind when changing
 * PushReceiver.
 */
package fr.synonia.nrj.push.nokia;

import android.content.Context;
import android.content.Intent;

import com.nokia.push.PushBaseIntentService;

import fr.synonia.nrj.push.PushReceiver;

public class NokiaPushIntentService extends PushBaseIntentService {

    private PushReceiver pushHelper;

    public NokiaPushIntentService() {
        super();
        pushHelper = new PushReceiver(NokiaPushIntentService.class.getSimpleName());
    }

    @Override
    protected String[] getSenderIds(Context context) {
        return pushHelper.getSenderIds(context);
    }

    @Override
    protected void onDeletedMessages(Context context, int i) {
        pushHelper.onError(context, i);
    }

    @Override
    public void onError(Context context, String s) {
        pushHelper.onRegistrationError(context, s);
    }

    @Override
    protected void onMessage(Context context, Intent intent) {
        pushHelper.onMessage(context, intent);
    }

    @Override
    protected boolean onRecoverableError(Context context, String s) {
        pushHelper.onMessagesDeleted(context, s);
        // The base class result is returned after the helper has been told, so the retry decision
        // stays with the library.
        return super.onRecoverableError(context, s);
    }

    @Override
    protected void onRegistered(Context context, String regId) {
        pushHelper.onRegistered(context, regId);

    }

    @Override
    protected void onUnregistered(Context context, String regId) {
        pushHelper.onUnregistered(context, regId);
    }
}
