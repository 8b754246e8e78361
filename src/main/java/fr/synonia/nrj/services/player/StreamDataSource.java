package fr.synonia.nrj.services.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The stream source StreamSourceFactory builds for each request: it opens the stream for an
 * android.media.MediaPlayer, sent with the factory's user agent. The player makes the HTTP request
 * itself, so the call factory, listener and cache control are not used.
 */
final class StreamDataSource implements com.google.android.exoplayer2.h.i {

    private final Context context;
    private final String userAgent;

    StreamDataSource(Context context, okhttp3.Call.Factory callFactory, String userAgent, Object contentTypePredicate,
                     com.google.android.exoplayer2.h.k<? super com.google.android.exoplayer2.h.d_2> listener,
                     okhttp3.CacheControl cacheControl, com.google.android.exoplayer2.h.i.f defaultRequestProperties) {
        this.context = context;
        this.userAgent = userAgent;
    }

    void open(MediaPlayer mediaPlayer, String url) throws IOException {
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", userAgent);
        mediaPlayer.setDataSource(context, Uri.parse(url), headers);
    }
}
