package redshift.push;

/**
 * Identifies a push notification provider.
 */
public enum PushProvider {
    /**
     * Nokia Push Notifications
     */
	NokiaPushNotifications,

    /**
     * Google Cloud Messaging Platform
     */
	GCM
}
