// Stand-in for OkHttp 3's Call under the obfuscated name c.e (the obfuscated build is not served by any registry),
// with its Factory (e.a); StreamSourceFactory only passes the factory on.
package c;

public interface e {

    interface a {
    }
}
