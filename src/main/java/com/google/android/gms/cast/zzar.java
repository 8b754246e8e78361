/*
 * Sends one media request for a RemoteMediaPlayer through the zzg helper, with -1 as the fifth
 * argument and the caller's custom data, while the zzf helper is bound to the stored client; a
 * failed send becomes a result with status 2100.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.zzaxx;
import com.google.android.gms.internal.zzayr;

import java.io.IOException;

import org.json.JSONObject;

final class zzar extends RemoteMediaPlayer.zzb {
    private RemoteMediaPlayer zzaqV;
    private GoogleApiClient zzaqW;
    private JSONObject zzarc;

    zzar(RemoteMediaPlayer mediaPlayerRef, GoogleApiClient apiClientRef, GoogleApiClient googleApiClient, JSONObject customDataRef) {
        super(apiClientRef);
        zzaqV = mediaPlayerRef;
        zzaqW=googleApiClient;
        zzarc = customDataRef;
    }

    @Override
    protected final void zza(zzaxx client) {
        synchronized (RemoteMediaPlayer.zze(zzaqV)) {
            RemoteMediaPlayer.zzf(zzaqV).zzb(zzaqW);

            try {
                // Only IOException and zzayr are caught here; on success this method sets no
                // result itself.
                RemoteMediaPlayer.zzg(zzaqV).zza(zzarw, 0, -1L, null, -1, null, zzarc);
            } catch (IOException e) {
                setResult((RemoteMediaPlayer.MediaChannelResult) zzb(new Status(2100)));
            } catch (zzayr e) {
                setResult((RemoteMediaPlayer.MediaChannelResult) zzb(new Status(2100)));
            } finally {
                // Runs after success or any exception, so the zzf helper is not left bound to this
                // client once the send ends.
                RemoteMediaPlayer.zzf(zzaqV).zzb(null);
            }


        }
    }
}
