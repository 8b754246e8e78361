package fr.synonia.nrj.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMBroadcastReceiver;

import fr.synonia.nrj.R;
import fr.synonia.nrj.push.firebase.NRJFirebaseMessagingService;
import fr.synonia.nrj.push.gcm.GCMPushIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The shown notification says "Hello" and its tap opens the app's launch screen with the message. */
    private void assertShown(int id) {
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(id);
        assertEquals("Hello", shadowOf(notification).getContentText().toString());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(launch.getComponent(), tap.getComponent());
        assertEquals("Hello", tap.getStringExtra("notificationMessage"));
    }

    @Test
    public void firebaseDataMessageShowsNotification() {
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("title", "News").putExtra("message", "Hello").putExtra("from", "sender");
        Robolectric.buildService(NRJFirebaseMessagingService.class, message).create().startCommand(0, 1);

        assertShown(2131362351);
    }

    @Test
    public void secondFirebaseMessageShowsItsOwnTitleAndMessage() {
        for (String[] push : new String[][]{{"Old", "Bye"}, {"News", "Hello"}}) {
            Robolectric.buildService(NRJFirebaseMessagingService.class, new Intent("com.google.firebase.MESSAGING_EVENT")
                    .putExtra("title", push[0]).putExtra("message", push[1])).create().startCommand(0, 1);
        }

        assertShown(2131362351);
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(2131362351);
        assertEquals("News", shadowOf(notification).getContentTitle().toString());
    }

    @Test
    public void gcmMessageShowsNotification() {
        new GCMBroadcastReceiver().onReceive(app, new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("message", "Hello").putExtra("button", "Listen"));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GCMPushIntentService.class.getName(), started.getComponent().getClassName());

        Robolectric.setupService(GCMPushIntentService.class).onHandleIntent(started);

        assertShown(R.string.push_notification_tag);
    }
}
