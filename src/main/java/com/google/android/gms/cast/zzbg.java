/*
 * Completes a RemoteMediaPlayer.zzb task. zza wraps the reported status code and data in a result,
 * and zzx sets the task's own zzb result for status 2103.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.zzayt;

import org.json.JSONObject;

final class zzbg implements zzayt {
    private RemoteMediaPlayer.zzb zzarx;

    zzbg(RemoteMediaPlayer.zzb task) {
        this.zzarx = task;
    }

    @Override
    public final void zza(long requestId, int statusCode, Object data) {
        // Data that is null or is not a JSONObject is passed on as null custom data.
        JSONObject jsonData = null;
        if (data instanceof JSONObject) {
            jsonData = (JSONObject) data;
        }
        this.zzarx.setResult(new RemoteMediaPlayer.zzc(new Status(statusCode), jsonData));
    }

    @Override
    public final void zzx(long requestId) {
        this.zzarx.setResult((RemoteMediaPlayer.MediaChannelResult) this.zzarx.zzb(new Status(2103)));
    }
}
