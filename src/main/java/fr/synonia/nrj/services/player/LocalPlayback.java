/*
 * Plays one media item at a time for the owning player service and keeps audio focus, the
 * noisy-audio receiver, a Wi-Fi lock and progress ticks in step with the playback state.
 * play(metadata) records the source and media type, requests focus, creates or reuses a player and
 * starts asynchronous preparation. onPrepared then calls syncPlayerState, which applies the focus
 * state (volume, pause or stop, or start) and reports to the callback. For web radio on a
 * MediaPlayerWrapper, the player reads from a loopback port served by an IcyProxyThread, which
 * fetches the remote stream, forwards audio bytes, strips ICY metadata blocks and broadcasts when
 * one arrives. The fields state, position, playPending and audioFocus are shared by all these
 * paths, and the proxy thread reads state to know when to end.
 */
package fr.synonia.nrj.services.player;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.R;
import fr.synonia.nrj.models.events.PlayerFallBackEvent;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;

/**
 * A class that implements local media playback using {@link android.media.MediaPlayer}
 */



@SuppressLint("InlinedApi")
class LocalPlayback implements AudioManager.OnAudioFocusChangeListener,
        BasePlayer.OnCompletionListener, BasePlayer.OnErrorListener, BasePlayer.OnPreparedListener,
        BasePlayer.OnSeekCompleteListener, PlaybackController {

    // The volume we set the media player to when we lose audio focus, but are allowed to reduce
    // the volume instead of stopping playback.
    public final static float VOLUME_DUCK = 0.2f;
    // The volume we set the media player when we have audio focus.
    public final static float VOLUME_NORMAL = 1.0f;
    // we don't have audio focus, and can't duck (play at a low volume)
    private final static int AUDIO_NO_FOCUS_NO_DUCK = 0;
    // we don't have focus, but can duck (play at a low volume)
    private final static int AUDIO_NO_FOCUS_CAN_DUCK = 1;
    // we have full audio focus
    private final static int AUDIO_FOCUSED = 2;

    private final AudioManager audioManager;
    /**
     * Acquired at the end of play(metadata) and released by releaseResources and stop, so Wi-Fi
     * stays up while a stream is being prepared or played.
     */
    private final WifiManager.WifiLock wifiLock;
    /**
     * Owning service: the source of system services and resources, the context for receivers, and
     * the target of the pause intent.
     */
    private NRJPlayerService service;
    /**
     * Does not pause directly: it sends "action_pause" to the service so the pause goes through
     * the same path as other pause requests.
     */
    private BroadcastReceiver noisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {

                // isPrepared is true while a play request is pending or the player is playing; in
                // any other case there is nothing to pause.
                if (isPrepared()) {
                    Intent mpDataIntent = new Intent(context, NRJPlayerService.class);
                    mpDataIntent.setAction("action_pause");
                    service.startService(mpDataIntent);
                }
            }
        }
    };
    /**
     * Compared in play(metadata) to detect a media change, which resets position and duration.
     */
    private volatile String currentMediaId;
    /**
     * Holds one of the three focus constants; changed only by requestAudioFocus, abandonAudioFocus
     * and onAudioFocusChange.
     */
    private int audioFocus = AUDIO_NO_FOCUS_NO_DUCK;
    /**
     * Null until createPlayer runs, and null again after releaseResources(true).
     */
    private BasePlayer player;
    /**
     * duration is cached when playback starts; state holds PlaybackStateCompat values and is also
     * read by the proxy thread.
     */
    private int duration, state;
    private PlaybackController.PlaybackCallback callback;
    /**
     * Guards against registering or unregistering the noisy receiver twice.
     */
    private volatile boolean receiverRegistered;
    private IntentFilter noisyFilter = new IntentFilter(AudioManager
            .ACTION_AUDIO_BECOMING_NOISY);
    /**
     * Set by play(metadata) and by a focus loss while playing; consumed by syncPlayerState once
     * focus allows playback.
     */
    private boolean playPending;
    /**
     * Bound to the thread that builds this object, so progress ticks run on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Only the latest proxy thread is tracked; play(metadata) and stop interrupt it before
     * dropping it.
     */
    private Thread proxyThread;
    /**
     * Trimmed source from the metadata; for jingles it holds a raw resource id written in decimal.
     */
    private String sourceUrl;
    private String mediaType;
    /**
     * Created by the first proxy thread that runs and reused by later ones, since it is only built
     * when null.
     */
    private ServerSocket serverSocket;

    /**
     * Last known position in ms; reported when there is no player and compared with the player
     * position on resume.
     */
    private volatile int position;
    /**
     * Reports the position every 1000 ms and reposts itself only while isPrepared, so ticks end on
     * their own once playback is neither pending nor playing.
     */
    Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (callback != null) {
                callback.onProgress(getCurrentPosition());
            }

            if (isPrepared()) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public LocalPlayback(NRJPlayerService service) {
        this.service = service;
        audioManager = (AudioManager) this.service.getSystemService(Context.AUDIO_SERVICE);
        WifiManager wifiManager = (WifiManager) this.service.getSystemService(Context.WIFI_SERVICE);
        // A full-mode lock, held for streaming and released in releaseResources and stop.
        wifiLock = wifiManager.createWifiLock(WifiManager
                .WIFI_MODE_FULL, "uAmp_lock");
    }

    /**
     * Follows 301 and 302 responses by recursing on the Location header and returns the first URL
     * that answers with any other code; for example A answering 302 with Location B, then B
     * answering 200, gives B.
     */
    public static String resolveRedirects(String url) throws IOException {
        HttpURLConnection urlConn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Automatic redirects are off so the status code and Location header of each hop can
            // be read here.
            urlConn.setInstanceFollowRedirects(false);
            urlConn.connect();
            // Opening the input stream forces the response; it is closed at once because only the
            // status and headers are needed.
            urlConn.getInputStream().close();
            if (urlConn.getResponseCode() == HttpURLConnection.HTTP_MOVED_PERM || urlConn
                    .getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP) {
                return resolveRedirects(urlConn.getHeaderField("Location"));
            }
        } finally {
            // Runs whether the recursion returns or throws, so each hop's connection is closed.
            urlConn.disconnect();
        }
        return url;
    }


    /**
     * With true the player is reset, released and dropped; with false it is kept so a paused item
     * can resume. The Wi-Fi lock is released in both cases.
     */
    private void releaseResources(boolean releaseMediaPlayer) {
        if (releaseMediaPlayer && player != null) {
            player.reset();
            player.release();
            // A released player cannot be used again: the next play creates a new one.
            player = null;
        }

        if (wifiLock.isHeld()) {
            wifiLock.release();
        }
    }

    /**
     * Relies on mediaType having been set by play(metadata). On API 16 and above, web radio uses a
     * WebRadioPlayer; every other case gets a new MediaPlayerWrapper. An existing player is reset
     * before being replaced or reused.
     */
    private void createPlayer() {
        if (player != null) {
            player.reset();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && mediaType.equals
                ("CUSTOM_MEDIA_TYPE_WEBRADIO")) {
            if (!(player instanceof WebRadioPlayer)) {
                player = null;
                player = new WebRadioPlayer(service, sourceUrl);
            } else {
                // A reused WebRadioPlayer keeps the listeners it was given when it was created, so
                // nothing more is done here.
                return;
            }

        } else {
            player = null;
            player = new MediaPlayerWrapper(service);
        }
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnSeekCompleteListener(this);
    }

    /**
     * Try to get the system audio focus.
     */
    private void requestAudioFocus() {
        // No request is made when focus is already held; if the system refuses, audioFocus stays
        // as it was.
        if (audioFocus != AUDIO_FOCUSED) {
            int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                audioFocus = AUDIO_FOCUSED;
            }
        }
    }

    /**
     * Give up the audio focus.
     */
    private void abandonAudioFocus() {
        if (audioFocus == AUDIO_FOCUSED) {
            // The state only drops to no focus when the system grants the abandon request.
            if (audioManager.abandonAudioFocus(this) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                audioFocus = AUDIO_NO_FOCUS_NO_DUCK;
            }
        }
    }

    private void registerNoisyReceiver() {
        if (!receiverRegistered) {
            service.registerReceiver(noisyReceiver, noisyFilter);
            receiverRegistered = true;
        }
    }

    private void unregisterNoisyReceiver() {
        if (receiverRegistered) {
            // The system may already have dropped the receiver; the flag is cleared either way.
            try {
                service.unregisterReceiver(noisyReceiver);
            } catch (IllegalArgumentException e) {
                // receiver was not registered
            }

            receiverRegistered = false;
        }
    }

    /**
     * Reconfigures MediaPlayer according to audio focus settings and
     * starts/restarts it. This method
     * starts/restarts the MediaPlayer respecting the current audio focus state. So if
     * we have focus, it will play
     * normally; if we don't have focus, it will either leave the MediaPlayer paused or set
     * it to quiet
     * volumes, depending on what is allowed by the current focus settings.
     */
    private void syncPlayerState() {
        // Without focus, web radio is stopped outright, which releases the player and ends the
        // proxy, while other media are paused so their position is kept.
        if (audioFocus == AUDIO_NO_FOCUS_NO_DUCK) {
            // If we don't have audio focus and can't duck, we have to pause,
            if (state == PlaybackStateCompat.STATE_PLAYING) {
                // we stop radio web playing
                if (mediaType.equals("CUSTOM_MEDIA_TYPE_WEBRADIO")) {
                    stop(true);
                } else {
                    pause();
                }
            }

        } else { // we have audio focus:
            if (audioFocus == AUDIO_NO_FOCUS_CAN_DUCK) {
                if (player != null) {
                    player.setVolume(VOLUME_DUCK, VOLUME_DUCK); // we'll be
                    // relatively quiet
                }
            } else {
                if (player != null) {
                    player.setVolume(VOLUME_NORMAL, VOLUME_NORMAL); // we can
                    // be loud again
                }
            }

            // If we were playing when we lost focus, we need to resume playing.
            if (playPending) {
                // Resumes only when a player exists and is not already playing.
                if (player != null && state != PlaybackStateCompat.STATE_PLAYING) {


                    // Equal positions mean the player is where it was left, so it starts directly:
                    // after a pause at 42000 ms both read 42000, and after a fresh prepare both
                    // read 0.
                    if (position == player.getCurrentPosition()) {
                        player.start();
                        // Read only once the player has started.
                        duration = player.getDuration();
                        startProgressUpdates();
                        state = PlaybackStateCompat.STATE_PLAYING;

                    } else {
                        // A live stream cannot seek, so web radio gets its source set again; other
                        // media seek to the saved position and wait in BUFFERING until
                        // onSeekComplete starts them.
                        if (mediaType.equals("CUSTOM_MEDIA_TYPE_WEBRADIO")) {
                            try {
                                player.setDataSourceFromPath(sourceUrl);
                                player.prepareAsync();
                                player.start();
                                state = PlaybackStateCompat.STATE_PLAYING;
                            } catch (IOException e) {
                                Crashlytics.logException(e);
                            }
                        } else {
                            player.seekTo(position);
                            state = PlaybackStateCompat.STATE_BUFFERING;
                        }


                    }
                }
                // Cleared even when no player exists, so a pending resume is tried only once.
                playPending = false;
            }
        }
        // The callback hears the resulting state on every call, even when it did not change.
        if (callback != null) {
            callback.onPlaybackStatusChanged(state);
        }

    }

    /**
     * Reports at once, then every second through progressTask.
     */
    private void startProgressUpdates() {
        if (callback != null) {
            callback.onProgress(getCurrentPosition());
        }
        handler.postDelayed(progressTask, 1000);
    }

    private void stopProgressUpdates() {
        handler.removeCallbacks(progressTask);
    }

    @Override
    public void play() {

    }

    /**
     * Overrides the reported state without touching the player.
     */
    @Override
    public void setState(int newState) {
        state = newState;
    }

    @Override
    public void play(MediaMetadataCompat metadata) {

        if (metadata == null) {
            return;
        }
        // A missing or empty "__SOURCE__" keeps the previous sourceUrl.
        String source = metadata.getString("__SOURCE__");

        if (source != null && source.length() > 0) {
            sourceUrl = source.trim();
        }
        // The value is later compared with "CUSTOM_MEDIA_TYPE_WEBRADIO" and
        // "CUSTOM_MEDIA_TYPE_JINGLE"; anything else is played from sourceUrl as a path.
        mediaType = metadata.getString("CUSTOM_MEDIA_TYPE_WEBRADIO");
        playPending = true;
        requestAudioFocus();
        registerNoisyReceiver();

        String mediaId = metadata.getDescription().getMediaId();
        // TextUtils.equals treats two nulls as equal, so a null id repeated is not a change.
        boolean mediaChanged = !TextUtils.equals(mediaId, currentMediaId);
        if (mediaChanged) {
            position = 0;
            duration = 0;
            currentMediaId = mediaId;
        }

        // Resume path: paused, same media and a kept player go straight to syncPlayerState, which
        // with playPending set starts or seeks.
        if (state == PlaybackStateCompat.STATE_PAUSED && !mediaChanged && player != null) {
            syncPlayerState();
            return;
        } else {
            // Otherwise the Wi-Fi lock is released and the kept player is left for createPlayer to
            // reset or reuse.
            state = PlaybackStateCompat.STATE_STOPPED;
            releaseResources(false); // release everything except MediaPlayer
        }

        createPlayer();

        // Stays BUFFERING until onPrepared calls syncPlayerState.
        state = PlaybackStateCompat.STATE_BUFFERING;
        try {
            if (mediaType.equals("CUSTOM_MEDIA_TYPE_WEBRADIO")) {
                if (proxyThread != null) {
                    proxyThread.interrupt();
                    proxyThread = null;
                }
                if (player != null) {
                    if (player instanceof MediaPlayerWrapper) {
                        // Integer resource proxy_port; the proxy thread binds to the same value.
                        final int port = BaseApplication.getInstance().getResources().getInteger(R.integer
                                .proxy_port);

                        // The player connects to the loopback proxy; preparation is asynchronous,
                        // so the proxy's accept() is what takes that connection.
                        player.setDataSourceFromPath("http://127.0.0.1:" + port);
                        player.prepareAsync();
                        proxyThread = new Thread(new IcyProxyThread());
                        proxyThread.start();
                    } else if (player instanceof WebRadioPlayer) {
                        // WebRadioPlayer reads the remote URL directly, without the proxy.
                        player.reset();
                        player.setDataSourceFromPath(sourceUrl);
                        player.prepareAsync();
                    }
                }
            } else if (mediaType.equals("CUSTOM_MEDIA_TYPE_JINGLE")) {
                // The raw resource named by sourceUrl is played through its file descriptor and
                // its offset and length within the package.
                AssetFileDescriptor afd = service.getResources().openRawResourceFd(Integer
                        .valueOf(sourceUrl));
                player.reset();
                player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd
                        .getDeclaredLength());
                player.prepareAsync();
            } else {
                player.reset();
                player.setDataSourceFromPath(sourceUrl);
                player.prepareAsync();
            }
        } catch (IOException ex) {
            // Failures are only logged; state stays BUFFERING and the callback is still notified
            // below.
            Crashlytics.logException(ex);
        } catch (IllegalStateException ex) {
            Crashlytics.logException(ex);
        }
        wifiLock.acquire();

        if (callback != null) {
            callback.onPlaybackStatusChanged(state);
        }

    }

    /**
     * Completion is forwarded as is; state is not changed here.
     */
    @Override
    public void onCompletion(BasePlayer player) {
        if (callback != null) {
            callback.onCompletion();
        }
    }

    @Override
    public boolean isPlaying() {
        return true;
    }

    @Override
    public void setCallback(PlaybackCallback callback) {
        this.callback = callback;
    }

    @Override
    public void stop(boolean notifyCallback) {

        // Interrupting and setting STOPPED first lets the proxy loop see STOPPED and leave before
        // resources go.
        if (proxyThread != null && proxyThread.isAlive()) {
            proxyThread.interrupt();
        }
        proxyThread = null;
        state = PlaybackStateCompat.STATE_STOPPED;
        stopProgressUpdates();
        if (notifyCallback && callback != null) {
            callback.onPlaybackStatusChanged(state);
        }
        // Zeroed so the next play of any item starts from the beginning.
        position = 0;
        abandonAudioFocus();
        unregisterNoisyReceiver();
        releaseResources(true);
        if (wifiLock.isHeld()) {
            wifiLock.release();
        }
    }

    @Override
    public boolean onError(BasePlayer player, int what, int extra) {

        if (what == MediaPlayer.MEDIA_ERROR_TIMED_OUT && extra == 1) {
            BaseApplication.getEventBus().post(new PlayerFallBackEvent());
        } else {
            if (callback != null) {
                callback.onError("MediaPlayer error " + what + " (" + extra + ")");
                return true;
            }
        }
        return true;
    }

    @Override
    public void onPrepared(BasePlayer player) {
        syncPlayerState();
    }

    @Override
    public void onSeekComplete(BasePlayer basePlayer) {
        position = basePlayer.getCurrentPosition();
        if (state == PlaybackStateCompat.STATE_BUFFERING) {
            player.start();
            state = PlaybackStateCompat.STATE_PLAYING;
        }

        if (callback != null) {
            callback.onPlaybackStatusChanged(state);
        }
    }

    @Override
    public boolean isPrepared() {
        // True from a play request until syncPlayerState consumes it, or while the player reports
        // playing.
        return playPending || (player != null && player.isPlaying());
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public void seekTo(int position) {
        if (player == null) {
            this.position = position;
        } else {
            if (player.isPlaying()) {
                state = PlaybackStateCompat.STATE_BUFFERING;
            }

            player.seekTo(position);
            if (callback != null) {
                callback.onPlaybackStatusChanged(state);
            }
        }

    }

    @Override
    public int getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : position;
    }

    @Override
    public void pause() {

        if (state == PlaybackStateCompat.STATE_PLAYING) {
            if (player != null && player.isPlaying()) {
                player.pause();
                // The saved position lets syncPlayerState start directly on resume instead of
                // seeking.
                position = player.getCurrentPosition();
                stopProgressUpdates();
            }
            releaseResources(false); // release everything except MediaPlayer
            abandonAudioFocus();
        }
        state = PlaybackStateCompat.STATE_PAUSED;

        if (callback != null) {
            callback.onPlaybackStatusChanged(state);
        }
        unregisterNoisyReceiver();

    }

    @Override
    public int getDuration() {
        return duration;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {

        if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            audioFocus = AUDIO_FOCUSED;
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS ||
                focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT ||
                focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
            boolean canDuck = focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK;
            audioFocus = canDuck ? AUDIO_NO_FOCUS_CAN_DUCK : AUDIO_NO_FOCUS_NO_DUCK;
            // If we are playing, we need to reset media player by calling syncPlayerState
            // with audioFocus properly set.
            if (state == PlaybackStateCompat.STATE_PLAYING && !canDuck) {
                // If we don't have audio focus and can't duck, we save the information that
                // we were playing, so that we can resume playback once we get the focus back.
                playPending = true;
            }
        }
        syncPlayerState();
    }

    private class IcyProxyThread extends Thread {

        /**
         * One-byte reads keep the count of audio bytes between metadata blocks exact.
         */
        byte[] readBuffer = new byte[1];

        /**
         * Reads one byte at a time until a blank line ends the headers, forwards them to the
         * player on Lollipop and above, and returns the icy-metaint value, or 32768 when absent;
         * for example "icy-metaint: 16000" splits on ':' into " 16000", giving 16000.
         */
        private int readIcyHeaders(BufferedInputStream in, BufferedOutputStream out) throws
                IOException {
            int metaint = 32768, icyEnds = 0;
            byte headers[] = new byte[32768];

            while (true) {
                // The check rebuilds the text from the whole buffer after each byte; unread slots
                // are still zero.
                if (new String(headers).contains("\r\n\r\n")) {
                    break;
                }
                in.read(headers, icyEnds, 1);
                icyEnds += 1;
            }

            /*
             send received headers through to the local player, only on Lollipop and above.
             */
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                out.write(headers, 0, icyEnds);
                out.flush();
            }
            String[] lines = new String(headers).split("\r\n");
            for (String s : lines) {
                if (s.contains("icy-metaint")) {
                    Log.i("LocalPlayback", "ICY : " + s);
                    return Integer.parseInt(s.split(":")[1].trim());
                }
            }

            return metaint;
        }

        /**
         * The first byte gives the block length in 16-byte units, so 3 means 48 bytes and 0 means
         * no metadata and null. The result is the first ';' field from its first quote, quotes
         * removed: "StreamTitle='Artist - Song';" gives "Artist - Song".
         */
        private String readIcyMetadata(BufferedInputStream in) throws IOException {

            int metaSize = in.read();
            metaSize = metaSize * 16;

            if (metaSize != 0) {
                byte metadata[] = new byte[metaSize];
                for (int i = 0; i != metaSize; i++) {
                    metadata[i] = (byte) in.read();
                }
                String metaString = new String(metadata).trim();
                String[] out = metaString.split(";");
                if (out != null) {
                    return out[0].substring(out[0].indexOf("'")).replace("'", "");
                } else {
                    return null;
                }
            }
            return null;
        }

        @Override
        public void run() {

            Socket remoteSocket = null;
            Socket localSocket = null;
            try {
                final int port = BaseApplication.getInstance().getResources().getInteger(R.integer
                        .proxy_port);

                if (serverSocket == null) {
                    serverSocket = new ServerSocket(port, 0, InetAddress.getByAddress(new byte[]{
                            127,
                            0,
                            0,
                            1}));
                }


                URL url = new URL(resolveRedirects(sourceUrl));

                // Port 80 is used when the URL names none.
                remoteSocket = new Socket(url.getHost(), url.getPort() != -1 ? url.getPort() : 80);

                OutputStream out = remoteSocket.getOutputStream();

                // The request line carries only the URL path, or "/" when the path is empty.
                String reqUrl = url.getPath().isEmpty() ? "/" : url.getPath();
                out.write(new StringBuilder().append("GET ").append(reqUrl).append(" HTTP/1.0\r\nuser-agent: ")
                        .append("REDSHIFT-ANDROID/1.0")
                        .append("\r\nIcy-MetaData: 1 \r\nConnection: keep-alive\r\n\r\n").toString().getBytes());

                // Blocks until the player opens its connection to the loopback port.
                localSocket = serverSocket.accept();

                BufferedOutputStream localOut = new BufferedOutputStream(localSocket
                        .getOutputStream(), 1024);

                BufferedInputStream in = new BufferedInputStream(remoteSocket.getInputStream());


                int metaint = readIcyHeaders(in, localOut);

                String metadata = null;
                int bytesReceived = 0;
                int len = 0;

                // Ends when another path sets STOPPED or ERROR, or when the remote stream ends.
                while (in != null && state != PlaybackStateCompat.STATE_STOPPED && state != PlaybackStateCompat.STATE_ERROR) {

                    while (((len = in.read(readBuffer)) != -1)) {
                        if (state == PlaybackStateCompat.STATE_STOPPED || state == PlaybackStateCompat.STATE_ERROR) {
                            break;
                        }

                        localOut.write(readBuffer, 0, len);
                        // Counts audio bytes since the last block; at metaint, for example 16000,
                        // the next byte is a metadata length, and that block is read here and
                        // never forwarded.
                        bytesReceived += 1;

                        if (bytesReceived == metaint) {
                            metadata = readIcyMetadata(in);
                            bytesReceived = 0;
                            // New ICY metadata received, notify MetadatasService.
                            if (metadata != null) {
                                Intent retrievePlaylist = new Intent(service, MetadatasBroadcastReceiver
                                        .class);
                                retrievePlaylist.setAction("fr.synonia.nrj.services.action.retrieving_playlist_action_start");
                                service.sendBroadcast(retrievePlaylist);
                            }
                        }
                    }
                    // End of the remote stream ends the relay.
                    if (len == -1) {
                        break;
                    }
                }

            } catch (Exception e) {
                // Any failure, including a refused bind or connection, is logged and ends the
                // thread.
                Crashlytics.logException(e);
            } finally {
                closeSocket(remoteSocket);
                closeSocket(localSocket);
            }
        }

        private void closeSocket(Socket socket) {
            // Close failures are ignored because the thread is ending either way.
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    // nothing more to do
                }
            }
        }
    }


}
