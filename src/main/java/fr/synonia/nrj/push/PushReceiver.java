package fr.synonia.nrj.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.crashlytics.android.Crashlytics;

import fr.synonia.nrj.R;
import fr.synonia.nrj.util.FavoritesManager;

import redshift.push.InstallationId;
import redshift.push.PushAction;
import redshift.push.PushConfig;
import redshift.push.PushProvider;

/**
 * Handles registration callbacks and incoming messages for whichever provider PushRegistry
 * reports.
 */
public class PushReceiver {

    private final String senderId;

    /**
     * Instantiates a new PushReceiver
     *
     * @param senderId the senderId
     */
    public PushReceiver(String senderId) {
        this.senderId = senderId;
    }

    /**
     * Sends the registration to the push server; on success the registration id is stored, otherwise the push
     * registry is cleared
     *
     * @param context an application context
     * @param regId   the registration id that has been used to register
     */
    public void onRegistered(Context context, String regId) {
        String installationId = InstallationId.getInstallationId(context);

        // On success the registration id is stored both as the token and as the sender id. On
        // failure the registry is cleared, and any exception from clearing is swallowed.
        if (sendRegistration(context, regId, PushAction.REGISTER, installationId)) {
            FavoritesManager.getInstance(context).saveToken(context, regId);
            FavoritesManager.getInstance(context).setSenderId(regId);
        } else {
            try {
                PushRegistry.get(context).clear();
            } catch (Exception e) {
                //Impossible to unregister
            }
        }
    }

    /**
     * Sends an unregistration (with an empty id) to the push server and clears the stored token; the stored sender id is reset
     * only when the request succeeded
     *
     * @param context an application context
     * @param regId   the registration id that has been used to unregister
     */
    public void onUnregistered(Context context, String regId) {
        String installationId = InstallationId.getInstallationId(context);

        // An empty id is sent. The stored token is cleared whether or not the request succeeded.
        final boolean ok = sendRegistration(context, "", PushAction.UNREGISTER, installationId);

        FavoritesManager.getInstance(context).saveToken(context, null);

        if (ok) {
            FavoritesManager.getInstance(context).setSenderId("");
        }
    }

    public void onRegistrationError(Context context, String regId) {
    }

    /**
     * Shows a notification when the intent carries both a message and a button text.
     *
     * @param context an application context
     * @param intent  the intent that arrived
     */
    public void onMessage(final Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            String pushMessage;
            String pushDown;

            // Any exception while reading the extras is logged to Crashlytics, and the message is
            // dropped.
            try {
                pushMessage = extras.getString("message");
                pushDown = extras.getString("button");
            } catch (Exception e) {
                Crashlytics.logException(e);
                return;
            }

            // Both extras must be present, so a message without a button text produces nothing.
            if (pushMessage != null && pushDown != null) {
                showNotification(extras, context, true, true, true);
            }

        }

    }

    public void onError(Context context, int errorCode) {
    }

    /**
     * Returns the sender id of the current application as an array.
     *
     * @param context an application context
     * @return an array holding the sender id
     */
    public String[] getSenderIds(Context context) {
        // Always one element, which can be "ERROR" when no sender id matches the package.
        return new String[]{PushSupport.getSenderId(context)};
    }

    public void onMessagesDeleted(Context context, String total) {
    }

    private void showNotification(Bundle extras, Context context, boolean newSongdata, boolean pushdata, boolean pushdown) {
        String pushMessage = extras.getString("message");
        String pushDown = extras.getString("button");
        String alarme = extras.getString("alarme");

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);
        notificationBuilder.setColor(ContextCompat.getColor(context, R.color.pushiconcolor));
        notificationBuilder.setSmallIcon(R.drawable.ic_nrj_whitebg);
        notificationBuilder.setTicker(pushMessage);
        notificationBuilder.setWhen(System.currentTimeMillis());

        int alarmeInt;
        NotificationManager nm;

        if (alarme != null) {
            // getIdentifier returns 0 when no raw resource has that name, so an unknown sound name
            // falls back to the default sound.
            alarmeInt = context.getResources().getIdentifier(alarme, "raw", context.getPackageName());
            if (alarmeInt != 0) {
                // DEFAULT_SOUND is left out here because it would override the custom sound set
                // above.
                notificationBuilder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + alarmeInt));
                notificationBuilder.setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE);
            } else {
                // Play default notification sound
                notificationBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
            }

        } else {
            // Play default notification sound
            notificationBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
        }

        notificationBuilder.setAutoCancel(true);

        notificationBuilder.setContentTitle(context.getString(R.string.app_name));
        notificationBuilder.setContentText(pushMessage);

        String packageName = context.getPackageName();
        // getLaunchIntentForPackage returns null when the package has no launcher activity, and
        // the next lines assume one exists.
        Intent notificationIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);

        notificationIntent.putExtra("notificationMessage", pushMessage);
        notificationIntent.putExtra("notificationButton", pushDown);
        // Added after the two putExtra calls, so a pushed extra with the same key replaces those
        // values.
        notificationIntent.putExtras(extras);
        // Every notification uses request code 0, and the pending intent can be sent only once.
        PendingIntent intent = PendingIntent.getActivity(context, 0 /* Request code */, notificationIntent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        notificationBuilder.setContentIntent(intent);

        nm = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        nm.notify(R.string.push_notification_tag, notificationBuilder.build());
    }

    /**
     * Returns false for any provider other than GCM or Nokia. Both resources are looked up by
     * name, and getIdentifier returns 0 when one is missing, which makes the resource getters
     * throw.
     */
    private boolean sendRegistration(Context context, String registrationId, PushAction action, String installationId) {
        PushRegistry.PushType pushType = PushRegistry.get(context).getType();

        if (pushType == PushRegistry.PushType.GCM) {
            String applicationId = context.getPackageName();
            int appMan = context.getResources().getInteger(context.getResources().getIdentifier("cam_application_id", "integer", context.getPackageName()));
            String appSecret = context.getResources().getString(context.getResources().getIdentifier("cam_application_key", "string", context.getPackageName()));

            return PushConfig.request(PushProvider.GCM, registrationId, action, installationId, appMan, applicationId, appSecret);
        } else if (pushType == PushRegistry.PushType.NokiaPushNotifications) {
            String applicationId = context.getPackageName();
            int appMan = context.getResources().getInteger(context.getResources().getIdentifier("cam_application_id", "integer", context.getPackageName()));
            String appSecret = context.getResources().getString(context.getResources().getIdentifier("cam_application_key", "string", context.getPackageName()));

            return PushConfig.request(PushProvider.NokiaPushNotifications, registrationId, action, installationId, appMan, applicationId, appSecret);
        }

        return  false;
    }

}
