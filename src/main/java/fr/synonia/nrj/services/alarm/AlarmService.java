/*
 * Runs when an alarm goes off. It opens SplashActivity in a fresh task, flagged as an alarm launch
 * and carrying the alarm's extras, then reschedules every alarm so the next weekly occurrence is
 * set.
 */
package fr.synonia.nrj.services.alarm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import fr.synonia.nrj.activities.SplashActivity;

public class AlarmService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Intent activityNotifIntent = new Intent(getBaseContext(), SplashActivity.class);
        activityNotifIntent.putExtra("ALARM", true);
        activityNotifIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The system may restart the service with a null intent; then only the ALARM flag is
        // passed on.
        if(intent!=null) {
            activityNotifIntent.putExtras(intent);
        }
        getApplication().startActivity(activityNotifIntent);
        AlarmReceiver.rescheduleAll(this);
        return START_NOT_STICKY;
    }
}
