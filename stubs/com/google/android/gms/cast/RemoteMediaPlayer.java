// Stand-in for Play Services' RemoteMediaPlayer (not served). Each command runs as a request task
// (RemoteMediaPlayer.zzb: src/main/java's zzay play, zzaz pause, zzba stop, zzbe status, zzas/zzar queue
// next/previous, zzau repeat mode, zzaj active tracks; load is written here) on the media channel
// (internal.zzayk), which stands in for the receiver too. The channel sends through zza with the client the
// task set: a client that is not connected fails the request through zzbf. Status changes reach the
// OnStatusUpdatedListener on the main looper.
package com.google.android.gms.cast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.internal.zzaxx;
import com.google.android.gms.internal.zzayk;
import com.google.android.gms.internal.zzayt;

import org.json.JSONObject;

import java.io.IOException;

public class RemoteMediaPlayer {

    public interface OnStatusUpdatedListener {
        void onStatusUpdated();
    }

    public interface MediaChannelResult extends Result {
        JSONObject getCustomData();
    }

    private final Object zzrJ = new Object();
    private final zza zzaqU = new zza();
    private final zzayk zzaqT = new zzayk() {
        @Override
        protected boolean send(long requestId) throws IOException {
            return zzaqU.zza(requestId);
        }

        @Override
        protected void onStatusUpdated() {
            if (onStatusUpdatedListener != null) {
                onStatusUpdatedListener.onStatusUpdated();
            }
        }
    };
    private OnStatusUpdatedListener onStatusUpdatedListener;

    public void setOnStatusUpdatedListener(OnStatusUpdatedListener listener) {
        onStatusUpdatedListener = listener;
    }

    public MediaStatus getMediaStatus() {
        return zzaqT.getMediaStatus();
    }

    public long getApproximateStreamPosition() {
        return zzaqT.getApproximateStreamPosition();
    }

    public long getStreamDuration() {
        return zzaqT.getStreamDuration();
    }

    public PendingResult<MediaChannelResult> load(final GoogleApiClient client, final MediaInfo media, final boolean autoplay) {
        return execute(client, new zzb(client) {
            @Override
            protected void zza(zzaxx castClient) {
                synchronized (zzrJ) {
                    zzaqU.zzb(client);
                    try {
                        zzaqT.zza(zzarw, media, autoplay, 0L, null);
                    } catch (IOException e) {
                        setResult(zzb(new Status(2100)));
                    } finally {
                        zzaqU.zzb(null);
                    }
                }
            }
        });
    }

    public PendingResult<MediaChannelResult> play(GoogleApiClient client) {
        return execute(client, new zzay(this, client, client, null));
    }

    public PendingResult<MediaChannelResult> pause(GoogleApiClient client) {
        return execute(client, new zzaz(this, client, client, null));
    }

    public PendingResult<MediaChannelResult> stop(GoogleApiClient client) {
        return execute(client, new zzba(this, client, client, null));
    }

    public PendingResult<MediaChannelResult> requestStatus(GoogleApiClient client) {
        return execute(client, new zzbe(this, client, client));
    }

    private PendingResult<MediaChannelResult> execute(GoogleApiClient client, zzb task) {
        task.zza(client.<zzaxx>getClient(Cast.API));
        return task;
    }

    static Object zze(RemoteMediaPlayer player) {
        return player.zzrJ;
    }

    static zza zzf(RemoteMediaPlayer player) {
        return player.zzaqU;
    }

    static zzayk zzg(RemoteMediaPlayer player) {
        return player.zzaqT;
    }

    /** Sends the channel's requests through the client the running task set. */
    class zza {
        final RemoteMediaPlayer zzaqV = RemoteMediaPlayer.this;
        private GoogleApiClient zzarq;

        void zzb(GoogleApiClient client) {
            zzarq = client;
        }

        boolean zza(long requestId) throws IOException {
            if (zzarq == null) {
                throw new IOException("No GoogleApiClient available");
            }
            BasePendingResult<Status> sent = new BasePendingResult<>();
            sent.setResultCallback(new zzbf(this, requestId));
            sent.setResult(zzarq.isConnected() ? new Status(0) : new Status(7, "GoogleApiClient is not connected", null));
            return zzarq.isConnected();
        }
    }

    /** A request task: zza(zzaxx) sends it; zzarw hears its answer and sets the result. */
    abstract static class zzb extends BasePendingResult<MediaChannelResult> {
        protected zzayt zzarw = new zzbg(this);

        zzb(GoogleApiClient client) {
        }

        protected abstract void zza(zzaxx castClient);

        MediaChannelResult zzb(Status status) {
            return new zzbh(this, status);
        }
    }

    static final class zzc implements MediaChannelResult {
        private final Status status;
        private final JSONObject customData;

        zzc(Status status, JSONObject customData) {
            this.status = status;
            this.customData = customData;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        @Override
        public JSONObject getCustomData() {
            return customData;
        }
    }
}
