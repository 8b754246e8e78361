/*
 * Drains queued messages in batches and hands them to subclasses, which build and send the
 * payload. run is meant to be called repeatedly, for example by a scheduler. The batch size and
 * flush interval decide when a drain happens.
 */
package io.presage.utils.logging.remote.appender.batch;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import io.presage.utils.logging.remote.appender.queue.MessageQueue;

import org.apache.log4j.helpers.LogLog;

public abstract class BatchSender<In, Out> implements Runnable {
    private long lastFlushTime = System.currentTimeMillis();
    private MessageQueue<In> queue;

    protected BatchSender(MessageQueue<In> queue) {
        this.queue = queue;
    }

    protected abstract long getFlushIntervalMillis();

    protected abstract Out buildPayload(List<In> list);

    protected abstract void send(Out data, String endpoint);

    protected abstract long getBatchSize();

    protected abstract String getEndpoint();

    /**
     * Checks whether there are enough messages in the queue or whether the
     * flush interval has been reached, and sends the collected messages.
     */
    @Override
    public void run() {
        long now = System.currentTimeMillis();
        long flushDeadline = lastFlushTime + getFlushIntervalMillis();
        // Flushes when the queue reaches the batch size or the interval has passed since the last
        // flush. With a 5000 ms interval, a last flush at 10000, a batch size of 10 and 3 queued
        // messages, the call at 14000 does nothing and the call at 15000 flushes.
        boolean flush = queue.size() >= getBatchSize() ||
                now >= flushDeadline;

        if (flush) {
            // The timestamp is reset before draining, so an empty or failed flush still restarts
            // the interval.
            lastFlushTime = now;
            try {
                List<In> messages = new ArrayList<In>(queue.size());
                queue.drainTo(messages);

                if (messages.size() > 0) {
                    LogLog.debug(
                            String.format(
                                    "%s - Flushing and sending out %d messages" +
                                        " (%d messages left)",
                                    new Date(),
                                    messages.size(),
                                    queue.size()
                            )
                    );
                    Out payload = buildPayload(messages);
                    send(payload, getEndpoint());
                }
            } catch (Exception e) {
                LogLog.warn("Exception while attempting to flush and send", e);
            }
        }
    }
}
