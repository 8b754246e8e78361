/*
 * Decides whether push is available from the PushRegistry type, picks a sender id from the package
 * name, and stores it as the registry token when registration is missing. ensureRegistered ties
 * these together. It throws when isPushSupported is false. Otherwise it writes the result of
 * getSenderId into PushRegistry when the stored token is empty or FavoritesManager holds no push
 * token. getSenderId lowercases the package name and takes the first matching substring branch for
 * the current push type, falling back to "ERROR".
 */
package fr.synonia.nrj.push;

import android.content.Context;

import fr.synonia.nrj.R;
import fr.synonia.nrj.util.FavoritesManager;

/**
 * Static class that helps to manage Push subscription and senderId resolution
 */
public final class PushSupport {

    private static final String TAG = PushSupport.class.getName();

    /**
     * Will return if the current device supports push notifications
     */
    public static boolean isPushSupported(Context context) {
        // Push counts as supported only for the GCM and NokiaPushNotifications registry types; any
        // other type returns false.
        PushRegistry.PushType type = PushRegistry.get(context).getType();

        if (type == PushRegistry.PushType.GCM || type == PushRegistry.PushType.NokiaPushNotifications) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Exception that is thrown whenever the phone doesn't allow to subscribe to notifications
     */
    public static class NotificationsNotAvailableException extends Exception {
        private static final long serialVersionUID = 6786988808642753205L;

        private int code;


        NotificationsNotAvailableException(String s) {
            super(s);
        }

        @Override
        public String toString() {
            return "NotificationsNotAvailable[" + code + "]";
        }
    }

    /**
     * Tries to register the phone for receiving push notifications if the current device supports it, in case it
     * doesn't, it will throw a NotificationsNotAvailableException.
     *
     * @throws NotificationsNotAvailableException
     */
    public static void ensureRegistered(Context context) throws NotificationsNotAvailableException {
        // Checked first, so a device without a supported push type never reaches the token logic
        // below.
        if (!isPushSupported(context)) {
            throw new NotificationsNotAvailableException("Current phone doesn't allow notifications");
        }

        // The token is rewritten when the registry holds an empty one or FavoritesManager has no
        // push token; when both are present, nothing changes.
        if (PushRegistry.get(context).getToken().equals("") || !isRegistered(context)) {
            // The resolved sender id itself becomes the registry token, including "ERROR" when no
            // branch matched.
            String senderId = getSenderId(context);
            PushRegistry.get(context).setToken(senderId);
        }
    }

    /**
     * Checks if the current application is already subscribed to push notifications
     */
    public static boolean isRegistered(Context context) {
        // Registration is judged only by a non-null push token in FavoritesManager, not by the
        // PushRegistry token.
        if (FavoritesManager.getInstance(context).getPushToken() != null) {
            return true;
        }
        return false;
    }

    /**
     * Returns the SenderId for the current application
     */
    public static String getSenderId(Context context) {

        // Lowercased so the substring checks below match whatever the case of the package name.
        String packageName = context.getApplicationInfo().packageName.toLowerCase();
        // Kept when the push type is neither GCM nor Nokia, when no substring matches, or when
        // isAmazon is false.
        String senderId = "ERROR";

        PushRegistry.PushType pushType = PushRegistry.get(context).getType();

        // Branches are tried in order and the first substring found wins, so a name that contains
        // a shorter one is listed before it: a package containing "nrjreunion" stops at that
        // branch and never reaches the "nrj" branch.
        if (pushType == PushRegistry.PushType.GCM) {
            if (packageName.contains("nrjantille")) {
                senderId = "YOUR_GCM_SENDER_ID_1";
            } else if (packageName.contains("de.radio.nrj")) {
                senderId = "YOUR_GCM_SENDER_ID_2";
            } else if (packageName.contains("nrjfinlande")) {
                senderId = "YOUR_GCM_SENDER_ID_3";
            } else if (packageName.contains("nrjautriche")) {
                // Returning here gives the same result as assigning, because nothing after the
                // chain changes senderId.
                return "YOUR_GCM_SENDER_ID_2";
            } else if (packageName.contains("nrjlebanon")) {
                return "YOUR_GCM_SENDER_ID_4";
            } else if (packageName.contains("nrjmaroc")) {
                return "YOUR_GCM_SENDER_ID_5";
            } else if (packageName.contains("nrjreunion")) {
                return "YOUR_GCM_SENDER_ID_6";
            } else if (packageName.contains("nrjmaurice")) {
                return "YOUR_GCM_SENDER_ID_7";
            } else if (packageName.contains("nrj")) {
                senderId = "YOUR_GCM_SENDER_ID_8";
            } else if (packageName.contains("cheriefmreunion")) {
                senderId = "YOUR_GCM_SENDER_ID_9";
            } else if (packageName.contains("cheriefm")) {
                senderId = "YOUR_GCM_SENDER_ID_10";
            } else if (packageName.contains("nostalgieliban")) {
                senderId = "YOUR_GCM_SENDER_ID_11";
            } else if (packageName.contains("nostalgie")) {
                senderId = "YOUR_GCM_SENDER_ID_12";
            } else if (packageName.contains("rireetchansonsreunion")) {
                senderId = "YOUR_GCM_SENDER_ID_13";
            } else if (packageName.contains("rireetchansons")) {
                senderId = "YOUR_GCM_SENDER_ID_14";
            }

        } else if (pushType == PushRegistry.PushType.NokiaPushNotifications) {
            // isAmazon is the negation of the is_demo boolean resource; when is_demo is true,
            // every package gets "ERROR".
            boolean isAmazon = !context.getResources().getBoolean(R.bool.is_demo);

            if (isAmazon) {
                if (packageName.contains("nrj")) {
                    senderId = "YOUR_NOKIA_SENDER_ID_1";
                } else if (packageName.contains("cheriefm")) {
                    senderId = "YOUR_NOKIA_SENDER_ID_2";
                } else if (packageName.contains("nostalgie")) {
                    senderId = "YOUR_NOKIA_SENDER_ID_3";
                } else if (packageName.contains("rireetchansons")) {
                    senderId = "YOUR_NOKIA_SENDER_ID_4";
                }
            }
        }

        return senderId;
    }

}
