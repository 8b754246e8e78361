/*
 * Sends a request through the two-argument zza overload of the zzg helper, passing only zzarw and
 * the custom data, while zzaqW is bound to the zzf helper under the lock from
 * RemoteMediaPlayer.zze. A failed send yields a result with status 2100.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.zzaxx;
import com.google.android.gms.internal.zzayr;

import java.io.IOException;

import org.json.JSONObject;

final class zzay extends RemoteMediaPlayer.zzb {
    private RemoteMediaPlayer zzaqV;
    private GoogleApiClient zzaqW;
    private JSONObject zzarc;

    /**
     * gooleApiClientRef is handed to the superclass; googleApiClient is stored separately and
     * bound only while sending.
     */
    zzay(RemoteMediaPlayer mediaPlayerRef, GoogleApiClient gooleApiClientRef, GoogleApiClient googleApiClient, JSONObject customDataRef) {
        super(gooleApiClientRef);
        zzaqV = mediaPlayerRef;
        zzaqW=googleApiClient;
        zzarc = customDataRef;
    }

    @Override
    protected final void zza(zzaxx client) {
        synchronized (RemoteMediaPlayer.zze(zzaqV)) {
            RemoteMediaPlayer.zzf(zzaqV).zzb(zzaqW);

            try {
                // Unlike zzar, zzas and zzau, this call passes no positional arguments between
                // zzarw and the custom data.
                RemoteMediaPlayer.zzg(zzaqV).zza(zzarw, zzarc);
            } catch (IOException e) {
                setResult((RemoteMediaPlayer.MediaChannelResult) zzb(new Status(2100)));
            } catch (zzayr e) {
                setResult((RemoteMediaPlayer.MediaChannelResult) zzb(new Status(2100)));
            } finally {
                // Clears the binding even when the send throws an exception not caught above.
                RemoteMediaPlayer.zzf(zzaqV).zzb(null);
            }

        }
    }
}
