/*
 * Builds the same request as zzar but passes 1 instead of -1 as the fifth argument to zza. Under
 * the lock from RemoteMediaPlayer.zze it binds zzaqW to the zzf helper, sends with the custom
 * data, then unbinds.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.zzaxx;
import com.google.android.gms.internal.zzayr;

import java.io.IOException;

import org.json.JSONObject;

final class zzas extends RemoteMediaPlayer.zzb {
    private RemoteMediaPlayer zzaqV;
    private GoogleApiClient zzaqW;
    private JSONObject zzarc;

    /**
     * apiClientRef goes to the superclass, while googleApiClient is the client bound during the
     * send.
     */
    zzas(RemoteMediaPlayer mediaPlayerRef, GoogleApiClient apiClientRef, GoogleApiClient googleApiClient, JSONObject customDataRef) {
        super(apiClientRef);
        zzaqV = mediaPlayerRef;
        zzaqW=googleApiClient;
        zzarc = customDataRef;
    }

    @Override
    protected final void zza(zzaxx client) {
        // Binding, sending and unbinding all happen under this one lock, so other code
        // synchronized on the same object sees the client bound only for the length of a send.
        synchronized (RemoteMediaPlayer.zze(zzaqV)) {
            RemoteMediaPlayer.zzf(zzaqV).zzb(zzaqW);
            try {
                RemoteMediaPlayer.zzg(zzaqV).zza(zzarw, 0, -1L, null, 1, null, zzarc);
            } catch (IOException e) {
                // Both caught failures produce the same status 2100 result.
                setResult((RemoteMediaPlayer.MediaChannelResult) zzb(new Status(2100)));
            } catch (zzayr e) {
                setResult((RemoteMediaPlayer.MediaChannelResult) zzb(new Status(2100)));
            } finally {
                RemoteMediaPlayer.zzf(zzaqV).zzb(null);
            }


        }
    }
}
