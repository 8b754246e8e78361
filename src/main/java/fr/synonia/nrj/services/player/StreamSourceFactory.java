/*
 * Keeps the connection settings given to its constructors and passes them into a new
 * StreamDataSource on each call. The request properties that arrive through the overridden method
 * are passed along with them. The four-argument constructor leaves the cache control null, and the
 * five-argument one stores every value as given. Nothing in this class keeps a source after
 * returning it.
 */
package fr.synonia.nrj.services.player;

import android.content.Context;

import okhttp3.CacheControl;
import okhttp3.Call;

/**
 * Hands the player a StreamDataSource for each request, built from the context, upstream factory,
 * user agent, listener and cache control given at construction.
 */
final class StreamSourceFactory extends com.google.android.exoplayer2.h.i.a {

    private final com.google.android.exoplayer2.h.k<? super com.google.android.exoplayer2.h.d_2> listener;

    private final Call.Factory upstreamFactory;

    private final String userAgent;

    private final CacheControl cacheControl;
    private Context context;

    public StreamSourceFactory(Context context, Call.Factory upstreamFactory, String userAgent,
            com.google.android.exoplayer2.h.k<? super com.google.android.exoplayer2.h.d_2> listener) {
        // Leaves the cache control null.
        this(context, upstreamFactory, userAgent, listener, null);
    }

    public StreamSourceFactory(
            Context context, Call.Factory upstreamFactory, String userAgent,
            com.google.android.exoplayer2.h.k<? super com.google.android.exoplayer2.h.d_2> listener,
            CacheControl cacheControl) {
        this.context = context;
        this.upstreamFactory = upstreamFactory;
        this.userAgent = userAgent;
        this.listener = listener;
        this.cacheControl = cacheControl;
    }

    /**
     * Passes the request properties on unchanged to buildDataSource, so every call returns a newly
     * built StreamDataSource.
     */
    @Override
    protected com.google.android.exoplayer2.h.i a(com.google.android.exoplayer2.h.i.f defaultRequestProperties) {
        return buildDataSource(defaultRequestProperties);
    }

    /**
     * The fourth StreamDataSource argument is always null here. The cache control may also be null
     * when the four-argument constructor was used.
     */
    protected StreamDataSource buildDataSource(com.google.android.exoplayer2.h.i.f defaultRequestProperties) {
        return new StreamDataSource(context, upstreamFactory, userAgent, null, listener,
                cacheControl, defaultRequestProperties);
    }
}
