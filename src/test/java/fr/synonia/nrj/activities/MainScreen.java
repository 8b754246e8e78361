package fr.synonia.nrj.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.R;
import fr.synonia.nrj.fragments.MenuFragment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import server.ApiServer;

/**
 * Test helper: the main screen with the stand-in server's data, and its drawer screens.
 */
public final class MainScreen {

    private MainScreen() {
    }

    /** Waits for what Retrofit and Picasso hand to the main looper. */
    public static void await(BooleanSupplier condition) {
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 300 && !met; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            met = condition.getAsBoolean();
        }
        assertTrue("condition not met in time", met);
    }

    /**
     * MainActivity started as the splash starts it, once it has loaded the radios and the app infos
     * itself (what an earlier test left in BaseApplication is dropped first).
     */
    public static MainActivity start() {
        ApiServer.start();
        BaseApplication.setSetup(null);
        BaseApplication.setAppInfos(null);
        BaseApplication.setMood(null);
        BaseApplication.setLiveVideo(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> BaseApplication.getSetup() != null && BaseApplication.getAppInfos() != null);
        return activity;
    }

    /** Selects a drawer item (MenuFragment.*MenuId) and returns the screen it opened. */
    public static Fragment open(MainActivity activity, String menuId) {
        MenuFragment menu = (MenuFragment) activity.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        menu.selectItemById(menuId);
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
