package fr.synonia.nrj.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.media.MediaMetadataCompat;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.google.gson.Gson;
import com.afollestad.materialdialogs.MaterialDialog;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.R;
import fr.synonia.nrj.activities.AccountServer;
import fr.synonia.nrj.activities.MainActivity;
import fr.synonia.nrj.activities.MainScreen;
import fr.synonia.nrj.activities.SettingsListeningQualityActivity;
import fr.synonia.nrj.models.Mixtape;
import fr.synonia.nrj.models.WebRadios;
import fr.synonia.nrj.player.PlayerManager;
import fr.synonia.nrj.services.player.NRJPlayerService;
import fr.synonia.nrj.util.FavoritesManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The drawer's Settings screen with an account: the account block, log out, delete account, and
 * the listening quality it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    private final FavoritesManager session = FavoritesManager.getInstance(RuntimeEnvironment.getApplication());

    private static MainActivity openSettings() {
        MainActivity main = MainScreen.start();
        assertTrue(MainScreen.open(main, MenuFragment.settingsMenuId) instanceof SettingsFragment);
        return main;
    }

    private static void confirm() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theAccountBlockShowsTheSignedInUserAndLogOutClearsIt() {
        session.setToken("demo-token");
        session.setEmail("demo@example.com");
        MainActivity main = openSettings();
        assertEquals(View.VISIBLE, main.findViewById(R.id.activity_setting_account_login_layout).getVisibility());
        assertEquals(main.getString(R.string.recall_login, "demo@example.com"),
                ((TextView) main.findViewById(R.id.activity_setting_account_email)).getText().toString());

        // Without the thematic-restricted menu a mixtape keeps playing after the log out.
        Mixtape mixtape = new Gson().fromJson("{\"title\":\"m\"}", Mixtape.class);
        PlayerManager.getInstance().setMedia(mixtape);
        main.findViewById(R.id.setting_log_out).performClick();
        confirm();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, main.findViewById(R.id.activity_setting_account_login_layout).getVisibility());
        assertFalse(session.isLoggedIn());
        assertNull(session.getEmail());
        assertSame(mixtape, PlayerManager.getInstance().getCurrentMedia());
    }

    @Test
    public void deleteAccountRemovesItOnTheServer() {
        String email = AccountServer.newEmail();
        session.setToken(AccountServer.createAccount(email, "secret1"));
        session.setEmail(email);
        MainActivity main = openSettings();

        main.findViewById(R.id.setting_delete_account).performClick();
        confirm();
        MainScreen.await(() -> !session.isLoggedIn());
        assertEquals(404, AccountServer.signIn(email, "secret1"));
    }

    @Test
    public void listeningQualitySetToLowIsKeptAndUsedByTheNextStream() {
        // On Wi-Fi the high quality would pick radio 1's HD stream.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        session.setQuality(FavoritesManager.QUALITY_HIGH);
        MainActivity main = openSettings();
        main.findViewById(R.id.fragment_settings_quality).performClick();
        Intent opened = shadowOf(main).getNextStartedActivityForResult().intent;
        SettingsListeningQualityActivity quality = Robolectric.buildActivity(SettingsListeningQualityActivity.class, opened).setup().get();
        assertTrue(((RadioButton) quality.findViewById(R.id.listening_quality_radio2)).isChecked());

        quality.findViewById(R.id.listening_quality_clickable_layout1).performClick();
        assertEquals(FavoritesManager.QUALITY_LOW, FavoritesManager.getInstance(quality).getQuality());
        assertFalse(((RadioButton) quality.findViewById(R.id.listening_quality_radio2)).isChecked());

        WebRadios radio = BaseApplication.getRadioById(1);
        PlayerManager.getInstance().play(radio);
        Intent play = null;
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            play = started;
        }
        MediaMetadataCompat metadata = play.getParcelableExtra(NRJPlayerService.EXTRA_METADATA);
        assertTrue(metadata.getString("__SOURCE__").startsWith(radio.getUrl64kAac()));
    }
}
