package fr.synonia.nrj.cast;

import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v7.media.MediaRouteSelector;
import android.support.v7.media.MediaRouter;
import android.util.Log;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.RemoteMediaPlayer;
import com.google.android.gms.common.api.GoogleApiClient;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.models.Mixtape;
import fr.synonia.nrj.models.events.PlayingEvent;
import fr.synonia.nrj.player.PlayerManager;

import java.io.IOException;
import java.util.Timer;

/**
 * Casts to the device chosen through MediaRouter. connect() listens for route changes
 * (CastRouteCallback); a selected Cast device gets an API client, and once it is connected the
 * receiver application is launched and the remote media player and the metadata channel are
 * attached. Remote player states reach the event bus through CastController$1.
 */
public class CastController implements CastConnectionListener {

    private static final String TAG = CastController.class.getSimpleName();
    private static final String APPLICATION_ID = CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID;

    private static CastController instance;

    Timer progressTimer = new Timer("progress", true);
    GoogleApiClient apiClient;
    private ProgressTimerTask progressTask;
    private RemoteMediaPlayer remoteMediaPlayer;
    private MetadataChannel metadataChannel;
    private final CastRouteCallback routeCallback = new CastRouteCallback(this);

    public static CastController getInstance() {
        if (instance == null) {
            instance = new CastController();
        }
        return instance;
    }

    static RemoteMediaPlayer getRemoteMediaPlayer(CastController castController) {
        return castController.remoteMediaPlayer;
    }

    static ProgressTimerTask getProgressTask(CastController castController) {
        return castController.progressTask;
    }

    static void setProgressTask(CastController castController, ProgressTimerTask progressTask) {
        castController.progressTask = progressTask;
    }

    public void connect() {
        MediaRouteSelector selector = new MediaRouteSelector.Builder()
                .addControlCategory(CastMediaControlIntent.categoryForCast(APPLICATION_ID))
                .build();
        MediaRouter.getInstance(BaseApplication.getAppContext())
                .addCallback(selector, routeCallback, MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY);
    }

    /** Whether a cast session is ready (radios and podcasts play on the device). */
    public boolean isCasting() {
        return remoteMediaPlayer != null;
    }

    /**
     * Plays the media on the Cast device; false when no cast session is ready.
     */
    public boolean load(MediaInfo mediaInfo) {
        if (remoteMediaPlayer == null) {
            return false;
        }
        // The local player stops (its stopped state is reported before the remote player's).
        if (PlayerManager.getInstance().getPlayer() != null) {
            PlayerManager.getInstance().getPlayer().getTransportControls().stop();
        }
        remoteMediaPlayer.load(apiClient, mediaInfo, true);
        return true;
    }

    /**
     * Pauses the media playing on the Cast device, else resumes it; false when no cast session is ready.
     */
    public boolean playPause(boolean playing) {
        if (remoteMediaPlayer == null) {
            return false;
        }
        if (playing) {
            remoteMediaPlayer.pause(apiClient);
        } else {
            remoteMediaPlayer.play(apiClient);
        }
        return true;
    }

    /**
     * Stops the media on the Cast device; false when no cast session is ready.
     */
    public boolean stop() {
        if (remoteMediaPlayer == null) {
            return false;
        }
        remoteMediaPlayer.stop(apiClient);
        return true;
    }

    void setCastDevice(CastDevice castDevice) {
        clearCastDevice();
        if (castDevice == null) {
            return;
        }
        Cast.CastOptions options = Cast.CastOptions.builder(castDevice, new CastController$2(this)).build();
        apiClient = new GoogleApiClient.Builder(BaseApplication.getAppContext())
                .addApi(Cast.API, options)
                .addConnectionCallbacks(new ApiConnectionCallbacks(this))
                .build();
        apiClient.connect();
    }

    void clearCastDevice() {
        if (progressTask != null) {
            progressTask.cancel();
            progressTimer.purge();
        }
        if (apiClient != null) {
            if (apiClient.isConnected()) {
                Cast.CastApi.stopApplication(apiClient);
            }
            apiClient.disconnect();
            apiClient = null;
        }
        boolean casting = isCasting();
        remoteMediaPlayer = null;
        metadataChannel = null;
        // The device's media no longer plays for the app (mixtapes play here, as CastController$1 leaves them).
        if (casting && !(PlayerManager.getInstance().getCurrentMedia() instanceof Mixtape)) {
            BaseApplication.getEventBus().post(new PlayingEvent(PlaybackStateCompat.STATE_STOPPED));
        }
    }

    @Override
    public void onApiConnected() {
        final GoogleApiClient client = apiClient;
        Cast.CastApi.launchApplication(client, APPLICATION_ID).setResultCallback(result -> {
            if (client == apiClient && result.getStatus().isSuccess()) {
                attachChannels(client);
            }
        });
    }

    private void attachChannels(GoogleApiClient client) {
        remoteMediaPlayer = new RemoteMediaPlayer();
        remoteMediaPlayer.setOnStatusUpdatedListener(new CastController$1(this));
        metadataChannel = new MetadataChannel(this);
        try {
            Cast.CastApi.setMessageReceivedCallbacks(client, metadataChannel.getNamespace(), metadataChannel);
        } catch (IOException e) {
            Log.w(TAG, "metadata channel", e);
        }
        remoteMediaPlayer.requestStatus(client);
    }
}
