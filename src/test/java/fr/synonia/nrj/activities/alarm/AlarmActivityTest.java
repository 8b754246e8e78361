package fr.synonia.nrj.activities.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.R;
import fr.synonia.nrj.activities.MainActivity;
import fr.synonia.nrj.activities.MainScreen;
import fr.synonia.nrj.activities.WallActivity;
import fr.synonia.nrj.db.DataRepositories;
import fr.synonia.nrj.db.DatabaseHelper;
import fr.synonia.nrj.models.Alarm;
import fr.synonia.nrj.models.WebRadios;
import fr.synonia.nrj.player.PlayerManager;
import fr.synonia.nrj.services.alarm.AlarmReceiver;
import fr.synonia.nrj.services.alarm.AlarmService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class AlarmActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> built = new ArrayList<>();

    @Before
    public void noAlarm() {
        // The database helper is static: one an earlier test left open would keep its alarms.
        OpenHelperManager.getHelper(app, DatabaseHelper.class).close();
        OpenHelperManager.setHelper(null);
    }

    @After
    public void destroyActivities() {
        for (ActivityController<?> controller : built) {
            controller.pause().stop().destroy();
        }
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        built.add(controller);
        return controller.get();
    }

    private ShadowAlarmManager alarmManager() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /** Whether the player was told to stop. */
    private boolean stopSent() {
        boolean stop = false;
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            stop |= "action_stop".equals(started.getAction());
        }
        return stop;
    }

    @Test
    public void aFiredAlarmOpensTheRingingScreenAndPlaysTheRadioChosenInTheSettings() throws Exception {
        ApiServer.start();
        start(MainActivity.class, null);
        MainScreen.await(() -> BaseApplication.getSetup() != null);
        AlarmSettingsActivity settings = start(AlarmSettingsActivity.class, null);
        settings.findViewById(R.id.settingsRadioButton).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
        WallActivity wall = start(WallActivity.class, pick.intent);
        ((GridView) wall.findViewById(R.id.wall_gridview)).performItemClick(null, 2, 0);
        WebRadios chosen = shadowOf(wall).getResultIntent().getParcelableExtra(WallActivity.EXTRA_SELECTED_RADIO);
        shadowOf(settings).receiveResult(pick.intent, shadowOf(wall).getResultCode(), shadowOf(wall).getResultIntent());

        Alarm.newInstance(Calendar.MONDAY, 7, 5, true).save(new DataRepositories(app));
        AlarmReceiver.rescheduleAll(app);
        Intent fired = shadowOf(alarmManager().peekNextScheduledAlarm().operation).getSavedIntent();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the activities started so far (the wall) are not the alarm's
        }
        Robolectric.buildService(AlarmService.class, fired).create().startCommand(0, 1);
        Intent splash = shadowOf(app).getNextStartedActivity();
        start(Class.forName(splash.getComponent().getClassName()).asSubclass(Activity.class), splash);
        Intent[] next = new Intent[1];
        MainScreen.await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);

        assertEquals(AlarmActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(chosen.getRadioId(), ((WebRadios) PlayerManager.getInstance().getCurrentMedia()).getRadioId());
        AlarmActivity alarm = start(AlarmActivity.class, next[0]);
        assertEquals(chosen.getName(), alarm.centerText.getText().toString());
    }

    @Test
    public void snoozeStopsTheRadioAndRingsAgainFiveMinutesLater() {
        Intent ring = new Intent().putExtra("ALARM", true).putExtra("id", Calendar.MONDAY)
                .putExtra("timeHour", 7).putExtra("timeMinute", 5);
        AlarmActivity alarm = start(AlarmActivity.class, ring);
        long now = System.currentTimeMillis();
        alarm.snoozeButton.performClick();

        ShadowAlarmManager.ScheduledAlarm again = alarmManager().peekNextScheduledAlarm();
        assertEquals(now + AlarmActivity.SNOOZE_MINUTES * 60000L, again.triggerAtTime, 1000);
        Intent fired = shadowOf(again.operation).getSavedIntent();
        assertEquals(AlarmService.class.getName(), fired.getComponent().getClassName());
        assertEquals(Calendar.MONDAY, fired.getIntExtra("id", 0));
        assertTrue(stopSent());
        assertTrue(alarm.isFinishing());
    }
}
