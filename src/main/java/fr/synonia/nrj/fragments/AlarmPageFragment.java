/*
 * Main alarm page: a live clock, a week selector of stored alarms, and a checkbox describing the
 * next upcoming alarm. Toggles on the week selector or the checkbox change the stored alarm, then
 * cancel and reschedule system alarms through AlarmReceiver. Long clicks, the clock label and the
 * add menu open AlarmAddActivity, and the day-to-alarm map it returns is saved or deleted in
 * onActivityResult. After such changes updateNextAlarm recomputes the upcoming alarm. The clock
 * ticker runs from onCreateView to onDestroyView.
 */
package fr.synonia.nrj.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;

import com.crashlytics.android.Crashlytics;

import fr.synonia.nrj.R;
import fr.synonia.nrj.abstracts.AbstractFragment;
import fr.synonia.nrj.activities.alarm.AlarmAddActivity;
import fr.synonia.nrj.activities.alarm.AlarmSettingsActivity;
import fr.synonia.nrj.analytics.AnalyticsTracker2;
import fr.synonia.nrj.db.DataRepositories;
import fr.synonia.nrj.models.Alarm;
import fr.synonia.nrj.services.alarm.AlarmReceiver;
import fr.synonia.nrj.ui.alarms.AlarmViewHolder;
import fr.synonia.nrj.util.FavoritesManager;

import java.sql.SQLException;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AlarmPageFragment extends AbstractFragment implements View.OnClickListener, AlarmViewHolder.AlarmActionListener {
    @BindView(R.id.alarm_week_layout) View weekView;
    @BindView(R.id.alarm_now_label) TextView alarmNowTextView;
    @BindView(R.id.alarm_next) AppCompatCheckBox alarmNextTextView;

    private AlarmViewHolder weekSelector;
    private DataRepositories database;

    /**
     * Re-posts itself every 800 ms, less than a second, so a minute change shows within one tick.
     * onDestroyView removes it so it stops touching a destroyed view.
     */
    private Handler handler = new Handler();
    private Runnable clockTicker = new Runnable() {
        @Override
        public void run() {
            Calendar c = Calendar.getInstance();
            alarmNowTextView.setText(String.format(Locale.getDefault(), "%02d:%02d", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE)));
            handler.postDelayed(this, 800);
        }
    };

    public static AlarmPageFragment newInstance() {
        return new AlarmPageFragment();
    }

    /**
     * Scans eight days starting today, and (day - 1) % 7 + 1 wraps them into 1..7: starting on 7
     * gives 7, 1, 2, …, 6, 7. Each stored alarm, active or not, is placed in the current week at
     * its hour and minute and pushed a week if already past. It is kept if strictly after now and
     * earlier than the best so far, which starts at now plus one week.
     */
    private void updateNextAlarm() {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        Alarm next = null;
        Calendar nextCal = Calendar.getInstance();
        nextCal.add(Calendar.WEEK_OF_YEAR, 1);
        int day = c.get(Calendar.DAY_OF_WEEK);
        int last = day + 7;
        for (; day <= last; ++day) {
            int dow = (day - 1) % 7 + 1;
            Alarm item = this.database.alarmsRepository.getByDayOfWeek(dow);
            if (item != null) {
                // The clone keeps now's seconds, so an alarm at the current hour and minute equals
                // now and is skipped. Example: on Wednesday at 08:00, a Wednesday 07:00 alarm
                // lands on today 07:00, which is past, so it moves to next Wednesday 07:00.
                Calendar alarmCal = (Calendar) c.clone();
                alarmCal.set(Calendar.DAY_OF_WEEK, item.getDayOfWeek());
                alarmCal.set(Calendar.HOUR_OF_DAY, item.getHour());
                alarmCal.set(Calendar.MINUTE, item.getMinute());
                if (alarmCal.before(c)) {
                    alarmCal.add(Calendar.WEEK_OF_YEAR, 1);
                }
                if (alarmCal.after(c) && alarmCal.before(nextCal)) {
                    next = item;
                    nextCal = alarmCal;
                }
            }
        }
        if (next == null) {
            // Hidden when no stored alarm falls in the coming week.
            alarmNextTextView.setVisibility(View.GONE);
        } else {
            this.alarmNextTextView.post(NextAlarmRunnables.create(this, c, nextCal, next));
        }
    }

    @Override
    public void onDayLongClick(int day) {
        // Opens the editor for this day with its stored alarm, or with a new activated alarm at
        // the current time. The Parcelable cast selects that putExtra overload.
        Intent intent = new Intent(getActivity(), AlarmAddActivity.class);
        Alarm alarm = this.database.alarmsRepository.getByDayOfWeek(day);
        if (alarm == null) {
            Calendar c = Calendar.getInstance();
            c.setTime(new Date());
            alarm = Alarm.newInstance(day, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true);
        }
        intent.putExtra(AlarmAddActivity.EXTRA_ALARM_KEY, (Parcelable) alarm);
        startActivityForResult(intent, AlarmAddActivity.REQUEST_CODE_EDIT);
    }

    @Override
    public void onDayCheckedChanged(int day, boolean isChecked) {
        // All scheduled alarms are cleared first; rescheduling below happens only when the day has
        // a stored alarm.
        AlarmReceiver.cancelAll(getActivity());
        Alarm a = this.database.alarmsRepository.getByDayOfWeek(day);
        if (a != null) {
            a.setActivated(isChecked);
            try {
                a.save(this.database);
            } catch (SQLException e) {
                // A failed save is only logged, and rescheduling still runs from what the
                // repository holds.
                Crashlytics.logException(e);
            }
            AlarmReceiver.rescheduleAll(getActivity());
            updateNextAlarm();
        }
    }

    /**
     * The checked argument is ignored. Instead it flips the stored state of the alarm captured
     * when the listener was created, e.g. an active item becomes deactivated. The week selector is
     * then refreshed to match.
     */
    void onNextAlarmToggled(Alarm alarm, CompoundButton button, boolean checked) {
        onDayCheckedChanged(alarm.getDayOfWeek(), !alarm.isActivated());
        this.weekSelector.updateAlarms(this.database.alarmsRepository.getAll());
    }

    void showNextAlarm(Calendar now, Calendar nextAlarm, Alarm item) {
        // Returns without touching views if, by the time this runs, the fragment has lost its
        // activity or been detached.
        if (getActivity() == null || isDetached()) {
            return;
        }
        this.alarmNextTextView.setVisibility(View.VISIBLE);
        DateFormatSymbols dateFormatSymbols = new DateFormatSymbols(Locale.getDefault());
        String date = null;
        Calendar oneDayLater = (Calendar) now.clone();
        oneDayLater.add(Calendar.DAY_OF_YEAR, 1);
        // Today requires the same weekday and less than 24 hours ahead, since an alarm on today's
        // weekday may be a week away. Example: now Monday 22:00, alarm next Monday 07:00: not
        // today, and not tomorrow because Tuesday differs, so the weekday name is used.
        if (nextAlarm.get(Calendar.DAY_OF_WEEK) == now.get(Calendar.DAY_OF_WEEK) && nextAlarm.before(oneDayLater)) {
            date = getString(R.string.alarm_next_today);
        } else if (nextAlarm.get(Calendar.DAY_OF_WEEK) == oneDayLater.get(Calendar.DAY_OF_WEEK)) {
            date = getString(R.string.alarm_next_tomorrow);
        } else {
            // getWeekdays is indexed by Calendar DAY_OF_WEEK values 1 to 7; index 0 is unused.
            date = dateFormatSymbols.getWeekdays()[nextAlarm.get(Calendar.DAY_OF_WEEK)];
        }
        String nextAlarmString = getString(R.string.alarm_next_alarm, date, nextAlarm.get(Calendar.HOUR_OF_DAY), nextAlarm.get(Calendar.MINUTE));
        this.alarmNextTextView.setText(nextAlarmString);
        // A deactivated next alarm is still shown, dimmed to 30% opacity and unchecked, so the
        // checkbox can re-enable it.
        this.alarmNextTextView.setAlpha(item.isActivated() ? 1f : 0.3f);
        this.alarmNextTextView.setChecked(item.isActivated());
        this.alarmNextTextView.setOnCheckedChangeListener(AlarmToggleListeners.create(this, item));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_page_alarm;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == AlarmAddActivity.REQUEST_CODE_ADD || requestCode == AlarmAddActivity.REQUEST_CODE_EDIT) {
                // Day-to-alarm map built by AddAlarmFragment.saveAlarm. Everything is cancelled
                // before the loop so rescheduling reflects only the repository afterwards.
                // Activated alarms are saved and deactivated ones deleted, so switching a day off
                // removes its alarm.
                final HashMap<Integer, Alarm> listAlarm = (HashMap<Integer, Alarm>) data.getSerializableExtra(AlarmAddActivity.REQUEST_ALARM_DATA_KEY);
                AlarmReceiver.cancelAll(getActivity());
                for (Map.Entry<Integer, Alarm> alarm : listAlarm.entrySet()) {
                    Alarm item = alarm.getValue();
                    try {
                        if (item.isActivated()) {
                            item.save(this.database);
                        } else {
                            item.delete(this.database);
                        }
                    } catch (SQLException e) {
                        // A failing alarm is logged and the loop continues with the rest.
                        Crashlytics.logException(e);
                    }
                }
                AlarmReceiver.rescheduleAll(getActivity());
                this.weekSelector.setDisplayMode(AlarmViewHolder.DisplayMode.ACTIVATE_DEACTIVACTE);
                this.weekSelector.updateAlarms(this.database.alarmsRepository.getAll());
                updateNextAlarm();

                // Check if user wanted to edit settings first
                if (FavoritesManager.getInstance(getActivity()).isAlarmSettingsPending()) {
                    // The flag is cleared before settings open, so this detour happens once.
                    FavoritesManager.getInstance(getActivity()).setAlarmSettingsPending(false);
                    startActivity(new Intent(getActivity(), AlarmSettingsActivity.class));
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.alarm_now_label) {
            Intent intentAlarm = new Intent(getActivity(), AlarmAddActivity.class);
            // No alarm extra is passed, yet the result is handled like any other edit.
            startActivityForResult(intentAlarm, AlarmAddActivity.REQUEST_CODE_EDIT);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        this.database = new DataRepositories(getActivity());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items added elsewhere, leaving only this page's menu.
        menu.clear();
        inflater.inflate(R.menu.page_alarm, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Must follow super.onCreateView, because weekView and alarmNowTextView are used here; the
        // ticker started here is removed in onDestroyView.
        this.weekSelector = new AlarmViewHolder(getActivity(), this.weekView);
        this.weekSelector.setDisplayMode(AlarmViewHolder.DisplayMode.ACTIVATE_DEACTIVACTE);
        this.weekSelector.setActionListener(this);
        this.handler.post(this.clockTicker);
        this.alarmNowTextView.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        this.handler.removeCallbacks(this.clockTicker);
        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        if (id == R.id.alarm_add) {
            startActivityForResult(new Intent(getActivity(), AlarmAddActivity.class), AlarmAddActivity.REQUEST_CODE_ADD);
            return true;
        } else if (id == R.id.open_alarm_settings) {
            startActivity(new Intent(getActivity(), AlarmSettingsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // One query serves both the analytics label, on if any alarm is activated, and the week
        // selector refresh.
        final List<Alarm> items = this.database.alarmsRepository.getAll();
        boolean hasActivatedAlarms = false;
        for (Alarm alarm : items) {
            if (alarm.isActivated()) {
                hasActivatedAlarms = true;
                break;
            }
        }
        final AnalyticsTracker2 tracker = AnalyticsTracker2.getInstance()
                .setCategory(R.string.ga_category_alarm);
        if (hasActivatedAlarms) {
            tracker.setLabel(R.string.ga_label_main_page_alarm_on).send();
        } else {
            tracker.setLabel(R.string.ga_label_main_page_alarm_off).send();
        }

        this.weekSelector.updateAlarms(items);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once the views exist, because it may hide alarmNextTextView or post work to it.
        updateNextAlarm();
    }
}
