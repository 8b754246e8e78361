package fr.synonia.nrj.services.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.KeyEvent;

import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.models.Metadata;
import fr.synonia.nrj.models.PodcastEpisode;
import fr.synonia.nrj.models.WebRadios;
import fr.synonia.nrj.models.events.PlayingEvent;
import fr.synonia.nrj.models.events.PlayingProgressEvent;
import fr.synonia.nrj.player.PlayerManager;
import fr.synonia.nrj.services.player.browse.LoadState;
import fr.synonia.nrj.services.player.browse.PodcastBrowser;
import fr.synonia.nrj.util.FavoritesManager;
import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    private PlayerHarness harness;

    @Before
    public void setUp() throws Exception {
        harness = new PlayerHarness();
    }

    @After
    public void tearDown() {
        harness.finish();
    }

    private static String text(Notification notification) {
        return notification == null ? null : String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    private static String song(int radioId) {
        Metadata song = MetadatasService.getPlaylist(radioId).getCurrentMetadata();
        return song == null ? null : song.getTitle() + "-" + song.getArtistName();
    }

    @Test
    public void radioPlaysItsStreamWithItsCurrentSong() throws Exception {
        WebRadios radio = BaseApplication.getRadioById(2);
        String stream = PlayerHarness.stream(radio.getUrl64kAac());
        PlayerHarness.playable(stream);

        PlayerManager.getInstance().play(radio);
        harness.pumpUntil(() -> harness.isPlaying(stream) && song(2) != null
                && song(2).equals(text(harness.notification())));
        assertEquals(PlaybackStateCompat.STATE_PLAYING, PlayerManager.getInstance().getPlaybackState());
        assertEquals("Pop Hits", String.valueOf(harness.notification().extras.getCharSequence(Notification.EXTRA_TITLE)));

        // The server's playlist moves on a song; the next poll, 20 s later, brings it.
        String first = song(2);
        System.setProperty(ApiServer.CLOCK_OFFSET, "60000");
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
            harness.pumpUntil(() -> !first.equals(text(harness.notification())));
        } finally {
            System.clearProperty(ApiServer.CLOCK_OFFSET);
        }
        assertEquals(song(2), text(harness.notification()));
        assertNotEquals(first, song(2));
        assertTrue(harness.isPlaying(stream));
    }

    private static String stream(int radioId) {
        return PlayerHarness.stream(BaseApplication.getRadioById(radioId).getUrl64kAac());
    }

    private void mediaKey(int keyCode) {
        harness.app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, keyCode)));
    }

    @Test
    public void pauseAndNextFromTheNotificationAndFromMediaKeys() throws Exception {
        for (int radioId = 2; radioId <= 4; radioId++) {
            PlayerHarness.playable(stream(radioId));
        }
        PlayerManager.getInstance().play(BaseApplication.getRadioById(2));
        harness.pumpUntil(() -> harness.isPlaying(stream(2)));

        // Actions: previous, play/pause, next.
        harness.notification().actions[1].actionIntent.send();
        harness.pumpUntil(() -> PlayerManager.getInstance().getPlaybackState() == PlaybackStateCompat.STATE_PAUSED);
        assertEquals(ShadowMediaPlayer.State.PAUSED, harness.mediaPlayer().getState());
        harness.notification().actions[2].actionIntent.send();
        harness.pumpUntil(() -> harness.isPlaying(stream(3)));
        assertEquals("Chill Out", String.valueOf(harness.notification().extras.getCharSequence(Notification.EXTRA_TITLE)));

        mediaKey(KeyEvent.KEYCODE_MEDIA_PAUSE);
        harness.pumpUntil(() -> PlayerManager.getInstance().getPlaybackState() == PlaybackStateCompat.STATE_PAUSED);
        assertEquals(ShadowMediaPlayer.State.PAUSED, harness.mediaPlayer().getState());
        mediaKey(KeyEvent.KEYCODE_MEDIA_NEXT);
        harness.pumpUntil(() -> harness.isPlaying(stream(4)));
        assertEquals(PlaybackStateCompat.STATE_PLAYING, PlayerManager.getInstance().getPlaybackState());
    }

    @Test
    public void podcastEpisodePlaysFromItsUrlAndSeeks() throws Exception {
        PodcastBrowser podcasts = new PodcastBrowser();
        podcasts.load(harness.app, loaded -> { });
        harness.pumpUntil(() -> podcasts.getState() == LoadState.INITIALIZED);
        PodcastEpisode episode = podcasts.getPodcasts().get(0).getEpisodes().get(1);
        PlayerHarness.playable(episode.getUrl());

        PlayerManager.getInstance().play(episode);
        harness.pumpUntil(() -> harness.isPlaying(episode.getUrl())
                && PlayerManager.getInstance().getPlaybackState() == PlaybackStateCompat.STATE_PLAYING);
        assertTrue(FavoritesManager.getInstance(harness.app).getReadEpisodeUrls().contains(episode.getUrl()));

        PlayerManager.getInstance().seekTo(120000);
        BaseApplication.getEventBus().register(this);
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            harness.pumpUntil(() -> progress != null && progress.getPosition() >= 120000);
        } finally {
            BaseApplication.getEventBus().unregister(this);
        }
        assertEquals(3600000, progress.getDuration());
        assertTrue(harness.mediaPlayer().getCurrentPositionRaw() >= 120000);
        assertEquals(ShadowMediaPlayer.State.STARTED, harness.mediaPlayer().getState());
    }

    @Test
    public void podcastsLoadedWithTheServerDownAreReportedNotLoaded() throws Exception {
        PodcastBrowser podcasts = new PodcastBrowser();
        boolean[] loaded = {false};
        ApiServer.stop();
        try {
            podcasts.load(harness.app, items -> loaded[0] = true);
            harness.pumpUntil(() -> loaded[0]);
        } finally {
            ApiServer.start();
        }
        assertEquals(LoadState.NON_INITIALIZED, podcasts.getState());
    }

    private PlayingProgressEvent progress;
    private int errors;

    @Subscribe
    public void onPlaying(PlayingEvent event) {
        errors += event.getState() == PlaybackStateCompat.STATE_ERROR ? 1 : 0;
    }

    @Test
    public void aStreamThatFailsIsReportedOnceAndAnotherRadioPlaysAfter() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream(4)), new ShadowMediaPlayer.MediaInfo(0, -1));
        PlayerHarness.playable(stream(2));
        BaseApplication.getEventBus().register(this);
        try {
            PlayerManager.getInstance().play(BaseApplication.getRadioById(4));
            harness.pumpUntil(() -> harness.mediaPlayer().getState() == ShadowMediaPlayer.State.PREPARING);
            // The stream answers 404: the platform's player reports an I/O error.
            harness.mediaPlayer().invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            for (int i = 0; i < 100 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        } finally {
            BaseApplication.getEventBus().unregister(this);
        }
        assertEquals(1, errors);
        assertEquals(PlaybackStateCompat.STATE_ERROR, PlayerManager.getInstance().getPlaybackState());

        PlayerManager.getInstance().play(BaseApplication.getRadioById(2));
        harness.pumpUntil(() -> harness.isPlaying(stream(2)));

        // It fails while playing: the notification offers play and can be swiped away.
        harness.mediaPlayer().invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        harness.pumpUntil(() -> PlayerManager.getInstance().getPlaybackState() == PlaybackStateCompat.STATE_ERROR);
        assertEquals(fr.synonia.nrj.R.drawable.ic_play_notif, harness.notification().actions[1].getIcon().getResId());
        assertEquals(0, harness.notification().flags & Notification.FLAG_ONGOING_EVENT);
    }

    @Subscribe
    public void onProgress(PlayingProgressEvent event) {
        progress = event;
    }
}
