// Stand-in for the B4S beacon SDK notifications (not served by any registry): beacon notifications
// never come, so the deep link style changes nothing.
package com.ezeeworld.b4s.android.sdk.notifications;

public final class NotificationService {

    public enum DeepLinkStyle {
        BroadcastReceiver
    }

    private NotificationService() {
    }

    public static void registerDeepLinkStyle(DeepLinkStyle style) {
    }
}
