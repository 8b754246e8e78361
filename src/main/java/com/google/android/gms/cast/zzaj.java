/*
 * Runs one RemoteMediaPlayer request that passes the stored long[] of track ids to zzg's zza. The
 * request's own GoogleApiClient is attached through zzf for the duration of that call.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.zzaxx;
import com.google.android.gms.internal.zzayr;

import java.io.IOException;

final class zzaj extends RemoteMediaPlayer.zzb {
    private GoogleApiClient zzaqW;
    private RemoteMediaPlayer zzaqV;
    private long[] zzaqX;

    zzaj(RemoteMediaPlayer mediaPlayer, GoogleApiClient builtApiClient, GoogleApiClient requestApiClient, long[] trackIds) {
        super(builtApiClient);
        this.zzaqV = mediaPlayer;
        this.zzaqW = requestApiClient;
        this.zzaqX = trackIds;
    }

    @Override // com.google.android.gms.cast.RemoteMediaPlayer.zzb
    protected final void zza(zzaxx castChannel) {
        // Holding the lock across set, call and clear keeps other code that locks the same object
        // from replacing zzaqW mid-request.
        synchronized (RemoteMediaPlayer.zze(this.zzaqV)) {
            RemoteMediaPlayer.zzf(this.zzaqV).zzb(this.zzaqW);
            try {
                try {
                    RemoteMediaPlayer.zzg(this.zzaqV).zza(zzarw, this.zzaqX);
                } catch (zzayr | IOException e) {
                    // Either failure becomes a result with status code 2100 instead of
                    // propagating.
                    setResult((RemoteMediaPlayer.MediaChannelResult) this.zzb(new Status(2100)));
                }
            } finally {
                // Runs after the catch, so zzf is cleared whether the call succeeds or fails.
                RemoteMediaPlayer.zzf(this.zzaqV).zzb(null);
            }
        }
    }
}
