package com.soltebex.sdk.util;

import android.support.annotation.NonNull;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * Holds only static helpers. The private constructor and abstract modifier mean it is never
 * instantiated.
 */
public abstract class MNGHttpsUrlConnection extends HttpsURLConnection {

    private static final String TAG = MNGHttpsUrlConnection.class.getSimpleName();

    private MNGHttpsUrlConnection(URL url) { super(url); }

    public static HttpsURLConnection getHttpsUrlConnection(@NonNull String url) throws IOException {

        // A string rejected here fails with IllegalArgumentException before any connection is
        // opened.
        if( isUrlImproperlyEncoded(url) ) {
            throw new IllegalArgumentException("URL is improperly encoded: " + url);
        }

        // If re-encoding throws, the string is used exactly as passed in.
        try {
            url = urlEncode(url);
        } catch ( Exception e ) {
            // not logged; the url is used as given
        }


        URL urlUrl = new URL(url);
        HttpsURLConnection httpsUrlConnection = (HttpsURLConnection) urlUrl
                .openConnection();

        httpsUrlConnection.setRequestProperty("User-Agent", System.getProperty("http.agent"));
        // Connect and read each give up after 5000 ms.
        httpsUrlConnection.setConnectTimeout(5000);
        httpsUrlConnection.setReadTimeout(5000);

        SSLContext sslContext = null;
        try
        {
            sslContext = SSLContext.getInstance("TLS");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        try
        {
            // Null arguments make the context use the default key managers, trust managers and
            // random source.
            sslContext.init( null, null, null );
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }

        SSLSocketFactory defaultSocketFactory = sslContext.getSocketFactory();

        NoSSLv3SocketFactory noSslv3Factory = new NoSSLv3SocketFactory(defaultSocketFactory);

        // This sets the process-wide default for every HttpsURLConnection created after this call,
        // not a setting on the returned connection alone.
        HttpsURLConnection.setDefaultSSLSocketFactory(noSslv3Factory);
        httpsUrlConnection.setSSLSocketFactory(noSslv3Factory);

        return httpsUrlConnection;
    }

    /**
     * Evaluate whether or not the url is UTF-8 encoded or not
     * @param url URL to be checked
     * @return boolean true if URL is improperly encoded, false otherwise
     */
    static boolean isUrlImproperlyEncoded(@NonNull final String url) {

        try {
            // Returns true only when decode throws UnsupportedEncodingException.
            URLDecoder.decode(url, "UTF-8");
            return false;
        } catch (UnsupportedEncodingException ignored) {
            MNGDebugLog.w(TAG, "Url is improperly encoded: " + url);
            return true;
        }
    }

    /**
     * Check whether or not the url string needs to be encoded (converted into a valid URI)
     * @param url String url
     * @return boolean
     */
    static boolean isUrlUnencoded(@NonNull final String url) {

        // Any string the URI parser rejects, such as one containing a space, counts as unencoded.
        try {
            new URI(url);
            return false;
        } catch (URISyntaxException ignored) {
            return true;
        }
    }

    /**
     * Breaks down the urlString into it's parts and then recomposes them to properly encode the url,
     * and returns the String representation of the now URI-encoded url.
     * @param urlString url to encode
     * @return {@link String} URI-encoded url
     * @throws Exception
     */
    @NonNull
    public static String urlEncode(@NonNull String urlString) throws Exception {

        if( isUrlImproperlyEncoded(urlString) ) {
            throw new UnsupportedEncodingException("URL is improperly encoded: " + urlString );
        }

        URI uri;
        // Only unparseable strings are rebuilt, so a string that already parses keeps its existing
        // escapes.
        if( isUrlUnencoded( urlString ) ) {
            uri = encodeUrl( urlString );
        } else {
            uri = new URI(urlString);
        }

        return uri.toURL().toString();
    }

    /**
     * Takes in a urlString and returns a {@link URI}
     * @param urlString url string to be encoded
     * @return {@link URI}
     * @throws Exception throws if url string cannot be made into a valid URI
     */
    @NonNull
    static URI encodeUrl( @NonNull final String urlString ) throws Exception {

        try {
            final URL url = new URL( urlString );
            final URI uri = new URI( url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(),
                    url.getPath(), url.getQuery(), url.getRef() );
            return new URI( uri.toString().replace( "%25", "%" ) );
        }
        catch (Exception exception) {
            MNGDebugLog.w( TAG, "Failed to encode url: " + urlString );
            throw exception;
        }
    }
}
