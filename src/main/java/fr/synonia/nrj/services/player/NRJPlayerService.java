package fr.synonia.nrj.services.player;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.media.MediaBrowserCompat.MediaItem;
import android.support.v4.media.MediaBrowserServiceCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import com.squareup.otto.Subscribe;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.models.Media;
import fr.synonia.nrj.models.WebRadios;
import fr.synonia.nrj.models.events.PlayingEvent;
import fr.synonia.nrj.models.events.PlayingProgressEvent;
import fr.synonia.nrj.models.events.PlaylistChangedEvent;
import fr.synonia.nrj.player.PlayerManager;
import fr.synonia.nrj.services.player.browse.MediaMapper;
import fr.synonia.nrj.util.PicassoProvider;

import java.util.List;

/**
 * The player service: owns the media session, the local playback and its notification, serves the
 * browse tree to media browser clients (car, watch) and takes the action_* commands sent by
 * PlayerManager, the media keys and the noisy-audio receiver.
 */
public class NRJPlayerService extends MediaBrowserServiceCompat implements PlaybackController.PlaybackCallback {

    /** Start extra: the MediaMetadataCompat to play next (built by PlayerManager, with "__SOURCE__"). */
    public static final String EXTRA_METADATA = "metadata";
    /** Android Auto connection broadcast, with extra media_connection_status. */
    private static final String ACTION_MEDIA_STATUS = "com.google.android.gms.car.media.STATUS";

    private MediaSessionCompat mediaSession;
    private MediaSessionCallback sessionCallback;
    private PlaybackController playback;
    private MediaNotificationManager notificationHelper;
    private MediaTree mediaTree;
    private boolean mediaConnected;
    private List<MediaSessionCompat.QueueItem> queueItems;
    private int currentQueueIndex;
    private MediaMetadataCompat currentMetadata;
    private int state = PlaybackStateCompat.STATE_NONE;
    private final NRJPlayerService$2 mediaStatusReceiver = new NRJPlayerService$2(this);
    private final NRJPlayerService$1 artworkTarget = new NRJPlayerService$1(this);

    @Override
    public void onCreate() {
        super.onCreate();
        mediaSession = new MediaSessionCompat(this, "NRJPlayerService");
        setSessionToken(mediaSession.getSessionToken());
        sessionCallback = new MediaSessionCallback(this);
        mediaSession.setCallback(sessionCallback);
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        playback = new LocalPlayback(this);
        playback.setCallback(this);
        notificationHelper = new MediaNotificationManager(this);
        registerReceiver(mediaStatusReceiver, new IntentFilter(ACTION_MEDIA_STATUS));
        BaseApplication.getEventBus().register(this);
        PlayerManager.getInstance().setPlayer(getMediaController());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            MediaMetadataCompat metadata = intent.getParcelableExtra(EXTRA_METADATA);
            if (metadata != null) {
                currentMetadata = metadata;
            }
            String action = intent.getAction();
            if ("action_play_pause".equals(action)) {
                action = state == PlaybackStateCompat.STATE_PLAYING || state == PlaybackStateCompat.STATE_BUFFERING
                        ? "action_pause" : "action_play";
            }
            if ("action_play".equals(action)) {
                Media media = PlayerManager.getInstance().getCurrentMedia();
                // Nothing loaded yet (a media key at start): the player front end builds the metadata.
                if (currentMetadata == null && media != null) {
                    PlayerManager.getInstance().play(media);
                } else if (currentMetadata != null) {
                    sessionCallback.onPlay();
                }
            } else if ("action_pause".equals(action)) {
                sessionCallback.onPause();
            } else if ("action_stop".equals(action)) {
                sessionCallback.onStop();
            } else if ("action_next".equals(action)) {
                sessionCallback.onSkipToNext();
            } else if ("action_previous".equals(action)) {
                sessionCallback.onSkipToPrevious();
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(mediaStatusReceiver);
        BaseApplication.getEventBus().unregister(this);
        PlayerManager.getInstance().setPlayer(null);
        playback.stop(false);
        updatePlaybackState(PlaybackStateCompat.STATE_STOPPED, null);
        notificationHelper.cancelNotification();
        mediaSession.release();
        super.onDestroy();
    }

    @Override
    public BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid, Bundle rootHints) {
        // A browser can connect before (or without) the car status broadcast.
        if (mediaTree == null) {
            mediaTree = new MediaTree(this);
        }
        return mediaTree.getBrowserRoot(clientPackageName, clientUid, rootHints);
    }

    @Override
    public void onLoadChildren(@NonNull String parentId, @NonNull Result<List<MediaItem>> result) {
        mediaTree.loadChildren(parentId, result);
    }

    public MediaControllerCompat getMediaController() {
        return mediaSession.getController();
    }

    /**
     * The current radio's song changed: its metadata is rebuilt, keeping the stream being played.
     */
    @Subscribe
    public void onPlaylistChanged(PlaylistChangedEvent event) {
        Media media = PlayerManager.getInstance().getCurrentMedia();
        if (media instanceof WebRadios && currentMetadata != null
                && "CUSTOM_MEDIA_TYPE_WEBRADIO".equals(currentMetadata.getString("CUSTOM_MEDIA_TYPE_WEBRADIO"))) {
            currentMetadata = new MediaMetadataCompat.Builder(MediaMapper.toMetadata((WebRadios) media))
                    .putString("__SOURCE__", currentMetadata.getString("__SOURCE__"))
                    .build();
            showMetadata();
            if (state == PlaybackStateCompat.STATE_PLAYING || state == PlaybackStateCompat.STATE_PAUSED) {
                notificationHelper.showNotification(currentMetadata);
            }
        }
    }

    private void showMetadata() {
        mediaSession.setMetadata(currentMetadata);
        String artwork = currentMetadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI);
        if (TextUtils.isEmpty(artwork)) {
            artwork = currentMetadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI);
        }
        if (!TextUtils.isEmpty(artwork)) {
            PicassoProvider.getPicasso(this).load(artwork).into(artworkTarget);
        }
    }

    private void updatePlaybackState(int newState, String error) {
        state = newState;
        PlaybackStateCompat.Builder builder = new PlaybackStateCompat.Builder()
                .setActions(PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE
                        | PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_STOP
                        | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                        | PlaybackStateCompat.ACTION_SEEK_TO | PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID
                        | PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH)
                .setState(newState, playback.getCurrentPosition(), 1.0f, SystemClock.elapsedRealtime());
        if (error != null) {
            builder.setErrorMessage(error);
        }
        mediaSession.setPlaybackState(builder.build());
        BaseApplication.getEventBus().post(new PlayingEvent(newState));
        if (currentMetadata != null && (newState == PlaybackStateCompat.STATE_PLAYING
                || newState == PlaybackStateCompat.STATE_PAUSED || newState == PlaybackStateCompat.STATE_BUFFERING
                || newState == PlaybackStateCompat.STATE_ERROR)) {
            notificationHelper.showNotification(currentMetadata);
        }
    }

    // PlaybackController.PlaybackCallback

    /** The media played to its end. */
    @Override
    public void onCompletion() {
        sessionCallback.onStop();
    }

    @Override
    public void onPlaybackStatusChanged(int state) {
        updatePlaybackState(state, null);
    }

    @Override
    public void onError(String error) {
        // The failed player is released first: asked for its position in its error state, it would
        // report another error, and the next play starts a new one.
        playback.stop(false);
        updatePlaybackState(PlaybackStateCompat.STATE_ERROR, error);
    }

    /** Progress tick, every second while playing: the playback position in ms. */
    @Override
    public void onProgress(int position) {
        BaseApplication.getEventBus().post(new PlayingProgressEvent(position, playback.getDuration()));
    }

    // Accessors for MediaSessionCallback and the NRJPlayerService$n classes

    static MediaSessionCompat getMediaSession(NRJPlayerService service) {
        return service.mediaSession;
    }

    static MediaTree getMediaTree(NRJPlayerService service) {
        return service.mediaTree;
    }

    static void setMediaTree(NRJPlayerService service, MediaTree mediaTree) {
        service.mediaTree = mediaTree;
    }

    static boolean isMediaConnected(NRJPlayerService service) {
        return service.mediaConnected;
    }

    static void setMediaConnected(NRJPlayerService service, boolean connected) {
        service.mediaConnected = connected;
    }

    static List<MediaSessionCompat.QueueItem> getQueueItems(NRJPlayerService service) {
        return service.queueItems;
    }

    static void setQueueItems(NRJPlayerService service, List<MediaSessionCompat.QueueItem> queueItems) {
        service.queueItems = queueItems;
    }

    static int getCurrentQueueIndex(NRJPlayerService service) {
        return service.currentQueueIndex;
    }

    static void setCurrentQueueIndex(NRJPlayerService service, int index) {
        service.currentQueueIndex = index;
    }

    static void incrementQueueIndex(NRJPlayerService service) {
        service.currentQueueIndex++;
    }

    static void decrementQueueIndex(NRJPlayerService service) {
        service.currentQueueIndex--;
    }

    static MediaMetadataCompat getCurrentMetadata(NRJPlayerService service) {
        return service.currentMetadata;
    }

    static void setCurrentMetadata(NRJPlayerService service, MediaMetadataCompat metadata) {
        service.currentMetadata = metadata;
    }

    static void setPlaybackState(NRJPlayerService service, int state) {
        service.updatePlaybackState(state, null);
    }

    /**
     * Keeps the service started while it plays (clients may unbind) and shows what is about to play.
     */
    static void prepareForPlayback(NRJPlayerService service) {
        service.startService(new Intent(service, NRJPlayerService.class));
        if (service.currentMetadata != null) {
            service.showMetadata();
        }
    }

    static boolean handleMediaButtonEvent(NRJPlayerService service, Intent mediaButtonIntent) {
        new MediaButtonReceiver().onReceive(service, mediaButtonIntent);
        return true;
    }

    static PlaybackController getPlayback(NRJPlayerService service) {
        return service.playback;
    }

    static MediaNotificationManager getNotificationHelper(NRJPlayerService service) {
        return service.notificationHelper;
    }
}
