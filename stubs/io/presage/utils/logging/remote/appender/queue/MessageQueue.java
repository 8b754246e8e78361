// Stand-in for the Presage ad SDK's log message queue (ad service, not served by any registry).
package io.presage.utils.logging.remote.appender.queue;

import java.util.Collection;

public interface MessageQueue<T> {

    void offer(T message);

    int size();

    int drainTo(Collection<? super T> target);
}
