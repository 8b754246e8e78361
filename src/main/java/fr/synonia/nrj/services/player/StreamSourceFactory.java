package fr.synonia.nrj.services.player;

import android.content.Context;

import c.d_2;
import c.e;

/**
 * Hands the player a StreamDataSource for each request, built from the context, upstream factory,
 * user agent, listener and bandwidth meter given at construction.
 */
final class StreamSourceFactory extends com.google.android.exoplayer2.h.i.a {

    private final com.google.android.exoplayer2.h.k<? super com.google.android.exoplayer2.h.d_2> listener;

    private final e.a upstreamFactory;

    private final String userAgent;

    private final d_2 bandwidthMeter;
    private Context context;

    public StreamSourceFactory(Context context, e.a upstreamFactory, String userAgent,
            com.google.android.exoplayer2.h.k<? super com.google.android.exoplayer2.h.d_2> listener) {
        // Leaves the bandwidth meter null.
        this(context, upstreamFactory, userAgent, listener, null);
    }

    public StreamSourceFactory(
            Context context, e.a upstreamFactory, String userAgent,
            com.google.android.exoplayer2.h.k<? super com.google.android.exoplayer2.h.d_2> listener,
            d_2 bandwidthMeter) {
        this.context = context;
        this.upstreamFactory = upstreamFactory;
        this.userAgent = userAgent;
        this.listener = listener;
        this.bandwidthMeter = bandwidthMeter;
    }

    /**
     * Only delegates, so a subclass changes the source it builds by overriding buildDataSource.
     */
    @Override
    protected com.google.android.exoplayer2.h.i a(com.google.android.exoplayer2.h.i.f defaultUri) {
        return buildDataSource(defaultUri);
    }

    protected StreamDataSource buildDataSource(com.google.android.exoplayer2.h.i.f defaultUri) {
        // The fourth argument is always passed as null.
        return new StreamDataSource(context, upstreamFactory, userAgent, null, listener,
                bandwidthMeter, defaultUri);
    }
}
