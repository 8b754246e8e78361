package io.presage.services;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import io.presage.services.tasks.Task;

import java.util.Iterator;
import java.util.Set;

/**
 * A 1-second tick handler for scheduled tasks.
 *
 * Runs the due tasks on the looper it was created with and advances their
 * schedules.
 *
 */
final class TickHandler extends Handler {

    final AbstractPresageService service;

    /**
     * @param service The PresageService whose tasks are run.
     * @param looper The looper to handle ticks on.
     */
    TickHandler(AbstractPresageService service, Looper looper) {
        super(looper);

        this.service = service;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.os.Handler#handleMessage(android.os.Message)
     */
    @Override
    public final void handleMessage(Message message) {
        /*
         * Loop through scheduled tasks and issue a task's run and advance tick
         * if due.
         */
        if (service.pauseStart <= 0) {
            try {
                Set<String> taskSet = service.tasks.keySet();
                Iterator<String> taskIt = taskSet.iterator();
                while (taskIt.hasNext()) {
                    String key = taskIt.next();
                    Task task = service.tasks.get(key);
                    Schedule schedule = service.schedules.get(key);
                    if (task == null || schedule == null
                            || schedule.isOnce() == true) {
                        continue;
                    }

                    if (schedule.isDue(service.tickCount)) {
                        task.execute();
                        schedule.advance(service.tickCount);
                    }
                }
            } catch (Exception ex) {
                AbstractPresageService.logger.warn(ex.getMessage(), ex);
            }
        }

        /*
         * Reset tick handler guard.
         */
        service.tickRunning = false;
    }

}
