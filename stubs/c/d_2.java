// Stand-in for OkHttp 3's CacheControl under the obfuscated name c.d (the obfuscated build is not served by any
// registry); StreamSourceFactory only passes it on.
package c;

public final class d_2 {
}
