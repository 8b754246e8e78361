package fr.synonia.nrj.services.player;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.R;
import fr.synonia.nrj.models.Playlist;
import fr.synonia.nrj.rest.ApiServiceFactory;
import fr.synonia.nrj.rest.MTSAPI;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Polls the now-playing data of every radio and keeps one playlist per radio. A watched radio (flag
 * true) also gets its full playlist fetched. Each start of the service polls once; the next poll is
 * an alarm that MetadatasBroadcastReceiver turns back into a start.
 */
public class MetadatasService extends Service {

    static final String ACTION_REFRESH = "fr.synonia.nrj.services.action.retrieving_playlist_action_start";

    private static final Map<Integer, Playlist> playlists = new ConcurrentHashMap<>();
    private static final Map<Integer, Boolean> watchedPlaylists = new ConcurrentHashMap<>();
    private static final Map<Integer, Integer> playlistSlots = new ConcurrentHashMap<>();
    private static volatile boolean stopped = true;
    private static MTSAPI api;

    /**
     * Watches the given radios (true: fetch the full playlist too) and starts polling.
     */
    public static void initRadios(Context context, Map<Integer, Boolean> radios) {
        for (Map.Entry<Integer, Boolean> radio : radios.entrySet()) {
            watchedPlaylists.put(radio.getKey(), radio.getValue());
            if (!playlists.containsKey(radio.getKey())) {
                Playlist playlist = new Playlist();
                playlist.setId(radio.getKey());
                playlists.put(radio.getKey(), playlist);
            }
        }
        context.startService(new Intent(context, MetadatasService.class).setAction(ACTION_REFRESH));
    }

    public static Playlist getPlaylist(int radioId) {
        return playlists.get(radioId);
    }

    public static Map<Integer, Playlist> getPlaylists() {
        return playlists;
    }

    public static Map<Integer, Boolean> getWatchedPlaylists() {
        return watchedPlaylists;
    }

    public static Map<Integer, Integer> getPlaylistSlots() {
        return playlistSlots;
    }

    public static boolean isStopped() {
        return stopped;
    }

    static void fetchPlaylist(PlaylistKey key) {
        Context context = BaseApplication.getAppContext();
        getApi(context).getPlaylist(context.getString(R.string.api_key), getVersion(context),
                context.getString(R.string.device_id), key.id, key.slot, new MetadatasService$2(key));
    }

    static void scheduleRefresh(MetadatasService service, Intent intent, int delay) {
        PendingIntent refresh = PendingIntent.getBroadcast(service, 0,
                new Intent(service, MetadatasBroadcastReceiver.class).setAction(intent.getAction()),
                PendingIntent.FLAG_UPDATE_CURRENT);
        ((AlarmManager) service.getSystemService(Context.ALARM_SERVICE))
                .set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + delay, refresh);
    }

    private static synchronized MTSAPI getApi(Context context) {
        if (api == null) {
            api = ApiServiceFactory.create2(MTSAPI.class).createService(context.getString(R.string.api_base_url));
        }
        return api;
    }

    private static Integer getVersion(Context context) {
        int version = context.getResources().getInteger(R.integer.version_major);
        return version >= 2 ? version : null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopped = false;
        if (intent != null) {
            getApi(this).getMetadatas(getString(R.string.api_key), getVersion(this), getString(R.string.device_id),
                    new MetadatasService$1(this, intent));
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        stopped = true;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
