package fr.synonia.nrj.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.R;
import fr.synonia.nrj.models.MenuItem;
import fr.synonia.nrj.models.WebRadios;
import fr.synonia.nrj.player.PlayerManager;
import fr.synonia.nrj.services.player.MetadatasService;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import server.AdServer;
import server.ApiServer;
import server.PushServer;

/**
 * The program as a new user starts it: launcher, splash, main screen. Also the start command of the
 * README: it prints the texts of each screen and draws each into target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartPathTest {

    static final File SCREENS = new File("target/screens");

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServers() {
        ApiServer.start();
        PushServer.start();
        AdServer.start();
    }

    /** This class runs in a sandbox of its own (native graphics): the servers go with it. */
    @AfterClass
    public static void stopServers() {
        ApiServer.stop();
        PushServer.stop();
        AdServer.stop();
    }

    @Before
    public void newUserAtParis() {
        BaseApplication.setSetup(null);
        BaseApplication.setAppInfos(null);
        BaseApplication.setWebRadios(null);
        BaseApplication.setMood(null);
        BaseApplication.setLiveVideo(null);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(48.85);
        here.setLongitude(2.35);
        here.setTime(System.currentTimeMillis());
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
    }

    @Test
    public void newUserGoesFromTheLauncherToTheHomePages() throws Exception {
        Activity splash = launch();
        show("splash", splash.getWindow().getDecorView());
        Intent next = awaitNextScreen();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The radios of the data file; the premium one in its variant nearest the user, Paris.
        assertEquals(5, BaseApplication.getWebRadios().size());
        WebRadios premium = BaseApplication.getMainWebRadio();
        assertEquals(101, premium.getGeoId());
        assertEquals("http://127.0.0.1:18080/img/geo-101-hd.png", premium.getLogoHD());
        assertNotNull(BaseApplication.getAppInfos());
        assertNotNull(BaseApplication.getQuestionnaireConfig());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        View screen = main.getWindow().getDecorView();
        MainScreen.await(() -> BaseApplication.getSelectedMood() != null && BaseApplication.getLiveVideo() != null);
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_pager);
        assertEquals(3, pager.getAdapter().getCount());
        show("home", screen);

        // Suggestions: the highlighted new radios (3, 5), then the mood's radios (2, 3, 4).
        pager.setCurrentItem(0, false);
        MainScreen.await(() -> count(screen, R.id.suggestion_cell_radio_logo) == 3);
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.newradios_list)).getAdapter().getItemCount());
        show("home-suggestions", screen);
        // A tap plays the radio; a long press makes it a favourite.
        View popHits = find(screen, R.id.suggestion_cell_radio_logo).get(0);
        ((View) popHits.getParent()).performClick();
        assertEquals(2, ((WebRadios) PlayerManager.getInstance().getCurrentMedia()).getRadioId());
        // The header's song row shows the radio's song once it is known (the reveal that brings
        // its cover never ends under native graphics).
        Intent metadatas;
        do {
            metadatas = shadowOf(app).getNextStartedService();
        } while (metadatas.getComponent() == null
                || !MetadatasService.class.getName().equals(metadatas.getComponent().getClassName()));
        Robolectric.buildService(MetadatasService.class, metadatas).create().startCommand(0, 1);
        MainScreen.await(() -> MetadatasService.getPlaylist(2).getCurrentMetadata() != null);
        assertEquals(MetadatasService.getPlaylist(2).getCurrentMetadata().getTitle(),
                ((TextView) main.findViewById(R.id.listening_first_title)).getText().toString());
        ((View) popHits.getParent()).performLongClick();

        // Listening: the radio playing and its songs.
        pager.setCurrentItem(1, false);
        MainScreen.await(() -> ((ListView) main.findViewById(R.id.listening_listview)).getCount() > 0);
        show("home-listening", screen);

        // Favourites: the radio made a favourite above.
        pager.setCurrentItem(2, false);
        MainScreen.await(() -> ((ListView) main.findViewById(R.id.favoritesListView)).getCount() == 1);
        show("home-favorites", screen);

        // The drawer lists the items the app infos switch on (all), Live within its promotion window.
        ListView drawer = (ListView) main.findViewById(R.id.listView);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < drawer.getAdapter().getCount() - drawer.getHeaderViewsCount(); i++) {
            items.add(((MenuItem) drawer.getAdapter().getItem(i + drawer.getHeaderViewsCount())).getTitle());
        }
        assertEquals(Arrays.asList("Home", "Mixtapes", "Live concert", "Win prizes", "News", "Alarm", "Podcasts",
                "Frequencies", "Applications", "Settings"), items);
        ((DrawerLayout) main.findViewById(R.id.drawerLayout)).openDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        show("drawer", screen);
    }

    private static List<View> find(View view, int id) {
        List<View> found = new ArrayList<>();
        if (view.getId() == id && view.isShown()) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return found;
    }

    private static int count(View view, int id) {
        return find(view, id).size();
    }

    /** The first run offers push notifications once; later runs go straight on. */
    @Test
    public void theFirstRunOffersPushNotifications() throws Exception {
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(playServices);
        launch();
        MaterialDialog optIn = awaitDialog(R.string.push_notifications_opt_in_dialog_title);
        show("splash-push-opt-in", optIn.getWindow().getDecorView());
        optIn.getActionButton(DialogAction.NEGATIVE).performClick();
        assertEquals(MainActivity.class.getName(), awaitNextScreen().getComponent().getClassName());

        launch();
        assertEquals(MainActivity.class.getName(), awaitNextScreen().getComponent().getClassName());
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d == optIn
                || (d instanceof MaterialDialog && ((MaterialDialog) d).getTitleView().getText().toString()
                .equals(app.getString(R.string.push_notifications_opt_in_dialog_title)))).count());
    }

    /** Server down: the splash offers to reload; once the server is back, a reload opens the main screen once. */
    @Test
    public void withTheServerDownTheSplashOffersToReload() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        ApiServer.stop();
        try {
            launch();
            MaterialDialog retry = awaitDialog(R.string.error_label);
            show("splash-retry", retry.getWindow().getDecorView());
            ApiServer.start();
            retry.getActionButton(DialogAction.POSITIVE).performClick();
            assertEquals(MainActivity.class.getName(), awaitNextScreen().getComponent().getClassName());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            assertNull(shadowOf(app).getNextStartedActivity());
        } finally {
            ApiServer.start();
        }
    }

    /** The app as the launcher starts it. */
    private Activity launch() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher)
                .setup().get();
    }

    private MaterialDialog awaitDialog(int title) {
        MainScreen.await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing()
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString().equals(app.getString(title)));
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * The activity the splash starts. A splash interstitial, when the ad server fills one, is
     * shown, drawn and closed as a user would.
     */
    private Intent awaitNextScreen() throws Exception {
        Intent[] next = new Intent[1];
        MainScreen.await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null
                || (ShadowDialog.getLatestDialog() != null && !(ShadowDialog.getLatestDialog() instanceof MaterialDialog)
                && ShadowDialog.getLatestDialog().isShowing()));
        if (next[0] == null) {
            Dialog ad = ShadowDialog.getLatestDialog();
            show("splash-interstitial", ad.getWindow().getDecorView());
            ad.dismiss();
            MainScreen.await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        }
        return next[0];
    }

    /** Prints the texts a screen shows and draws it into SCREENS/name.png. */
    static void show(String name, View root) throws Exception {
        // Layout and the images Picasso fetches come in on the main looper.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("[" + name + "] " + String.join(" | ", texts));
        SCREENS.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(SCREENS, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
