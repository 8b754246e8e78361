package com.soltebex.sdk;

import com.soltebex.sdk.util.MNGDebugLog;
import com.soltebex.sdk.util.MNGUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * An ad server request: GET the url, then parse the body.
 *
 * @param <T> the parsed answer
 */
public abstract class MNGRequest<T> {

    private static final String TAG = MNGRequest.class.getSimpleName();

    private static final int TIME_OUT = 10000;

    public abstract T parse(String content, MNGRequestBuilder requestBuilder) throws MNGRequestException;

    public abstract T parse() throws MNGRequestException;

    public T sendRequest(MNGRequestBuilder requestBuilder) throws MNGRequestException {
        return sendRequest(requestBuilder.getUrl(), requestBuilder);
    }

    /**
     * Plain connection, so http and https urls both work.
     */
    public T sendRequest(String url, MNGRequestBuilder requestBuilder) throws MNGRequestException {
        HttpURLConnection connection = null;
        try {
            MNGDebugLog.d(TAG, "request " + url);
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIME_OUT);
            connection.setReadTimeout(TIME_OUT);
            if (requestBuilder != null && requestBuilder.getUserAgent() != null) {
                connection.setRequestProperty("User-Agent", requestBuilder.getUserAgent());
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new MNGRequestException("Server error " + connection.getResponseCode());
            }
            return parse(MNGUtils.readStream(connection.getInputStream()), requestBuilder);
        } catch (IOException e) {
            throw new MNGRequestException("Network error", e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
