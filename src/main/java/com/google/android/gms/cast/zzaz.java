/*
 * Sends one media command for a RemoteMediaPlayer. While holding the lock returned by zze, zza
 * passes zzaqW to zzb on the object from zzf, then calls zzg's zzb with the inherited zzarw value
 * and the custom JSON, and finally clears the stored value. An IOException or zzayr sets a result
 * with status 2100, and a successful send sets no result here.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.zzaxx;
import com.google.android.gms.internal.zzayr;

import java.io.IOException;

import org.json.JSONObject;

final class zzaz extends RemoteMediaPlayer.zzb {
    private RemoteMediaPlayer zzaqV;
    private GoogleApiClient zzaqW;
    private JSONObject zzarc;

    zzaz(RemoteMediaPlayer player, GoogleApiClient googleApiClient, GoogleApiClient commandTag, JSONObject customData) {
        super(googleApiClient);
        this.zzaqV = player;
        this.zzaqW = commandTag;
        this.zzarc = customData;
    }

    @Override
    protected final void zza(zzaxx client) {
        synchronized (RemoteMediaPlayer.zze(this.zzaqV)) {
            RemoteMediaPlayer.zzf(this.zzaqV).zzb(this.zzaqW);
            try {
                RemoteMediaPlayer.zzg(this.zzaqV).zzb(this.zzarw, this.zzarc);
            } catch (IOException e) {
                this.setResult((RemoteMediaPlayer.MediaChannelResult) this.zzb(new Status(2100)));
            } catch (zzayr e) {
                this.setResult((RemoteMediaPlayer.MediaChannelResult) this.zzb(new Status(2100)));
            } finally {
                // This is in finally, so the stored value is cleared even when the send throws.
                RemoteMediaPlayer.zzf(this.zzaqV).zzb(null);
            }
        }
    }
}
