// Stand-in for Play Services' internal cast exception (not served): a media command was sent while the
// receiver has no media session (nothing loaded, or the session was stopped).
package com.google.android.gms.internal;

public class zzayr extends IllegalStateException {

    public zzayr() {
        super("No current media session");
    }
}
