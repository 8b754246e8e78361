// Stand-in for the Presage ad SDK's log batch sender (ad service, not served by any registry):
// posts each batch as plain text to the collector endpoint.
package io.presage.utils.logging.remote.appender.sender;

import io.presage.utils.logging.remote.appender.batch.BatchSender;
import io.presage.utils.logging.remote.appender.queue.MessageQueue;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.apache.log4j.helpers.LogLog;

public class BufferedSender extends BatchSender<String, String> {

    private long flushIntervalMillis;
    private long batchSize;
    private String endpoint;
    private SendPolicy sendPolicy;

    public BufferedSender(MessageQueue<String> queue) {
        super(queue);
    }

    public void setFlushIntervalMillis(long flushIntervalMillis) {
        this.flushIntervalMillis = flushIntervalMillis;
    }

    public void setBatchSize(long batchSize) {
        this.batchSize = batchSize;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setSendPolicy(SendPolicy sendPolicy) {
        this.sendPolicy = sendPolicy;
    }

    @Override
    protected long getFlushIntervalMillis() {
        return flushIntervalMillis;
    }

    @Override
    protected long getBatchSize() {
        return batchSize;
    }

    @Override
    protected String getEndpoint() {
        return endpoint;
    }

    @Override
    protected String buildPayload(List<String> messages) {
        StringBuilder payload = new StringBuilder();
        for (String message : messages) {
            payload.append(message);
        }
        return payload.toString();
    }

    @Override
    protected void send(String payload, String endpoint) {
        if (endpoint == null || (sendPolicy != null && !sendPolicy.canSend())) {
            return;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(endpoint).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(payload.getBytes("UTF-8"));
            out.close();
            connection.getResponseCode();
        } catch (IOException e) {
            LogLog.warn("Could not send logs to " + endpoint, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
