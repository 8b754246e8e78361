package fr.synonia.nrj.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.github.pwittchen.networkevents.library.ConnectivityStatus;
import com.google.android.gms.cast.MediaInfo;
import com.github.pwittchen.networkevents.library.NetworkEvents;
import com.github.pwittchen.networkevents.library.event.ConnectivityChanged;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.R;
import fr.synonia.nrj.cast.CastController;
import fr.synonia.nrj.models.Media;
import fr.synonia.nrj.models.Metadata;
import fr.synonia.nrj.models.Mixtape;
import fr.synonia.nrj.models.PlayingItem;
import fr.synonia.nrj.models.Playlist;
import fr.synonia.nrj.models.PodcastEpisode;
import fr.synonia.nrj.models.WebRadios;
import fr.synonia.nrj.models.events.AlarmPlayEvent;
import fr.synonia.nrj.models.events.MiniPlayerEvent;
import fr.synonia.nrj.models.events.PlayerFallBackEvent;
import fr.synonia.nrj.models.events.PlayingEvent;
import fr.synonia.nrj.models.events.PlayingProgressEvent;
import fr.synonia.nrj.models.events.SkipToNextEvent;
import fr.synonia.nrj.models.events.SkipToPreviousEvent;
import fr.synonia.nrj.rest.ApiServiceFactory;
import fr.synonia.nrj.rest.MTSAPI;
import fr.synonia.nrj.services.player.MetadatasService;
import fr.synonia.nrj.services.player.NRJPlayerService;
import fr.synonia.nrj.services.player.browse.MediaMapper;
import fr.synonia.nrj.util.FavoritesManager;
import fr.synonia.nrj.util.RadioStreams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Front end of the player for the screens: chooses what plays (for a radio, which of its streams)
 * and sends it to NRJPlayerService, and keeps the playback state the service reports on the bus.
 */
public class PlayerManager {

    private static PlayerManager instance;
    private static SleepTimer sleepTimer;

    private Media currentMedia;
    private int playbackState = PlaybackStateCompat.STATE_NONE;
    private int duration;
    /** Position in the radio's next URLs, null for its live streams. */
    private Integer nextUrlIndex;
    /** Position in the radio's stream list, moved on when a stream fails. */
    private int urlIndex;
    private ProgressCallback progressCallback;
    private MediaControllerCompat player;
    private MTSAPI api;

    private PlayerManager() {
        Bus bus = BaseApplication.getEventBus();
        bus.register(this);
        new NetworkEvents(BaseApplication.getAppContext(), new PlayerManager$1(this, bus)).register();
    }

    public static synchronized PlayerManager getInstance() {
        if (instance == null) {
            instance = new PlayerManager();
        }
        return instance;
    }

    static Context getContext(PlayerManager playerManager) {
        return BaseApplication.getAppContext();
    }

    /**
     * Replaces the sleep timer, cancelling the running one; null cancels it.
     */
    public static void setSleepTimer(SleepTimer timer) {
        if (sleepTimer != null && sleepTimer != timer) {
            sleepTimer.cancel();
        }
        sleepTimer = timer;
    }

    /**
     * Starts the player service (media session, media keys) and selects the media when given.
     */
    public void load(Media media) {
        if (media != null) {
            setMedia(media);
        }
        Context context = BaseApplication.getAppContext();
        context.startService(new Intent(context, NRJPlayerService.class));
    }

    public void setMedia(Media media) {
        currentMedia = media;
    }

    public void play(Media media) {
        playMedia(media, false, BaseApplication.getAppContext());
    }

    public void playMedia(Media media, boolean openPlayer, Context context) {
        MediaMetadataCompat metadata;
        if (media instanceof WebRadios) {
            playRadio((WebRadios) media, openPlayer, context);
            return;
        } else if (media instanceof PodcastEpisode) {
            FavoritesManager.getInstance(context).addReadEpisode((PodcastEpisode) media);
            metadata = MediaMapper.toMetadata((PodcastEpisode) media);
        } else if (media instanceof Mixtape) {
            metadata = MediaMapper.toMetadata((Mixtape) media);
        } else {
            return;
        }
        currentMedia = media;
        start(context, metadata, openPlayer);
    }

    public void playRadio(WebRadios radio, boolean openPlayer, Context context) {
        if (!(currentMedia instanceof WebRadios) || ((WebRadios) currentMedia).getRadioId() != radio.getRadioId()) {
            nextUrlIndex = null;
        }
        urlIndex = 0;
        currentMedia = radio;
        BaseApplication.setCurrentRadio(radio);
        // The radio played gets its whole playlist fetched, the others only their current song.
        Map<Integer, Boolean> watched = new HashMap<>();
        for (Integer radioId : MetadatasService.getWatchedPlaylists().keySet()) {
            watched.put(radioId, false);
        }
        watched.put(radio.getRadioId(), true);
        MetadatasService.initRadios(context, watched);
        playStream(context, openPlayer);
    }

    private void playStream(Context context, boolean openPlayer) {
        WebRadios radio = (WebRadios) currentMedia;
        PlayingItem item = RadioStreams.getPlayingItem(radio, nextUrlIndex, urlIndex);
        if (item == null) {
            return;
        }
        start(context, new MediaMetadataCompat.Builder(MediaMapper.toMetadata(radio))
                .putString("__SOURCE__", item.getUrl())
                .build(), openPlayer);
    }

    private void start(Context context, MediaMetadataCompat metadata, boolean openPlayer) {
        // While a Cast device is selected, radios and podcasts play there (mixtapes are local files); the
        // player service still takes the metadata (no action), so a play once the device is left plays it here.
        boolean local = currentMedia instanceof Mixtape || !CastController.getInstance().load(new MediaInfo.Builder(
                metadata.getString("__SOURCE__")).setContentType("audio/mpeg").build());
        context.startService(new Intent(context, NRJPlayerService.class).setAction(local ? "action_play" : null)
                .putExtra(NRJPlayerService.EXTRA_METADATA, metadata));
        BaseApplication.getEventBus().post(new MiniPlayerEvent(true, openPlayer));
    }

    /**
     * A radio with next URLs goes to its next track, another radio to the next radio of the list, an
     * episode to the next episode of its podcast.
     */
    public void playNext() {
        if (currentMedia instanceof WebRadios) {
            WebRadios radio = (WebRadios) currentMedia;
            if (radio.hasNext()) {
                nextUrlIndex = nextUrlIndex == null || nextUrlIndex + 1 >= radio.getNextAACURLs().size() ? 0 : nextUrlIndex + 1;
                urlIndex = 0;
                playStream(BaseApplication.getAppContext(), false);
            } else {
                playRadio(getRadio(radio, 1), false, BaseApplication.getAppContext());
            }
        } else if (currentMedia instanceof PodcastEpisode && ((PodcastEpisode) currentMedia).getPodcast() != null) {
            play(getEpisode((PodcastEpisode) currentMedia, 1));
        }
    }

    public void playPrevious() {
        if (currentMedia instanceof WebRadios) {
            playRadio(getRadio((WebRadios) currentMedia, -1), false, BaseApplication.getAppContext());
        } else if (currentMedia instanceof PodcastEpisode && ((PodcastEpisode) currentMedia).getPodcast() != null) {
            play(getEpisode((PodcastEpisode) currentMedia, -1));
        }
    }

    /** The episode that many places after the given one (found by URL) in its podcast, wrapping around. */
    private PodcastEpisode getEpisode(PodcastEpisode episode, int offset) {
        ArrayList<PodcastEpisode> episodes = episode.getPodcast().getEpisodes();
        int index = 0;
        for (int i = 0; i < episodes.size(); i++) {
            if (TextUtils.equals(episodes.get(i).getUrl(), episode.getUrl())) {
                index = i;
            }
        }
        PodcastEpisode next = episodes.isEmpty() ? episode : episodes.get((index + offset + episodes.size()) % episodes.size());
        next.setPodcast(episode.getPodcast());
        return next;
    }

    /** The radio that many places after the given one in the radio list, wrapping around. */
    private WebRadios getRadio(WebRadios radio, int offset) {
        ArrayList<WebRadios> radios = BaseApplication.getWebRadios();
        int index = 0;
        for (int i = 0; i < radios.size(); i++) {
            if (radios.get(i).getRadioId() == radio.getRadioId()) {
                index = i;
            }
        }
        return radios.isEmpty() ? radio : radios.get((index + offset + radios.size()) % radios.size());
    }

    public void pause() {
        send("action_pause");
    }

    public void stop() {
        if (!CastController.getInstance().stop()) {
            send("action_stop");
        }
    }

    private void send(String action) {
        Context context = BaseApplication.getAppContext();
        context.startService(new Intent(context, NRJPlayerService.class).setAction(action));
    }

    /**
     * Plays the current radio again with the stream the quality setting now selects.
     */
    public void reset() {
        if (currentMedia instanceof WebRadios && (playbackState == PlaybackStateCompat.STATE_PLAYING
                || playbackState == PlaybackStateCompat.STATE_BUFFERING)) {
            urlIndex = 0;
            playStream(BaseApplication.getAppContext(), false);
        }
    }

    public void seekTo(int position) {
        if (player != null) {
            player.getTransportControls().seekTo(position);
        }
    }

    public Media getCurrentMedia() {
        return currentMedia;
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public boolean isPlaying() {
        return playbackState == PlaybackStateCompat.STATE_PLAYING;
    }

    /** Duration of the podcast or mixtape playing, in ms. */
    public int getDuration() {
        return duration;
    }

    /** HD logos are for dense screens. */
    public boolean isHdLogoEnabled() {
        return BaseApplication.getAppContext().getResources().getDisplayMetrics().densityDpi >= DisplayMetrics.DENSITY_XHIGH;
    }

    /** The player session's controller, null until the player service runs. */
    public MediaControllerCompat getPlayer() {
        return player;
    }

    public void setPlayer(MediaControllerCompat player) {
        this.player = player;
    }

    public void setProgressCallback(ProgressCallback progressCallback) {
        this.progressCallback = progressCallback;
    }

    public void likeSong() {
        Metadata metadata = getCurrentSong();
        if (metadata != null) {
            Context context = BaseApplication.getAppContext();
            getApi().likeSong(context.getString(R.string.api_key), getVersion(context), context.getString(R.string.device_id),
                    metadata.getSg(), new PlayerManager$2(this, metadata));
        }
    }

    public void unlikeSong() {
        Metadata metadata = getCurrentSong();
        if (metadata != null) {
            Context context = BaseApplication.getAppContext();
            getApi().unlikeSong(context.getString(R.string.api_key), getVersion(context), context.getString(R.string.device_id),
                    metadata.getSg(), new PlayerManager$3(this, metadata));
        }
    }

    private Metadata getCurrentSong() {
        if (!(currentMedia instanceof WebRadios)) {
            return null;
        }
        Playlist playlist = MetadatasService.getPlaylist(((WebRadios) currentMedia).getRadioId());
        return playlist != null ? playlist.getCurrentMetadata() : null;
    }

    private MTSAPI getApi() {
        if (api == null) {
            api = ApiServiceFactory.create2(MTSAPI.class).createService(BaseApplication.getAppContext().getString(R.string.api_base_url));
        }
        return api;
    }

    private static Integer getVersion(Context context) {
        int version = context.getResources().getInteger(R.integer.version_major);
        return version >= 2 ? version : null;
    }

    /** The notification was swiped away (it can be only while paused). */
    public void onNotificationDeleted() {
        stop();
    }

    /** None of the radio's streams could be played. */
    public void onStreamUnavailable(Activity activity) {
        stop();
        Toast.makeText(activity, R.string.player_stream_unavailable, Toast.LENGTH_LONG).show();
    }

    @Subscribe
    public void onPlaying(PlayingEvent event) {
        playbackState = event.getState();
    }

    @Subscribe
    public void onPlayingProgress(PlayingProgressEvent event) {
        duration = event.getDuration();
        if (progressCallback != null) {
            progressCallback.onProgress(event.getPosition());
        }
    }

    @Subscribe
    public void onSkipToNext(SkipToNextEvent event) {
        playNext();
    }

    @Subscribe
    public void onSkipToPrevious(SkipToPreviousEvent event) {
        playPrevious();
    }

    /** The stream failed: the radio's next stream is tried. */
    @Subscribe
    public void onPlayerFallBack(PlayerFallBackEvent event) {
        if (currentMedia instanceof WebRadios) {
            urlIndex++;
            playStream(BaseApplication.getAppContext(), false);
        }
    }

    /** An alarm rang (the splash opens the ringing screen): the radio chosen in the alarm settings plays. */
    @Subscribe
    public void onAlarmPlay(AlarmPlayEvent event) {
        WebRadios radio = BaseApplication.getRadioById(FavoritesManager.getInstance(BaseApplication.getAppContext()).getAlarmRadioId());
        play(radio != null ? radio : BaseApplication.getMainWebRadio());
    }

    /** Back online after the radio failed: it is played again. */
    @Subscribe
    public void onConnectivityChanged(ConnectivityChanged event) {
        if (event.getConnectivityStatus() != ConnectivityStatus.OFFLINE && currentMedia instanceof WebRadios
                && playbackState == PlaybackStateCompat.STATE_ERROR) {
            playRadio((WebRadios) currentMedia, false, BaseApplication.getAppContext());
        }
    }

    /**
     * Position of the podcast or mixtape playing, in ms, every second.
     */
    public interface ProgressCallback {
        void onProgress(int progress);
    }
}
