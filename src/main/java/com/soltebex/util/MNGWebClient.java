package com.soltebex.util;

import com.soltebex.global.MNGConstants;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * Plain HTTP calls of the mediation layer (http and https alike).
 */
public class MNGWebClient {

    private static final String TAG = MNGWebClient.class.getSimpleName();

    /**
     * GET; the response's Expires header is kept.
     */
    public static MNGResponseObject executeHttpGet(String url, HashMap<String, String> headers) throws IOException {
        HttpURLConnection connection = open(url, headers);
        try {
            return read(connection, MNGConstants.WebService.EXPIRES_KEY);
        } finally {
            connection.disconnect();
        }
    }

    /**
     * POST of a JSON body; the response header named responseHeaderToKeep is kept as the
     * response's expires value.
     */
    public static MNGResponseObject executeHttpPost(String url, HashMap<String, String> headers, String body,
            String responseHeaderToKeep) throws IOException, JSONException {
        HttpURLConnection connection = open(url, headers);
        try {
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            return read(connection, responseHeaderToKeep);
        } finally {
            connection.disconnect();
        }
    }

    private static HttpURLConnection open(String url, HashMap<String, String> headers) throws IOException {
        MNGDebugLog.d(TAG, "request " + url);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(MNGConstants.WebService.SEND_REQUEST_TIME_OUT);
        connection.setReadTimeout(MNGConstants.WebService.SEND_REQUEST_TIME_OUT);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // an unset value (no cached Expires yet) is not sent
                if (header.getValue() != null) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
        }
        return connection;
    }

    private static MNGResponseObject read(HttpURLConnection connection, String headerToKeep) throws IOException {
        int code = connection.getResponseCode();
        InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
        String body = null;
        if (in != null) {
            body = com.soltebex.sdk.util.MNGUtils.readStream(in).trim();
        }
        return new MNGResponseObject(code, body, connection.getHeaderField(headerToKeep));
    }
}
