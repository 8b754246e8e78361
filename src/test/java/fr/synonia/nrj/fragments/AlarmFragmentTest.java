package fr.synonia.nrj.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.R;
import fr.synonia.nrj.activities.MainActivity;
import fr.synonia.nrj.activities.MainScreen;
import fr.synonia.nrj.activities.alarm.AlarmAddActivity;
import fr.synonia.nrj.db.DataRepositories;
import fr.synonia.nrj.db.DatabaseHelper;
import fr.synonia.nrj.models.Alarm;
import fr.synonia.nrj.player.PlayerManager;
import fr.synonia.nrj.services.alarm.AlarmReceiver;
import fr.synonia.nrj.ui.views.SeekArc;

import java.time.Duration;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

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
import org.robolectric.shadows.ShadowDialog;

import server.ApiServer;

/**
 * The drawer's Alarm screen (alarm page, sleep page) on a Friday at 20:00.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final TimeZone zone = TimeZone.getDefault();
    private ActivityController<MainActivity> main;
    private AlarmFragment screen;

    /**
     * The code reads the time through Calendar.getInstance(): a default time zone whose offset
     * puts the present on that weekday and time.
     */
    private static void setLocalNow(int dayOfWeek, int hour, int minute) {
        long now = System.currentTimeMillis();
        Calendar target = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        target.setTimeInMillis(now);
        target.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        target.set(Calendar.HOUR_OF_DAY, hour);
        target.set(Calendar.MINUTE, minute);
        TimeZone.setDefault(new SimpleTimeZone((int) (target.getTimeInMillis() - now), "Test"));
    }

    @Before
    public void fridayEveningWithNoAlarm() {
        // The database helper is static: one an earlier test left open would keep its alarms.
        OpenHelperManager.getHelper(app, DatabaseHelper.class).close();
        OpenHelperManager.setHelper(null);
        setLocalNow(Calendar.FRIDAY, 20, 0);
    }

    @After
    public void close() {
        if (main != null) {
            main.pause().stop().destroy();
        }
        TimeZone.setDefault(zone);
    }

    private void openAlarmScreen() {
        ApiServer.start();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        MainScreen.await(() -> BaseApplication.getSetup() != null && BaseApplication.getAppInfos() != null);
        screen = (AlarmFragment) MainScreen.open(main.get(), MenuFragment.alarmMenuId);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ShadowAlarmManager alarmManager() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /** Next occurrence of that weekday at 07:05, in seconds. */
    private static long next705(int dayOfWeek) {
        Calendar c = Calendar.getInstance();
        int days = (dayOfWeek - c.get(Calendar.DAY_OF_WEEK) + 7) % 7;
        c.add(Calendar.DAY_OF_YEAR, days == 0 ? 7 : days);
        c.set(Calendar.HOUR_OF_DAY, 7);
        c.set(Calendar.MINUTE, 5);
        c.set(Calendar.SECOND, 0);
        return c.getTimeInMillis() / 1000;
    }

    @Test
    public void mondayAndSaturdayAlarmsAreStoredAndSaturdaysIsNext() {
        openAlarmScreen();
        AlarmPageFragment page = (AlarmPageFragment) screen.pagerAdapter.getItem(0);
        shadowOf(main.get()).clickMenuItem(R.id.alarm_add);
        ShadowActivity.IntentForResult started = shadowOf(main.get()).getNextStartedActivityForResult();
        AlarmAddActivity add = Robolectric.buildActivity(AlarmAddActivity.class, started.intent).setup().get();
        add.findViewById(R.id.add_alarm).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(7, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        add.findViewById(R.id.monday_check_box).performClick();
        add.findViewById(R.id.saturday_check_box).performClick();
        shadowOf(add).clickMenuItem(R.id.alarm_apply);
        shadowOf(main.get()).receiveResult(started.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, new DataRepositories(app).alarmsRepository.getByHourAndMinutes(7, 5).size());
        assertEquals(2, alarmManager().getScheduledAlarms().size());
        assertEquals(next705(Calendar.SATURDAY), alarmManager().peekNextScheduledAlarm().triggerAtTime / 1000);
        assertEquals(page.getString(R.string.alarm_next_alarm, page.getString(R.string.alarm_next_tomorrow), 7, 5),
                page.alarmNextTextView.getText().toString());
    }

    @Test
    public void switchingAnAlarmOffCancelsIt() throws Exception {
        DataRepositories db = new DataRepositories(app);
        Alarm.newInstance(Calendar.MONDAY, 7, 5, true).save(db);
        Alarm.newInstance(Calendar.SATURDAY, 7, 5, true).save(db);
        AlarmReceiver.rescheduleAll(app);
        openAlarmScreen();
        AlarmPageFragment page = (AlarmPageFragment) screen.pagerAdapter.getItem(0);

        page.weekView.findViewById(R.id.saturday_check_box).performClick();

        assertFalse(db.alarmsRepository.getByDayOfWeek(Calendar.SATURDAY).isActivated());
        assertEquals(1, alarmManager().getScheduledAlarms().size());
        assertEquals(next705(Calendar.MONDAY), alarmManager().peekNextScheduledAlarm().triggerAtTime / 1000);
    }

    private static void touch(SeekArc arc, int action, double degrees) {
        float cx = arc.getWidth() / 2f;
        float cy = arc.getHeight() / 2f;
        float r = Math.min(cx, cy) * 0.8f;
        double a = Math.toRadians(degrees);
        arc.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action,
                cx + (float) (r * Math.sin(a)), cy - (float) (r * Math.cos(a)), 0));
    }

    /** Whether the player was told to stop since the last call. */
    private boolean stopSent() {
        boolean stop = false;
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            stop |= "action_stop".equals(started.getAction());
        }
        return stop;
    }

    @Test
    public void fifteenMinutesSetOnTheSleepArcStopPlaybackWhenTheyRunOut() {
        openAlarmScreen();
        screen.pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        SeekArc arc = ((SleepPageFragment) screen.pagerAdapter.getItem(1)).seekArc;
        PlayerManager.getInstance().play(BaseApplication.getMainWebRadio());

        // 15 of the arc's 120 minutes: an eighth of the circle, clockwise from the top.
        touch(arc, MotionEvent.ACTION_DOWN, 0);
        touch(arc, MotionEvent.ACTION_MOVE, 30);
        touch(arc, MotionEvent.ACTION_UP, 45);
        assertEquals(15, arc.getProgress());
        stopSent();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14 * 60 + 30));
        assertFalse(stopSent());
        assertEquals(1, arc.getProgress());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(stopSent());
        assertEquals(0, arc.getProgress());
    }
}
