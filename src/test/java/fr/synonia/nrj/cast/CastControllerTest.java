package fr.synonia.nrj.cast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v7.app.MediaRouteButton;
import android.support.v7.media.MediaRouter;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaStatus;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.R;
import fr.synonia.nrj.models.WebRadios;
import fr.synonia.nrj.models.events.CastConnectingEvent;
import fr.synonia.nrj.models.events.PlayingEvent;
import fr.synonia.nrj.models.events.PlayingProgressEvent;
import fr.synonia.nrj.player.PlayerManager;
import fr.synonia.nrj.services.player.PlayerHarness;
import fr.synonia.nrj.ui.alarms.PlayPauseButtonController;

@RunWith(RobolectricTestRunner.class)
public class CastControllerTest {

    private final List<Integer> states = new ArrayList<>();
    private final List<PlayingProgressEvent> progress = new ArrayList<>();
    private final List<Boolean> connecting = new ArrayList<>();

    @Subscribe
    public void onPlaying(PlayingEvent event) {
        states.add(event.getState());
    }

    @Subscribe
    public void onProgress(PlayingProgressEvent event) {
        progress.add(event);
    }

    @Subscribe
    public void onConnecting(CastConnectingEvent event) {
        connecting.add(event.isConnecting());
    }

    @After
    public void tearDown() {
        MediaRouter.getInstance(RuntimeEnvironment.getApplication()).getDefaultRoute().select();
        BaseApplication.getEventBus().unregister(this);
    }

    @Test
    public void castSessionReportsPlayingProgressPausedAndDisconnect() throws Exception {
        BaseApplication.getEventBus().register(this);
        CastController controller = CastController.getInstance();
        controller.connect();
        new MediaRouteButton(RuntimeEnvironment.getApplication()).performClick();
        idle();

        // Playing a radio while the Cast route is selected plays it on the device, not here.
        PlayerManager.getInstance().play(new Gson().fromJson("{\"radio_id\":1,\"name\":\"Main Radio\","
                + "\"url_64k_aac\":\"http://127.0.0.1:18080/stream/1/aac\"}", WebRadios.class));
        idle();
        assertEquals(List.of(3), states);
        for (Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(); service != null;
                service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) {
            assertFalse("action_play".equals(service.getAction()));
        }
        for (int i = 0; i < 100 && progress.isEmpty(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(progress.get(0).getPosition() >= 0);
        assertEquals(-1, progress.get(0).getDuration());

        // A second playing status replaces the progress task instead of adding one.
        ProgressTimerTask first = CastController.getProgressTask(controller);
        CastController.getRemoteMediaPlayer(controller).play(controller.apiClient);
        idle();
        assertTrue(!first.cancel() && CastController.getProgressTask(controller) != first);

        CastController.getRemoteMediaPlayer(controller).pause(controller.apiClient);
        idle();
        assertEquals(List.of(3, 3, 2), states);
        assertEquals(PlaybackStateCompat.STATE_PAUSED, PlayerManager.getInstance().getPlaybackState());

        // Moving back to this device ends the receiver application.
        new MediaRouteButton(RuntimeEnvironment.getApplication()).performClick();
        idle();
        assertEquals(List.of(false), connecting);
        assertFalse(controller.load(new MediaInfo.Builder("http://127.0.0.1:18080/radio.mp3").build()));
    }

    /**
     * A radio plays here, then the Cast route is chosen: the next radio plays on the device and not here,
     * the app's play/pause button shows the device's state and pauses and resumes it there. Once the route
     * is left nothing plays and the app says so, and play plays the last cast radio here.
     */
    @Test
    public void whileCastingTheLocalPlayerStopsAndPlayPauseDrivesTheDevice() throws Exception {
        BaseApplication.getEventBus().register(this);
        PlayerHarness harness = new PlayerHarness();
        try {
            String local = PlayerHarness.stream(BaseApplication.getRadioById(2).getUrl64kAac());
            String cast = PlayerHarness.stream(BaseApplication.getRadioById(3).getUrl64kAac());
            PlayerHarness.playable(local);
            PlayerHarness.playable(cast);
            PlayerManager.getInstance().play(BaseApplication.getRadioById(2));
            harness.pumpUntil(() -> harness.isPlaying(local));
            FrameLayout miniPlayerControls = new FrameLayout(harness.app);
            new PlayPauseButtonController(harness.app, miniPlayerControls, PlayerManager.getInstance().getPlayer());

            CastController controller = CastController.getInstance();
            controller.connect();
            new MediaRouteButton(harness.app).performClick();
            harness.pumpUntil(() -> CastController.getRemoteMediaPlayer(controller) != null);
            PlayerManager.getInstance().play(BaseApplication.getRadioById(3));
            harness.pumpUntil(() -> remoteState(controller) == MediaStatus.PLAYER_STATE_PLAYING);
            assertEquals(ShadowMediaPlayer.State.END, harness.mediaPlayer().getState());
            assertEquals(PlaybackStateCompat.STATE_PLAYING, PlayerManager.getInstance().getPlaybackState());
            assertEquals(R.drawable.ic_pause, icon(miniPlayerControls));

            miniPlayerControls.getChildAt(0).performClick();
            harness.pumpUntil(() -> PlayerManager.getInstance().getPlaybackState() == PlaybackStateCompat.STATE_PAUSED);
            assertEquals(MediaStatus.PLAYER_STATE_PAUSED, remoteState(controller));
            assertEquals(R.drawable.ic_play, icon(miniPlayerControls));
            miniPlayerControls.getChildAt(0).performClick();
            harness.pumpUntil(() -> PlayerManager.getInstance().getPlaybackState() == PlaybackStateCompat.STATE_PLAYING);
            assertEquals(MediaStatus.PLAYER_STATE_PLAYING, remoteState(controller));
            assertEquals(ShadowMediaPlayer.State.END, harness.mediaPlayer().getState());

            new MediaRouteButton(harness.app).performClick();
            harness.pumpUntil(() -> !controller.isCasting());
            assertEquals(PlaybackStateCompat.STATE_STOPPED, PlayerManager.getInstance().getPlaybackState());
            assertEquals(R.drawable.ic_play, icon(miniPlayerControls));
            miniPlayerControls.getChildAt(0).performClick();
            harness.pumpUntil(() -> harness.isPlaying(cast));
        } finally {
            harness.finish();
        }
    }

    private static int icon(FrameLayout layout) {
        return shadowOf(((ImageButton) layout.getChildAt(0)).getDrawable()).getCreatedFromResId();
    }

    private static int remoteState(CastController controller) {
        MediaStatus status = CastController.getRemoteMediaPlayer(controller).getMediaStatus();
        return status == null ? -1 : status.getPlayerState();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
