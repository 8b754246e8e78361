// Stand-in for the Presage ad SDK's buffering log appender (ad service, not served by any
// registry): formats each event with its layout into a queue bounded by characters.
package io.presage.utils.logging.remote.appender;

import io.presage.utils.logging.remote.appender.queue.MeasuredQueue;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.spi.LoggingEvent;

public abstract class FileAppender extends AppenderSkeleton {

    private static final long QUEUE_CHARS = 256 * 1024;

    protected MeasuredQueue<String> queue;

    public void init() {
        queue = new MeasuredQueue<String>(QUEUE_CHARS, new StringLengthMeasurer(this));
    }

    @Override
    protected void append(LoggingEvent event) {
        if (queue != null && layout != null) {
            queue.offer(layout.format(event));
        }
    }

    @Override
    public boolean requiresLayout() {
        return true;
    }
}
