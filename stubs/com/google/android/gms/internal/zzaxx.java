// Stand-in for Play Services' internal Cast client (not served): one per GoogleApiClient built with Cast.API,
// standing for the connection to one Cast device. The device runs whatever receiver application it is asked
// to; stopping it tells the Cast.Listener (on the main looper) that the application disconnected.
package com.google.android.gms.internal;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.common.api.Status;

import java.io.IOException;

public class zzaxx {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CastDevice castDevice;
    private final Cast.Listener castListener;
    private String applicationId;

    public zzaxx(CastDevice castDevice, Cast.Listener castListener) {
        this.castDevice = castDevice;
        this.castListener = castListener;
    }

    public Status launchApplication(String applicationId) {
        this.applicationId = applicationId;
        return new Status(0);
    }

    public Status stopApplication() {
        if (applicationId == null) {
            return new Status(0);
        }
        applicationId = null;
        if (castListener != null) {
            handler.post(() -> castListener.onApplicationDisconnected(0));
        }
        return new Status(0);
    }

    /** The stand-in receiver sends nothing on custom namespaces, so the callback is never called. */
    public void setMessageReceivedCallbacks(String namespace, Cast.MessageReceivedCallback callback) throws IOException {
        if (applicationId == null) {
            throw new IOException("No receiver application is running");
        }
    }
}
