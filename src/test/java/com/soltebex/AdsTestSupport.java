package com.soltebex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.soltebex.listener.MNGBannerListener;
import com.soltebex.util.MNGCappingManager;
import com.soltebex.util.MNGFrame;
import com.soltebex.util.MNGInterstitialManager;
import com.soltebex.util.MNGSharedPreferences;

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

    /** Ad server up, SDK initialized with the app id (the app's start set the hosts). */
    public static void startSdk(Context context) {
        AdServer.start();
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

    /** A factory of a placement with the given ad servers (dispatcher format), stored as start-up does. */
    public static SolteBexFactory factory(Context context, String placementId, String adServers) {
        new MNGSharedPreferences(context).setPlacement(placementId, "{\"adservers\": [" + adServers + "]}");
        SolteBexFactory factory = new SolteBexFactory(context);
        factory.setPlacementId(placementId);
        return factory;
    }

    /** The view a 320x50 banner request of the factory loads. */
    public static View loadBanner(SolteBexFactory factory) {
        final View[] banner = new View[1];
        factory.setBannerListener(new MNGBannerListener() {
            public void bannerDidLoad(View view, int preferredHeightDp) {
                banner[0] = view;
            }

            public void bannerDidFail(Exception exception) {
            }

            public void bannerResize(MNGFrame frame) {
            }
        });
        factory.createBanner(new MNGFrame(320, 50), null);
        await(() -> banner[0] != null);
        return banner[0];
    }

    /** The first view of the type in the tree. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The events the stand-in server received for a placement, after the first skip ones. */
    public static List<JsonObject> events(String placementId, int skip) {
        List<JsonObject> events = AdServer.events();
        events = events.subList(Math.min(skip, events.size()), events.size());
        events.removeIf(event -> !placementId.equals(event.get("placementId").getAsString()));
        return events;
    }

    /** Not initialized, no capping count, no interstitial shown or closed, Presage not started. */
    public static void resetSdk() throws Exception {
        set(SolteBexFactory.class, "sInitialized", false);
        set(MNGOguryAdapter.class, "mPresageInstance", null);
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
