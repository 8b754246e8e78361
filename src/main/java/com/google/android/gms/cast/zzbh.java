/*
 * A media result that returns the status given at construction and never carries custom data.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;

import org.json.JSONObject;

final class zzbh implements RemoteMediaPlayer.MediaChannelResult {
	private Status zzakB;
	
    zzbh(RemoteMediaPlayer.zzb task, Status status) {
    	this.zzakB = status;
    }

    public final JSONObject getCustomData() {
        // This is always null, so callers must handle a result with no custom data.
        return null;
    }

    @Override
    public final Status getStatus() {
        return this.zzakB;
    }
}
