// Stand-in for the Presage ad SDK's remote log appender (ad service, not served by any
// registry): ships the queued log lines to the collector URL in batches, while a network is up.
package io.presage.utils.logging.remote.appender;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import io.presage.utils.logging.remote.appender.batch.PeriodicBatchScheduler;
import io.presage.utils.logging.remote.appender.sender.SendPolicy;

public class RemoteLogAppender extends FileAppender implements SendPolicy {

    private static final long CHECK_PERIOD_MILLIS = 1000;
    private static final long BATCH_SIZE = 100;

    private long flushInterval;
    private Context context;
    private String url;
    private String sessionId;
    private String userId;
    private PeriodicBatchScheduler scheduler;

    public void setFlushInterval(long flushInterval) {
        this.flushInterval = flushInterval;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void activateOptions() {
        scheduler = new PeriodicBatchScheduler(CHECK_PERIOD_MILLIS, flushInterval, BATCH_SIZE, url,
                this, queue);
        scheduler.start();
    }

    @Override
    public boolean canSend() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    @Override
    public synchronized void close() {
        closed = true;
        if (scheduler != null) {
            scheduler.stop();
            scheduler = null;
        }
    }
}
