// Stand-in for the Presage ad SDK's size-bounded log queue (ad service, not served by any
// registry): when the measured total passes the capacity the oldest messages are dropped.
package io.presage.utils.logging.remote.appender.queue;

import java.util.ArrayDeque;
import java.util.Collection;

public class MeasuredQueue<T> implements MessageQueue<T> {

    public interface Measurer {
        long measure(Object value);
    }

    private final ArrayDeque<T> messages = new ArrayDeque<T>();
    private final long capacity;
    private final Measurer measurer;
    private long total;

    public MeasuredQueue(long capacity, Measurer measurer) {
        this.capacity = capacity;
        this.measurer = measurer;
    }

    @Override
    public synchronized void offer(T message) {
        messages.addLast(message);
        total += measurer.measure(message);
        while (total > capacity && !messages.isEmpty()) {
            total -= measurer.measure(messages.removeFirst());
        }
    }

    @Override
    public synchronized int size() {
        return messages.size();
    }

    @Override
    public synchronized int drainTo(Collection<? super T> target) {
        int count = messages.size();
        target.addAll(messages);
        messages.clear();
        total = 0;
        return count;
    }
}
