/*
 * Sends a media command that takes no custom data. Under the lock from zze, zza stores zzaqW
 * through zzf, calls zzg's zza with the inherited zzarw value, and then clears the stored value.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.zzaxx;

import java.io.IOException;

final class zzbe extends RemoteMediaPlayer.zzb {
    private RemoteMediaPlayer zzaqV;
    private GoogleApiClient zzaqW;

    zzbe(RemoteMediaPlayer player, GoogleApiClient googleApiClient, GoogleApiClient commandTag) {
        super(googleApiClient);
        this.zzaqV = player;
        this.zzaqW = commandTag;
    }

    @Override
    protected final void zza(zzaxx client) {
        synchronized (RemoteMediaPlayer.zze(this.zzaqV)) {
            RemoteMediaPlayer.zzf(this.zzaqV).zzb(this.zzaqW);
            try {
                RemoteMediaPlayer.zzg(this.zzaqV).zza(this.zzarw);
            } catch (IOException e) {
                // Only IOException is caught here and turned into a status-2100 result. The
                // finally block below still clears the stored value.
                this.setResult((RemoteMediaPlayer.MediaChannelResult) this.zzb(new Status(2100)));
            } finally {
                RemoteMediaPlayer.zzf(this.zzaqV).zzb(null);
            }
        }
    }
}
