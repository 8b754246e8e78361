package fr.synonia.nrj.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import fr.synonia.nrj.push.firebase.SaveFCMIdService;

import redshift.push.PushConfig;

/**
 * The push provider the device offers (Google's where Google Play services are installed, else Nokia's push
 * service) and the sender id the app registered with it.
 */
public class PushRegistry {

    public enum PushType {
        GCM,
        NokiaPushNotifications,
        None
    }

    private static final String GOOGLE_PACKAGE = "com.google.android.gms";
    private static final String NOKIA_PACKAGE = "com.nokia.pushnotifications.service";
    private static final String KEY_TOKEN = "sender_id";

    private final Context context;

    private PushRegistry(Context context) {
        this.context = context;
        // Every registration goes through the registry first, so the push server client is set up here.
        PushConfig.init(context);
    }

    /**
     * The registry's state is kept in preferences, so each call gives a view on the same registry.
     */
    public static PushRegistry get(Context context) {
        return new PushRegistry(context.getApplicationContext());
    }

    public PushType getType() {
        if (isInstalled(GOOGLE_PACKAGE)) {
            return PushType.GCM;
        }
        if (isInstalled(NOKIA_PACKAGE)) {
            return PushType.NokiaPushNotifications;
        }
        return PushType.None;
    }

    /**
     * The sender id registered with, "" when none.
     */
    public String getToken() {
        return prefs().getString(KEY_TOKEN, "");
    }

    /**
     * Registers with the provider under the sender id. Google's registration token comes from Firebase, which
     * SaveFCMIdService sends to the push server; Nokia's service answers through NokiaPushIntentService.
     */
    public void setToken(String senderId) {
        prefs().edit().putString(KEY_TOKEN, senderId).apply();
        PushType type = getType();
        if (type == PushType.GCM) {
            context.startService(new Intent(context, SaveFCMIdService.class));
        } else if (type == PushType.NokiaPushNotifications) {
            context.startService(nokiaIntent("com.nokia.pushnotifications.intent.REGISTER").putExtra("sender", senderId));
        }
    }

    /**
     * Forgets the sender id; Nokia's service is also told to unregister.
     */
    public void clear() {
        prefs().edit().remove(KEY_TOKEN).apply();
        if (getType() == PushType.NokiaPushNotifications) {
            context.startService(nokiaIntent("com.nokia.pushnotifications.intent.UNREGISTER"));
        }
    }

    private Intent nokiaIntent(String action) {
        return new Intent(action).setPackage(NOKIA_PACKAGE)
                .putExtra("app", PendingIntent.getBroadcast(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
    }

    private boolean isInstalled(String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("push_registry", Context.MODE_PRIVATE);
    }
}
