package fr.synonia.nrj.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.media.session.PlaybackStateCompat;

import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.db.DataRepositories;
import fr.synonia.nrj.models.Metadata;
import fr.synonia.nrj.models.WebRadios;
import fr.synonia.nrj.models.events.LikedEvent;
import fr.synonia.nrj.services.player.MetadatasService;
import fr.synonia.nrj.services.player.PlayerHarness;
import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class PlayerManagerTest {

    private PlayerHarness harness;
    private WebRadios radio;
    private String stream;

    @Before
    public void setUp() throws Exception {
        harness = new PlayerHarness();
        radio = BaseApplication.getRadioById(3);
        stream = PlayerHarness.stream(radio.getUrl64kAac());
        PlayerHarness.playable(stream);
        PlayerManager.getInstance().play(radio);
        harness.pumpUntil(() -> harness.isPlaying(stream)
                && MetadatasService.getPlaylist(3).getCurrentMetadata() != null);
    }

    @After
    public void tearDown() {
        harness.finish();
    }

    @Test
    public void sleepTimerOfAMinuteStopsPlayback() throws Exception {
        SleepTimer timer = new SleepTimer(60000, 1000);
        PlayerManager.setSleepTimer(timer);
        timer.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        harness.pumpUntil(() -> true);
        assertEquals(PlaybackStateCompat.STATE_PLAYING, PlayerManager.getInstance().getPlaybackState());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        harness.pumpUntil(() -> PlayerManager.getInstance().getPlaybackState() == PlaybackStateCompat.STATE_STOPPED);
        assertEquals(ShadowMediaPlayer.State.END, harness.mediaPlayer().getState());
        assertTrue(shadowOf(harness.player.get()).isForegroundStopped());

        // Played again afterwards.
        PlayerManager.getInstance().play(radio);
        harness.pumpUntil(() -> harness.isPlaying(stream));
    }

    private LikedEvent liked;

    @Subscribe
    public void onLiked(LikedEvent event) {
        liked = event;
    }

    @Test
    public void likeOnTheCurrentSongIsRecordedAndStored() throws Exception {
        Metadata song = MetadatasService.getPlaylist(3).getCurrentMetadata();
        BaseApplication.getEventBus().register(this);
        try {
            PlayerManager.getInstance().likeSong();
            harness.pumpUntil(() -> liked != null);
        } finally {
            BaseApplication.getEventBus().unregister(this);
        }
        assertTrue(liked.isLiked());
        assertEquals(Boolean.TRUE, ApiServer.likes.get(harness.app.getString(fr.synonia.nrj.R.string.device_id) + "/" + song.getSg()));
        DataRepositories repositories = new DataRepositories(harness.app);
        assertNotNull(repositories.songRepository.getById(song.getSg()));
        assertEquals(1, repositories.songRepository.getLikes(true).size());
    }
}
