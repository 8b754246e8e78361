// Stand-in for the Presage ad SDK's log scheduler thread factory (ad service, not served by any
// registry): one daemon thread, so the log sender never keeps the process alive.
package io.presage.utils.logging.remote.appender.batch;

import java.util.concurrent.ThreadFactory;

final class SchedulerThreadFactory implements ThreadFactory {

    final PeriodicBatchScheduler scheduler;

    SchedulerThreadFactory(PeriodicBatchScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "presage-logs");
        thread.setDaemon(true);
        return thread;
    }
}
