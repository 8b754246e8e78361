/*
 * Works like the other command tasks built on RemoteMediaPlayer.zzb. Inside the lock from zze, zza
 * stores zzaqW through zzf's zzb, sends through zzg's zzc with the inherited zzarw value and the
 * custom JSON, and then clears the stored value. Either caught exception sets a status-2100
 * result, and success sets none here.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.zzaxx;
import com.google.android.gms.internal.zzayr;

import java.io.IOException;

import org.json.JSONObject;

final class zzba extends RemoteMediaPlayer.zzb {
    private RemoteMediaPlayer zzaqV;
    private GoogleApiClient zzaqW;
    private JSONObject zzarc;

    zzba(RemoteMediaPlayer player, GoogleApiClient googleApiClient, GoogleApiClient commandTag, JSONObject customData) {
        super(googleApiClient);
        this.zzaqV = player;
        this.zzaqW = commandTag;
        this.zzarc = customData;
    }

    @Override
    protected final void zza(zzaxx client) {
        synchronized (RemoteMediaPlayer.zze(this.zzaqV)) {
            // The value is set and cleared under the same lock, so no other task holding that lock
            // sees it in between.
            RemoteMediaPlayer.zzf(this.zzaqV).zzb(this.zzaqW);
            try {
                RemoteMediaPlayer.zzg(this.zzaqV).zzc(this.zzarw, this.zzarc);
            } catch (IOException e) {
                this.setResult((RemoteMediaPlayer.MediaChannelResult) this.zzb(new Status(2100)));
            } catch (zzayr e) {
                this.setResult((RemoteMediaPlayer.MediaChannelResult) this.zzb(new Status(2100)));
            } finally {
                RemoteMediaPlayer.zzf(this.zzaqV).zzb(null);
            }
        }
    }
}
