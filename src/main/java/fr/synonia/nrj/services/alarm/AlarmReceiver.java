/*
 * Schedules weekly alarms with AlarmManager, one PendingIntent per weekday. rescheduleAll cancels
 * every stored alarm, posts an event on the bus, then computes when each activated alarm is next
 * due and registers it. Any broadcast this receiver gets triggers the same rescheduling, and
 * AlarmService calls it again after an alarm fires.
 */
package fr.synonia.nrj.services.alarm;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.db.DataRepositories;
import fr.synonia.nrj.util.FavoritesManager;
import fr.synonia.nrj.models.Alarm;
import fr.synonia.nrj.models.events.AlarmChangedEvent;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AlarmReceiver extends BroadcastReceiver {

    /**
     * The weekday doubles as the request code, so alarms on the same day share one PendingIntent,
     * and FLAG_UPDATE_CURRENT replaces its extras with the latest hour, minute and tone. The tone
     * extra is left out when FavoritesManager reports -1.
     */
    public static PendingIntent getPendingIntent(Context context, Alarm alarm) {
        Intent alarmIntent = new Intent(context, AlarmService.class);
        alarmIntent.putExtra("id", alarm.getDayOfWeek());
        alarmIntent.putExtra("timeHour", alarm.getHour());
        alarmIntent.putExtra("timeMinute", alarm.getMinute());
        if (FavoritesManager.getInstance(context).getAlarmTone() != -1) {
            alarmIntent.putExtra("alarmTone", FavoritesManager.getInstance(context).getAlarmTone());
        }
        return PendingIntent.getService(context, alarm.getDayOfWeek(), alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static void rescheduleAll(Context context) {
        DataRepositories mDB = new DataRepositories(context);
        List<Alarm> alarms = mDB.alarmsRepository.getAll();
        if (alarms != null) {
            cancelAll(context);
            BaseApplication.getEventBus().post(new AlarmChangedEvent());
            for (Alarm a : alarms) {
                if (a.isActivated()) {
                    PendingIntent pi = getPendingIntent(context, a);
                    Calendar alarmDay = Calendar.getInstance();
                    alarmDay.setTime(new Date());
                    Calendar calendarAlarm = (Calendar) alarmDay.clone();
                    // The weekday goes straight into Calendar.DAY_OF_WEEK, so it must use
                    // Calendar's numbering. The date lands within the current calendar week, and
                    // milliseconds keep their current value.
                    calendarAlarm.set(Calendar.DAY_OF_WEEK, a.getDayOfWeek());
                    calendarAlarm.set(Calendar.HOUR_OF_DAY, a.getHour());
                    calendarAlarm.set(Calendar.MINUTE, a.getMinute());
                    calendarAlarm.set(Calendar.SECOND, 0);

                    // Example: it is Wednesday 10:00 in a week that starts on Monday, and the
                    // alarm is Monday 07:30. This week's Monday is already past, so one week is
                    // added. An alarm for the current minute also moves a week ahead once the
                    // seconds pass zero.
                    if (calendarAlarm.before(alarmDay)) {
                        calendarAlarm.add(Calendar.WEEK_OF_YEAR, 1);
                    }
                    setAlarm(context, calendarAlarm, pi);
                }
            }
        }
    }

    @SuppressLint({"NewApi"})
    private static void setAlarm(Context context, Calendar calendarAlarm, PendingIntent pendingIntent) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // setExact fires only once, so the alarm is renewed when AlarmService calls
            // rescheduleAll after it goes off.
            manager.setExact(AlarmManager.RTC_WAKEUP, calendarAlarm.getTimeInMillis(), pendingIntent);
        } else {
            manager.cancel(pendingIntent);
            // Older versions use a repeating alarm: 7 * 24 * 60 * 60 * 1000 = 604800000 ms, one
            // week, which still fits in an int.
            manager.setRepeating(AlarmManager.RTC_WAKEUP, calendarAlarm.getTimeInMillis(), 7 * 24 * 60 * 60 * 1000, pendingIntent);
        }
    }

    public static void cancelAll(Context context) {
        DataRepositories mDB = new DataRepositories(context);
        List<Alarm> alarms = mDB.alarmsRepository.getAll();
        if (alarms != null) {
            for (Alarm alarm : alarms) {
                // PendingIntent matching ignores extras, so rebuilding the intent for the same
                // weekday finds the registered alarm to cancel.
                PendingIntent pi = getPendingIntent(context, alarm);
                AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                manager.cancel(pi);
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        rescheduleAll(context);
    }
}
