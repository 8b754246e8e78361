/*
 * Callback that passes a failed request's id and status code to the player's zzg object, and
 * ignores successful results.
 */
package com.google.android.gms.cast;

import android.support.annotation.NonNull;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

final class zzbf implements ResultCallback {
    private final long zzaru;
    private RemoteMediaPlayer.zza zzarv;

    zzbf(RemoteMediaPlayer.zza playerHolder, long requestId) {
        this.zzarv = playerHolder;
        this.zzaru = requestId;
    }

    @Override
    public final void onResult(@NonNull Result result) {
        // This cast assumes the result is a Status, so any other Result type throws
        // ClassCastException here.
        Status status = (Status) result;

        if (!status.isSuccess()) {
            RemoteMediaPlayer.zzg(zzarv.zzaqV).zzc(zzaru, status.getStatusCode());
        }
    }
}
