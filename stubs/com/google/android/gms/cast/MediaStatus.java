// Stand-in for Play Services' cast MediaStatus (not served): the state of a receiver's media session as
// last reported (player state, stream position in ms, playback rate, the media loaded).
package com.google.android.gms.cast;

import android.os.Parcelable;

import java.util.List;

public final class MediaStatus {

    public static final Parcelable.Creator<MediaStatus> CREATOR = new zzag();

    public static final int PLAYER_STATE_IDLE = 1;
    public static final int PLAYER_STATE_PLAYING = 2;
    public static final int PLAYER_STATE_PAUSED = 3;

    private final MediaInfo mediaInfo;
    private final long mediaSessionId;
    private final int currentItemId;
    private final double playbackRate;
    private final int playerState;
    private final int idleReason;
    private final long streamPosition;
    private final long supportedMediaCommands;
    private final double volume;
    private final boolean muted;
    private final long[] activeTrackIds;
    private final int loadingItemId;
    private final int preloadedItemId;
    private final String customData;
    private final int repeatMode;
    private final List<MediaQueueItem> queueItems;
    private final boolean playingAd;
    private final AdBreakStatus adBreakStatus;
    private final VideoInfo videoInfo;

    public MediaStatus(MediaInfo mediaInfo, long mediaSessionId, int currentItemId, double playbackRate, int playerState,
                       int idleReason, long streamPosition, long supportedMediaCommands, double volume, boolean muted,
                       long[] activeTrackIds, int loadingItemId, int preloadedItemId, String customData, int repeatMode,
                       List<MediaQueueItem> queueItems, boolean playingAd, AdBreakStatus adBreakStatus,
                       VideoInfo videoInfo) {
        this.mediaInfo = mediaInfo;
        this.mediaSessionId = mediaSessionId;
        this.currentItemId = currentItemId;
        this.playbackRate = playbackRate;
        this.playerState = playerState;
        this.idleReason = idleReason;
        this.streamPosition = streamPosition;
        this.supportedMediaCommands = supportedMediaCommands;
        this.volume = volume;
        this.muted = muted;
        this.activeTrackIds = activeTrackIds;
        this.loadingItemId = loadingItemId;
        this.preloadedItemId = preloadedItemId;
        this.customData = customData;
        this.repeatMode = repeatMode;
        this.queueItems = queueItems;
        this.playingAd = playingAd;
        this.adBreakStatus = adBreakStatus;
        this.videoInfo = videoInfo;
    }

    public int getPlayerState() {
        return playerState;
    }

    public long getStreamPosition() {
        return streamPosition;
    }

    public double getPlaybackRate() {
        return playbackRate;
    }
}
