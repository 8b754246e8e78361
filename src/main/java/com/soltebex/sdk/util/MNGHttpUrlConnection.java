package com.soltebex.sdk.util;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain connection for trackers, whatever their scheme.
 */
public class MNGHttpUrlConnection {

    public static HttpURLConnection getHttpUrlConnection(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestProperty("User-Agent", System.getProperty("http.agent"));
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        return connection;
    }
}
