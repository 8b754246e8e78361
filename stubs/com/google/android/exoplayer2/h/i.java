// Stand-in for ExoPlayer 2's HttpDataSource under the obfuscated name com.google.android.exoplayer2.h.i (not served
// by any registry), with its BaseFactory (i.a) and RequestProperties (i.f).
package com.google.android.exoplayer2.h;

public interface i extends d_2 {

    /** BaseFactory: builds data sources through a(defaultRequestProperties). */
    abstract class a {
        private final f defaultRequestProperties = new f();

        public final i createDataSource() {
            return a(defaultRequestProperties);
        }

        protected abstract i a(f defaultRequestProperties);
    }

    /** RequestProperties: the request headers every data source of a factory sends. */
    final class f {
    }
}
