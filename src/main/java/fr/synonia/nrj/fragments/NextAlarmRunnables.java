package fr.synonia.nrj.fragments;

import fr.synonia.nrj.models.Alarm;

import java.util.Calendar;

/**
 * Posted task that shows the next alarm on its page.
 */
final class NextAlarmRunnables {

    private NextAlarmRunnables() {
    }

    static Runnable create(AlarmPageFragment fragment, Calendar now, Calendar nextAlarm, Alarm item) {
        return () -> fragment.showNextAlarm(now, nextAlarm, item);
    }
}
