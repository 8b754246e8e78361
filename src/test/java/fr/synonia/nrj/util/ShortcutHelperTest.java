package fr.synonia.nrj.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.view.ViewPager;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.R;
import fr.synonia.nrj.activities.MainActivity;
import fr.synonia.nrj.activities.MainScreen;
import fr.synonia.nrj.activities.WallGenreActivity;
import fr.synonia.nrj.fragments.FavoritesFragment;
import fr.synonia.nrj.fragments.HomeFragment;
import fr.synonia.nrj.fragments.SuggestionsFragment;
import fr.synonia.nrj.player.PlayerManager;
import fr.synonia.nrj.services.player.NRJPlayerService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShortcutHelperTest {

    @Test
    public void launcherShortcutsOpenTheWallTheSuggestionsAndTheFavourites() {
        MainScreen.start();
        List<ShortcutInfo> shortcuts = RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class)
                .getDynamicShortcuts();
        Map<String, Intent> intents = new HashMap<>();
        for (ShortcutInfo shortcut : shortcuts) {
            intents.put(shortcut.getId(), shortcut.getIntent());
            assertEquals(MainActivity.class.getName(), shortcut.getIntent().getComponent().getClassName());
        }
        assertEquals(4, shortcuts.size());

        MainActivity wall = Robolectric.buildActivity(MainActivity.class, intents.get("wall")).setup().get();
        Intent started = shadowOf(wall).getNextStartedActivity();
        while (!WallGenreActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(wall).getNextStartedActivity();
        }

        assertTrue(homePage(intents.get("suggestion")) instanceof SuggestionsFragment);
        assertTrue(homePage(intents.get("favorite")) instanceof FavoritesFragment);
    }

    /**
     * The play shortcut names the radio listened to; launched when the app is not running, that radio
     * plays once the radios are loaded, and the shortcut is published again naming it.
     */
    @Test
    public void playShortcutOnAColdStartPlaysItsRadioOnceTheRadiosAreLoaded() {
        MainScreen.start();
        PlayerManager.getInstance().play(BaseApplication.getRadioById(3));
        MainScreen.start();
        Intent play = null;
        for (ShortcutInfo shortcut : RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class).getDynamicShortcuts()) {
            play = "play".equals(shortcut.getId()) ? shortcut.getIntent() : play;
        }

        // A new process: nothing loaded, nothing played.
        BaseApplication.setSetup(null);
        BaseApplication.setWebRadios(null);
        BaseApplication.setCurrentRadio(null);
        PlayerManager.getInstance().setMedia(null);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
            continue;
        }
        Robolectric.buildActivity(MainActivity.class, play).setup();
        MainScreen.await(() -> PlayerManager.getInstance().getCurrentMedia() != null
                && PlayerManager.getInstance().getCurrentMedia() == BaseApplication.getRadioById(3));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!"action_play".equals(started.getAction())) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertTrue(((MediaMetadataCompat) started.getParcelableExtra(NRJPlayerService.EXTRA_METADATA))
                .getString("__SOURCE__").contains("/stream/3/"));
        // Once the radios are loaded, the play shortcut names the radio again.
        for (ShortcutInfo shortcut : RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class).getDynamicShortcuts()) {
            play = "play".equals(shortcut.getId()) ? shortcut.getIntent() : play;
        }
        assertEquals(BaseApplication.getRadioById(3).getName(), play.getStringExtra("radio_name"));
    }

    private static Fragment homePage(Intent shortcut) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, shortcut).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        ViewPager pager = (ViewPager) home.getView().findViewById(R.id.main_pager);
        return (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
    }
}
