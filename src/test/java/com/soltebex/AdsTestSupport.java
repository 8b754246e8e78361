package com.soltebex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.soltebex.util.MNGCappingManager;
import com.soltebex.util.MNGInterstitialManager;

import fr.synonia.nrj.R;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.AdServer;

/**
 * Starts the ad SDK against the stand-in server as the app's start-up does, and gives the next test
 * the SDK state of a new process.
 */
public final class AdsTestSupport {

    private AdsTestSupport() {
    }

    /** Ad server up, hosts set from the app's settings, SDK initialized with the app id. */
    public static void startSdk(Context context) {
        AdServer.start();
        System.setProperty("mng.dispatcher", context.getString(R.string.mng_dispatcher_url));
        System.setProperty("mng.adserver", context.getString(R.string.mng_adserver_url));
        final boolean[] done = {false};
        SolteBexFactory.initialize(context, context.getString(R.string.mng_app_id), () -> done[0] = true);
        await(() -> done[0]);
    }

    /** Runs the main looper until the condition holds (the SDK answers on it). */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The events the stand-in server received for a placement, after the first skip ones. */
    public static List<JsonObject> events(String placementId, int skip) {
        List<JsonObject> events = AdServer.events();
        events = events.subList(Math.min(skip, events.size()), events.size());
        events.removeIf(event -> !placementId.equals(event.get("placementId").getAsString()));
        return events;
    }

    /** Not initialized, no capping count, no interstitial shown or closed. */
    public static void resetSdk() throws Exception {
        set(SolteBexFactory.class, "sInitialized", false);
        set(MNGCappingManager.class, "mInstance", null);
        set(MNGInterstitialManager.class, "mInstance", null);
        AdServer.setFill(true);
    }

    private static void set(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
