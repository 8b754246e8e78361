// Stand-in for Play Services' internal media control channel (not served). No Cast device is to be had, so
// the channel also plays the receiver's part: it keeps the media session (media loaded, player state,
// stream position in ms, which advances with the clock while playing). Each command is sent through
// send(); when that succeeds the receiver applies it on the main looper, answers the request with status
// 0 and reports the new status through onStatusUpdated(). A command other than load or a status request
// without a media session throws zzayr.
package com.google.android.gms.internal;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaStatus;

import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public abstract class zzayk {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Long, zzayt> pending = new HashMap<>();
    private long lastRequestId;
    private long mediaSessionId;
    private MediaInfo mediaInfo;
    private MediaStatus mediaStatus;
    private long statusTime;
    private int repeatMode;
    private long[] activeTrackIds;

    /** Sends request requestId to the receiver; false when it could not be sent (the request then fails through zzc). */
    protected abstract boolean send(long requestId) throws IOException;

    protected abstract void onStatusUpdated();

    public synchronized MediaStatus getMediaStatus() {
        return mediaStatus;
    }

    public synchronized long getApproximateStreamPosition() {
        if (mediaStatus == null) {
            return 0;
        }
        long position = mediaStatus.getStreamPosition();
        if (mediaStatus.getPlayerState() == MediaStatus.PLAYER_STATE_PLAYING) {
            position += (long) ((SystemClock.elapsedRealtime() - statusTime) * mediaStatus.getPlaybackRate());
        }
        long duration = getStreamDuration();
        return duration > 0 ? Math.min(position, duration) : position;
    }

    public synchronized long getStreamDuration() {
        return mediaInfo == null ? 0 : mediaInfo.getStreamDuration();
    }

    /** Load: a new media session starts playing (autoplay) or paused at the position. */
    public long zza(zzayt callback, MediaInfo media, boolean autoplay, long position, JSONObject customData) throws IOException {
        return request(callback, () -> {
            mediaSessionId++;
            mediaInfo = media;
            publish(autoplay ? MediaStatus.PLAYER_STATE_PLAYING : MediaStatus.PLAYER_STATE_PAUSED, position);
        });
    }

    /** Play. */
    public long zza(zzayt callback, JSONObject customData) throws IOException {
        checkSession();
        return request(callback, () -> publish(MediaStatus.PLAYER_STATE_PLAYING, getApproximateStreamPosition()));
    }

    /** Pause. */
    public long zzb(zzayt callback, JSONObject customData) throws IOException {
        checkSession();
        return request(callback, () -> publish(MediaStatus.PLAYER_STATE_PAUSED, getApproximateStreamPosition()));
    }

    /** Stop: the media session ends. */
    public long zzc(zzayt callback, JSONObject customData) throws IOException {
        checkSession();
        return request(callback, () -> {
            publish(MediaStatus.PLAYER_STATE_IDLE, 0);
            mediaInfo = null;
        });
    }

    /** Status request. */
    public long zza(zzayt callback) throws IOException {
        return request(callback, () -> {
        });
    }

    /** Active tracks. */
    public long zza(zzayt callback, long[] trackIds) throws IOException {
        checkSession();
        return request(callback, () -> {
            activeTrackIds = trackIds;
            publish(mediaStatus.getPlayerState(), getApproximateStreamPosition());
        });
    }

    /**
     * Queue update. The session's queue holds the one item loaded, so a jump to another item ends the
     * queue (the player goes idle); a repeat mode, when given, is kept.
     */
    public long zza(zzayt callback, int currentItemId, long position, MediaQueueItem[] items, int jump, Integer repeatMode,
                    JSONObject customData) throws IOException {
        checkSession();
        return request(callback, () -> {
            if (repeatMode != null) {
                this.repeatMode = repeatMode;
            }
            if (jump != 0) {
                publish(MediaStatus.PLAYER_STATE_IDLE, 0);
            } else {
                publish(mediaStatus.getPlayerState(), getApproximateStreamPosition());
            }
        });
    }

    /** The request could not be sent: it ends with this status code. */
    public void zzc(long requestId, int statusCode) {
        zzayt callback;
        synchronized (this) {
            callback = pending.remove(requestId);
        }
        if (callback != null) {
            callback.zza(requestId, statusCode, null);
        }
    }

    private void checkSession() {
        synchronized (this) {
            if (mediaInfo == null) {
                throw new zzayr();
            }
        }
    }

    private long request(zzayt callback, Runnable change) throws IOException {
        final long requestId;
        synchronized (this) {
            requestId = ++lastRequestId;
            pending.put(requestId, callback);
        }
        if (send(requestId)) {
            handler.post(() -> {
                synchronized (this) {
                    change.run();
                }
                zzc(requestId, 0);
                onStatusUpdated();
            });
        }
        return requestId;
    }

    private void publish(int playerState, long position) {
        mediaStatus = new MediaStatus(mediaInfo, mediaSessionId, 1, 1.0d, playerState, 0, position, 0, 1.0d, false,
                activeTrackIds, 0, 0, null, repeatMode, null, false, null, null);
        statusTime = SystemClock.elapsedRealtime();
    }
}
