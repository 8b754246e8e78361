package io.presage.services;

import io.presage.services.tasks.Task;

import java.util.Iterator;
import java.util.Set;
import java.util.TimerTask;

/**
 * A TimerTask that runs every second.
 *
 */
final class TickTask extends TimerTask {

    final AbstractPresageService service;

    /**
     * @param service The PresageService whose tasks are ticked.
     */
    TickTask(AbstractPresageService service) {
        super();

        this.service = service;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.util.TimerTask#run()
     */
    @Override
    public final void run() {
        if (service.tickRunning) {
            return;
        }

        service.tickRunning = true;

        /*
         * If the service is not paused, increment the tick by one second and
         * loop through tasks.
         */
        if (service.pauseStart <= 0) {
            service.tickCount++;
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
                        task.prepare();
                    }
                }
            } catch (Exception ex) {
                AbstractPresageService.logger.warn(ex.getMessage(), ex);
            }
        }

        /*
         * Let the tick handler run the due tasks; it is always sent an empty
         * message as a "heartbeat".
         */
        service.tickHandler.sendEmptyMessage(0);
    }

}
