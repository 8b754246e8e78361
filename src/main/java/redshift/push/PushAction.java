package redshift.push;

/**
 * Identifies a push action.
 */
public enum PushAction {
    /**
     * Registers a push notifications.
     */
	REGISTER,

    /**
     * Unregisters a push notification.
     */
	UNREGISTER;
}
