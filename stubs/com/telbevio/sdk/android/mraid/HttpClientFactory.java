// Stand-in for the Telbevio ad SDK's HttpClientFactory (ad network SDK, not served by any
// registry): an Apache HTTP client for plain http. httpclient 4.5's TLS socket factory cannot be
// used on Android, whose own old org.apache.http.conn.ssl classes take its place.
package com.telbevio.sdk.android.mraid;

import org.apache.http.client.HttpClient;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;

public final class HttpClientFactory {
    private HttpClientFactory() {
    }

    public static HttpClient create() {
        return HttpClientBuilder.create().setConnectionManager(new BasicHttpClientConnectionManager(
                RegistryBuilder.<ConnectionSocketFactory>create()
                        .register("http", PlainConnectionSocketFactory.getSocketFactory()).build())).build();
    }
}
