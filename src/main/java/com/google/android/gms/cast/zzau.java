/*
 * Sends a media request for a RemoteMediaPlayer that carries the caller's repeatMode and custom
 * data, using 0 as the fifth argument where zzar and zzas pass -1 or 1. The client in zzaqW is
 * bound to the zzf helper only for the length of the send, all under the lock from
 * RemoteMediaPlayer.zze.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.zzaxx;
import com.google.android.gms.internal.zzayr;

import java.io.IOException;

import org.json.JSONObject;

final class zzau extends RemoteMediaPlayer.zzb {
    private RemoteMediaPlayer zzaqV;
    private GoogleApiClient zzaqW;
    /**
     * Passed unchanged as the sixth argument to zza; this class does not check its value.
     */
    private int repeatMode;
    private JSONObject zzarc;

    /**
     * apiClientRef is handed to the superclass, while googleApiClient is kept in zzaqW and bound
     * only while sending.
     */
    zzau(RemoteMediaPlayer mediaPlayerRef, GoogleApiClient apiClientRef, GoogleApiClient googleApiClient, int repeatModeRef, JSONObject customDataRef) {
        super(apiClientRef);
        zzaqV = mediaPlayerRef;
        zzaqW=googleApiClient;
        repeatMode = repeatModeRef;
        zzarc = customDataRef;
    }

    @Override
    protected final void zza(zzaxx client) {
        synchronized (RemoteMediaPlayer.zze(zzaqV)) {
            RemoteMediaPlayer.zzf(zzaqV).zzb(zzaqW);

            try {
                RemoteMediaPlayer.zzg(zzaqV).zza(zzarw
                        , 0
                        , -1L
                        , null
                        , 0
                        , repeatMode
                        , zzarc);
            } catch (IOException e) {
                // An IOException and a zzayr each end the call with a status 2100 result and no
                // send retry.
                setResult((RemoteMediaPlayer.MediaChannelResult) zzb(new Status(2100)));
            } catch (zzayr e) {
                setResult((RemoteMediaPlayer.MediaChannelResult) zzb(new Status(2100)));
            } finally {
                RemoteMediaPlayer.zzf(zzaqV).zzb(null);
            }

        }
    }
}
