/*
 * Turns incoming Firebase Cloud Messaging messages into one system notification that opens the
 * app's launch activity. onMessageReceived prefers a data payload that carries both a title and a
 * message. Otherwise it falls back to the notification payload, while still reading the button,
 * sound and request id from the data map. showNotification builds the notification, uses a raw
 * sound resource named by the sound value or else the default sound, and attaches extras to the
 * launch intent. Every notification uses the same notify id, so a new push replaces the one still
 * shown.
 */
package fr.synonia.nrj.push.firebase;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import fr.synonia.nrj.R;

public class NRJFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = NRJFirebaseMessagingService.class.getSimpleName();

    /**
     * Only title and message are expected; button, alarme and requestId may be null and are
     * skipped when empty.
     */
    private void showNotification(String title, String message, String button, String alarme, String requestId) {

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setColor(ContextCompat.getColor(this, R.color.pushiconcolor));
        notificationBuilder.setSmallIcon(R.drawable.ic_nrj_whitebg);

        notificationBuilder.setTicker(message);
        notificationBuilder.setWhen(System.currentTimeMillis());

        int alarmeInt;
        NotificationManager nm;

        // TextUtils.isEmpty treats null and "" alike, so a missing sound key falls to the
        // default-sound branch.
        if (!TextUtils.isEmpty(alarme)) {
            // getIdentifier returns 0 when no raw resource has that name; for example, a sound
            // value "ding" with no res/raw/ding gives 0 and the default sound.
            alarmeInt = getResources().getIdentifier(alarme, "raw", getPackageName());
            if (alarmeInt != 0) {
                notificationBuilder.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + alarmeInt));
                // DEFAULT_SOUND is left out here so the defaults do not replace the custom sound
                // set just above.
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

        // This later call sets the passed title again.
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(message);

        String packageName = getPackageName();
        Intent notificationIntent = getPackageManager().getLaunchIntentForPackage(packageName);

        // The message is always attached, while button and request id are added only when
        // non-empty, so the opened activity can test whether those extras are present.
        notificationIntent.putExtra("notificationMessage", message);

        if (!TextUtils.isEmpty(button)) {
            notificationIntent.putExtra("notificationButton", button);
        }

        if (!TextUtils.isEmpty(requestId)) {
            notificationIntent.putExtra("PushRequestId", requestId);
        }

        // With request code 0 and FLAG_UPDATE_CURRENT, each push reuses one pending intent and
        // overwrites its extras with the latest values; FLAG_ONE_SHOT lets it fire only once.
        PendingIntent intent = PendingIntent.getActivity(this, 0 /* Request code */, notificationIntent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        notificationBuilder.setContentIntent(intent);

        nm = ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE));
        // A string resource id serves as the fixed notify id, so each call replaces the previous
        // notification instead of adding another.
        nm.notify(R.string.push_notification_tag, notificationBuilder.build());
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            // Logs the whole data map at debug level.
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());

            Map<String, String> data = remoteMessage.getData();

            // Both keys are required; the button, sound and PushRequestId values are optional, and
            // a missing one is passed as null.
            if (data.containsKey("title") && data.containsKey("message")) {
                showNotification(data.get("title"), data.get("message"), data.get("button"), data.get("sound"), data.get("PushRequestId"));
                // Returning here keeps the notification-payload branch below from posting for the
                // same message.
                return;
            }
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());

            final RemoteMessage.Notification notification = remoteMessage.getNotification();
            // A message with both a data payload holding title and message and a notification
            // payload is shown once, by the data branch above.
            final Map<String, String> data = remoteMessage.getData();

            if (data == null) {
                // An empty or missing notification title is replaced by the app name.
                showNotification((TextUtils.isEmpty(notification.getTitle()) ? this.getString(R.string.app_name) : notification.getTitle()), notification.getBody(), null, null, null);
            } else {
                showNotification((TextUtils.isEmpty(notification.getTitle()) ? this.getString(R.string.app_name) : notification.getTitle()), notification.getBody(), data.get("button"), data.get("sound"), data.get("PushRequestId"));
            }
        }
    }
}
