/*
 * Measures queued log entries by character count, so a MeasuredQueue bounds its contents by total
 * string length rather than entry count.
 */
package io.presage.utils.logging.remote.appender;

import io.presage.utils.logging.remote.appender.queue.MeasuredQueue;

final class StringLengthMeasurer implements MeasuredQueue.Measurer {
    final FileAppender appender;

    StringLengthMeasurer(FileAppender appender) {
        this.appender = appender;
    }

    @Override
    public final long measure(Object value) {
        // Values that are not Strings cause a ClassCastException.
        return ((String)value).length();
    }
}
