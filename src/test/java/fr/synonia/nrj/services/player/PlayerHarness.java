package fr.synonia.nrj.services.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import fr.synonia.nrj.services.player.browse.LoadState;
import fr.synonia.nrj.services.player.browse.WebRadioLoader;
import fr.synonia.nrj.util.RadioStreams;
import server.ApiServer;

/**
 * Runs the player and metadata services as the system would (their start commands are delivered,
 * alarms fire as the clock moves), against the local API server, and loads its radios.
 */
public final class PlayerHarness {

    public final Application app = RuntimeEnvironment.getApplication();
    public final ServiceController<NRJPlayerService> player = Robolectric.buildService(NRJPlayerService.class).create();
    private ServiceController<MetadatasService> metadatas;
    private final List<ShadowMediaPlayer> mediaPlayers = new ArrayList<>();
    private int startId;

    public PlayerHarness() throws InterruptedException {
        ApiServer.start();
        ShadowAlarmManager.setAutoSchedule(true);
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> {
            // A call in a state that does not allow it throws, as on a device.
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
            mediaPlayers.add(shadow);
        });
        WebRadioLoader loader = new WebRadioLoader();
        loader.load(app, null);
        pumpUntil(() -> loader.getState() == LoadState.INITIALIZED);
    }

    /** A radio stream URL as the app requests it (with the listener's tracking parameters). */
    public static String stream(String url) {
        return RadioStreams.addTrackingParams(url);
    }

    /** Lets the URL be played, for an hour. */
    public static void playable(String url) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3600000, 0));
    }

    /** Runs the main looper and the services' start commands until done holds (10 s at most). */
    public void pumpUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
                String service = intent.getComponent() == null ? "" : intent.getComponent().getClassName();
                if (service.equals(MetadatasService.class.getName())) {
                    if (metadatas == null) {
                        metadatas = Robolectric.buildService(MetadatasService.class).create();
                    }
                    metadatas.withIntent(intent).startCommand(0, ++startId);
                } else if (service.equals(NRJPlayerService.class.getName())) {
                    player.withIntent(intent).startCommand(0, ++startId);
                }
                shadowOf(Looper.getMainLooper()).idle();
            }
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** The media player last created. */
    public ShadowMediaPlayer mediaPlayer() {
        return mediaPlayers.get(mediaPlayers.size() - 1);
    }

    public boolean isPlaying(String url) {
        return !mediaPlayers.isEmpty() && mediaPlayer().getState() == ShadowMediaPlayer.State.STARTED
                && DataSource.toDataSource(url).equals(mediaPlayer().getDataSource());
    }

    public Notification notification() {
        return shadowOf(player.get()).getLastForegroundNotification();
    }

    public void finish() {
        player.destroy();
        if (metadatas != null) {
            metadatas.destroy();
        }
        ShadowMediaPlayer.setCreateListener(null);
    }
}
