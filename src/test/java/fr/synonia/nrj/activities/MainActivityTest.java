package fr.synonia.nrj.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.R;
import fr.synonia.nrj.fragments.AlarmFragment;
import fr.synonia.nrj.fragments.ApplicationsFragment;
import fr.synonia.nrj.fragments.EditorialFragment;
import fr.synonia.nrj.fragments.FrequenciesFragment;
import fr.synonia.nrj.fragments.HomeFragment;
import fr.synonia.nrj.fragments.LiveFragment;
import fr.synonia.nrj.fragments.MarketingFragment;
import fr.synonia.nrj.fragments.MenuFragment;
import fr.synonia.nrj.fragments.MixtapesFragment;
import fr.synonia.nrj.fragments.PodcastsFragment;
import fr.synonia.nrj.fragments.SettingsFragment;
import fr.synonia.nrj.models.WebRadios;
import fr.synonia.nrj.models.events.SnackBarEvent;
import fr.synonia.nrj.services.player.NRJPlayerService;
import fr.synonia.nrj.util.FavoritesManager;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.ApiServer;

/**
 * The main window: its drawer screens, its shortcuts, its snackbars and its account refresh.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void eachDrawerItemOpensItsScreenAndBackReturnsHome() {
        MainActivity activity = MainScreen.start();
        MainScreen.await(() -> BaseApplication.getLiveVideo() != null);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
        Object[][] screens = {
                {MenuFragment.liveMenuId, LiveFragment.class}, {MenuFragment.frequenciesMenuId, FrequenciesFragment.class},
                {MenuFragment.mixtapesMenuId, MixtapesFragment.class}, {MenuFragment.marketingMenuId, MarketingFragment.class},
                {MenuFragment.editorialMenuId, EditorialFragment.class}, {MenuFragment.alarmMenuId, AlarmFragment.class},
                {MenuFragment.podcastsMenuId, PodcastsFragment.class}, {MenuFragment.applicationsMenuId, ApplicationsFragment.class},
                {MenuFragment.settingsMenuId, SettingsFragment.class}};
        for (Object[] screen : screens) {
            assertEquals(screen[1], MainScreen.open(activity, (String) screen[0]).getClass());
        }
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
    }

    /** A page linked from the home opened over it, then back: the home has its play button again. */
    @Test
    public void backFromALinkedPageShowsTheHomePlayButtonAgain() {
        Robolectric.buildService(NRJPlayerService.class).create();
        MainActivity activity = MainScreen.start();
        MainScreen.await(() -> ((ViewGroup) activity.findViewById(R.id.playpause_control_layout_right)).getChildCount() == 1);
        activity.openUrl("http://127.0.0.1:18080/pages/legal.html");
        shadowOf(Looper.getMainLooper()).idle();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.playpause_control_layout_right)).getChildCount());
    }

    /** The favourites shortcut opens the home on its Favourites page; a posted message shows with its action. */
    @Test
    public void favouritesShortcutAndSnackbar() throws Exception {
        ApiServer.start();
        Intent shortcut = new Intent(app, MainActivity.class).setAction(Intent.ACTION_VIEW).putExtra("shortcut_key", 3);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, shortcut).setup().get();
        MainScreen.await(() -> BaseApplication.getSetup() != null);
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.main_pager)).getCurrentItem());

        // One snackbar shows at a time, app-wide: those of earlier tests' screens (still on the
        // static bus, detached, so never timed out) would hold the queue.
        Field snackbars = Class.forName("android.support.design.widget.SnackbarManager").getDeclaredField("sSnackbarManager");
        snackbars.setAccessible(true);
        snackbars.set(null, null);
        // A late failure of an earlier screen (still on the bus) may show its own snackbar in the
        // same idle and replace this one, so the snackbar is caught as it is added.
        View[] snackbar = new View[1];
        ((ViewGroup) activity.findViewById(android.R.id.content)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                snackbar[0] = snackbar[0] == null ? child : snackbar[0];
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        boolean[] retried = new boolean[1];
        activity.onSnackBarEvent(new SnackBarEvent(R.string.like_error_message, R.string.retry, v -> retried[0] = true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.like_error_message),
                ((TextView) snackbar[0].findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
        snackbar[0].findViewById(android.support.design.R.id.snackbar_action).performClick();
        assertTrue(retried[0]);
    }

    /**
     * A new radio offered on the suggestions page: the user must sign in first, and the radio is
     * saved once the login comes back (result 32545).
     */
    @Test
    public void aSuggestedRadioIsSavedAfterTheLoginItAskedFor() {
        MainActivity activity = MainScreen.start();
        ((ViewPager) activity.findViewById(R.id.main_pager)).setCurrentItem(0, false);
        MainScreen.await(() -> activity.findViewById(R.id.newradios_list) != null
                && ((android.support.v7.widget.RecyclerView) activity.findViewById(R.id.newradios_list)).getChildCount() == 2);
        View chillOut = ((android.support.v7.widget.RecyclerView) activity.findViewById(R.id.newradios_list)).getChildAt(0);
        chillOut.performLongClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        FavoritesManager.getInstance(app).setToken("demo-token");
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, new Intent().putExtras(login));
        assertTrue(FavoritesManager.getInstance(app).isFavorite((WebRadios) login.getParcelableExtra("LISTENER")));
    }

    /** The account is refreshed at start: a known Facebook token gives the user id, a rejected one signs out. */
    @Test
    public void theAccountRefreshKeepsAKnownFacebookTokenAndDropsARejectedOne() {
        FavoritesManager favorites = FavoritesManager.getInstance(app);
        favorites.setFacebookToken("demo-fb-token");
        MainScreen.start();
        MainScreen.await(() -> "u-1".equals(favorites.getUserId()));

        favorites.setFacebookToken("expired-token");
        MainScreen.start();
        MainScreen.await(() -> favorites.getFacebookToken() == null);
        assertNull(favorites.getFacebookToken());
    }
}
