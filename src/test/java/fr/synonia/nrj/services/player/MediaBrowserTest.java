package fr.synonia.nrj.services.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Process;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaBrowserServiceCompat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBinder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.util.FavoritesManager;

@RunWith(RobolectricTestRunner.class)
public class MediaBrowserTest {

    private PlayerHarness harness;
    private final List<String> connection = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        harness = new PlayerHarness();
        shadowOf(harness.app).setComponentNameAndServiceForBindService(new ComponentName(harness.app, NRJPlayerService.class),
                harness.player.get().onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
    }

    @After
    public void tearDown() {
        ShadowBinder.setCallingUid(Process.myUid());
        harness.finish();
    }

    private MediaBrowserCompat connect() throws InterruptedException {
        MediaBrowserCompat browser = new MediaBrowserCompat(harness.app, new ComponentName(harness.app, NRJPlayerService.class),
                new MediaBrowserCompat.ConnectionCallback() {
                    @Override
                    public void onConnected() {
                        connection.add("connected");
                    }

                    @Override
                    public void onConnectionFailed() {
                        connection.add("refused");
                    }
                }, null);
        browser.connect();
        harness.pumpUntil(() -> !connection.isEmpty());
        return browser;
    }

    /** Titles (or media ids) of the children of a folder. */
    private List<String> children(MediaBrowserCompat browser, String parentId, boolean ids) throws InterruptedException {
        List<String> children = new ArrayList<>();
        boolean[] loaded = {false};
        browser.subscribe(parentId, new MediaBrowserCompat.SubscriptionCallback() {
            @Override
            public void onChildrenLoaded(String parent, List<MediaBrowserCompat.MediaItem> items) {
                for (MediaBrowserCompat.MediaItem item : items) {
                    children.add(ids ? item.getMediaId() : String.valueOf(item.getDescription().getTitle()));
                }
                loaded[0] = true;
            }
        });
        harness.pumpUntil(() -> loaded[0]);
        browser.unsubscribe(parentId);
        return children;
    }

    @Test
    public void allowedClientBrowsesRadiosFavouritesAndPodcasts() throws Exception {
        FavoritesManager.getInstance(harness.app).addWebRadio(BaseApplication.getRadioById(4));
        MediaBrowserCompat browser = connect();
        assertEquals(Arrays.asList("connected"), connection);

        assertEquals(Arrays.asList("__FAVORITES__", "__WALL__", "__MOODS__", "__NEW_RADIOS__", "__MIXTAPE__", "__PODCAST__"),
                children(browser, browser.getRoot(), true));
        assertEquals(Arrays.asList("4"), children(browser, "__FAVORITES__", true));
        assertEquals(Arrays.asList("2", "3", "4"), children(browser, "__MOODS__", true));
        assertEquals(Arrays.asList("1", "2", "3"), children(browser, "__WALL__/7", true));
        assertEquals(Arrays.asList("Morning Show", "Top 40"), children(browser, "__PODCAST__", false));
        assertEquals(Arrays.asList("Monday", "Tuesday"), children(browser, "__PODCAST__/1", false));
        browser.disconnect();
    }

    @Test
    public void refusedClientGetsNothing() throws Exception {
        // Another app (uid) than this one, the system or the car and watch clients.
        shadowOf(harness.app.getPackageManager()).setPackagesForUid(12345, harness.app.getPackageName());
        ShadowBinder.setCallingUid(12345);
        MediaBrowserCompat browser = connect();
        assertEquals(Arrays.asList("refused"), connection);
        assertFalse(browser.isConnected());
    }
}
