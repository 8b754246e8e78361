/*
 * Wraps a BufferedSender around the shared message queue and runs it every periodMillis on one
 * background thread. The sender's settings are fixed in the constructor. start begins the runs
 * immediately, and stop ends them.
 */
package io.presage.utils.logging.remote.appender.batch;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import io.presage.utils.logging.remote.appender.queue.MessageQueue;
import io.presage.utils.logging.remote.appender.sender.BufferedSender;
import io.presage.utils.logging.remote.appender.sender.SendPolicy;

public final class PeriodicBatchScheduler {

    private ScheduledExecutorService executor;
    private ScheduledFuture future;
    private long periodMillis;
    private BufferedSender sender;

    public PeriodicBatchScheduler(long periodMillis, long flushIntervalMillis, long batchSize, String endpoint,
                                  SendPolicy sendPolicy, MessageQueue<String> queue) {
        this.periodMillis = periodMillis;
        this.sender = new BufferedSender(queue);
        this.sender.setFlushIntervalMillis(flushIntervalMillis);
        this.sender.setBatchSize(batchSize);
        this.sender.setEndpoint(endpoint);
        this.sender.setSendPolicy(sendPolicy);
    }

    public final void start() {
        this.executor = Executors.newSingleThreadScheduledExecutor(
                new SchedulerThreadFactory(this));
        // The first run happens at once, with no initial delay, and later runs start every
        // periodMillis.
        this.future = this.executor.scheduleAtFixedRate(this.sender, 0L, this.periodMillis,
                TimeUnit.MILLISECONDS);
    }

    /**
     * Null checks make stop harmless before start or when called twice. cancel(false) does not
     * interrupt a send in progress, while shutdownNow afterwards interrupts any running task.
     */
    public final void stop() {
        if (this.future != null) {
            this.future.cancel(false);
            this.future = null;
        }

        if (this.executor != null) {
            this.executor.shutdownNow();
        }
    }
}
