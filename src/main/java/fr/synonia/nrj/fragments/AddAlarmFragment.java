/*
 * Lets the user pick a time and a set of weekdays, then hands the resulting alarms back to the
 * calling activity without saving them. Day toggles from the AlarmViewHolder week selector collect
 * in activationByDay, and the time picker callback sets hour and minute. saveAlarm turns each
 * toggled day into an Alarm, reusing the day's stored alarm when there is one, and returns the
 * day-keyed map with RESULT_OK; the home button returns RESULT_CANCELED. onCreate must run before
 * onCreateView and loadAlarm, because both read the repository it creates.
 */
package fr.synonia.nrj.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;

import fr.synonia.nrj.R;
import fr.synonia.nrj.abstracts.AbstractFragment;
import fr.synonia.nrj.activities.alarm.AlarmAddActivity;
import fr.synonia.nrj.analytics.AnalyticsTracker2;
import fr.synonia.nrj.db.DataRepositories;
import fr.synonia.nrj.models.Alarm;
import fr.synonia.nrj.ui.alarms.AlarmViewHolder;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AddAlarmFragment extends AbstractFragment implements TimePickerDialog.OnTimeSetListener, AlarmViewHolder.AlarmActionListener {
    @BindView(R.id.alarm_week_layout) View weekView;
    @BindView(R.id.add_alarm) TextView addAlarmTextView;

    public AddAlarmFragment() {
    }

    /**
     * Day number to requested activation. A day switched off stays here as false, so saveAlarm
     * still builds a deactivated alarm for it; only days the user touched or loadAlarm filled
     * appear.
     */
    private HashMap<Integer, Boolean> activationByDay = new HashMap<>();
    private DataRepositories database;
    /**
     * Stay 0 until onTimeSet or loadAlarm runs, so saving without picking a time gives 00:00
     * alarms even though the picker opens on the current time.
     */
    private int hour = 0;
    private int minute = 0;

    private AlarmViewHolder weekSelector;

    @Override
    public void onDayCheckedChanged(int dayOfWeek, boolean isChecked) {
        activationByDay.put(dayOfWeek, isChecked);
    }

    @Override
    public void onDayLongClick(int dayOfWeek) {
    }

    /**
     * This fragment is passed as the dialog listener, so the chosen time arrives in onTimeSet; if
     * showing fails, hour and minute stay unchanged.
     */
    void showTimePicker(View view) {
        // Pre-populate the time picker with the current time
        TimePickerDialog timePicker = new TimePickerDialog(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_DARK, this, 0, 0, true);
        Calendar time = Calendar.getInstance();
        timePicker.updateTime(time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE));
        try {
            timePicker.show();
        } catch (Exception e) {
            // Failing to show the dialog is ignored
        }
    }

    /**
     * Needs database and weekSelector, so it works only after onCreate and onCreateView. Every
     * stored alarm with the same hour and minute is treated as one group: each one's day and
     * activation seed activationByDay, and the whole group is bound to the week selector.
     */
    public void loadAlarm(Alarm alarm) {
        this.hour = alarm.getHour();
        this.minute = alarm.getMinute();
        final List<Alarm> list = database.alarmsRepository.getByHourAndMinutes(this.hour, this.minute);
        list.add(alarm);
        for (Alarm a : list)
            this.activationByDay.put(a.getDayOfWeek(), a.isActivated());
        this.activationByDay.put(alarm.getDayOfWeek(), alarm.isActivated());
        this.weekSelector.bindAlarms(list);
        this.addAlarmTextView.setText(String.format(Locale.getDefault(), "%02d:%02d", hour, minute));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_alarm;
    }

    public void saveAlarm() {
        // Empty only when no day was toggled or loaded; days switched off still count. On this
        // error path the dialog is shown and the activity stays open.
        if (this.activationByDay.size() == 0) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity())
                    .title(R.string.alarm_settings_activate_days_error_title)
                    .content(R.string.alarm_settings_activate_days_error)
                    .negativeText(android.R.string.ok);
            try {
                builder.show();
            } catch (Exception ex) {
            }
            return;
        }
        final HashMap<Integer, Alarm> listAlarmReturned = new HashMap<>();
        for (Map.Entry<Integer, Boolean> entry : this.activationByDay.entrySet()) {
            int day = entry.getKey();
            boolean active = entry.getValue();
            // A day's stored alarm object is reused, so only its time and activation are
            // overwritten here.
            Alarm alr = this.database.alarmsRepository.getByDayOfWeek(day);
            if (alr != null) {
                alr.setHour(this.hour);
                alr.setMinute(this.minute);
                alr.setActivated(active);
            } else {
                alr = Alarm.newInstance(day, this.hour, this.minute, active);
            }
            // Example: 07:30 with one day toggled on and another off gives two entries at 07:30,
            // the second deactivated; AlarmPageFragment then saves the first and deletes the
            // second.
            listAlarmReturned.put(day, alr);
        }

        Intent returnIntent = new Intent();
        // HashMap is Serializable, so it can travel as an extra if its Alarm values are too; the
        // receiver reads it back with getSerializableExtra under the same key.
        returnIntent.putExtra(AlarmAddActivity.REQUEST_ALARM_DATA_KEY, listAlarmReturned);
        getActivity().setResult(Activity.RESULT_OK, returnIntent);
        getActivity().finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets onOptionsItemSelected receive the home and apply items.
        setHasOptionsMenu(true);
        this.database = new DataRepositories(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        AnalyticsTracker2.getInstance()
                .setCategory(R.string.ga_category_alarm)
                .setLabel(R.string.ga_label_add_alarm).send();

        // weekView must already be bound at this point, which is why this code follows
        // super.onCreateView. FULL mode with all stored alarms shows the current week, and toggles
        // come back to this fragment.
        this.weekSelector = new AlarmViewHolder(getActivity(), this.weekView);
        this.weekSelector.setDisplayMode(AlarmViewHolder.DisplayMode.FULL);
        this.weekSelector.updateAlarms(this.database.alarmsRepository.getAll());
        this.weekSelector.setActionListener(this);

        this.addAlarmTextView.setOnClickListener(ShowTimePickerListeners.create(this));
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        if (id == android.R.id.home) {
            Intent returnIntent = new Intent();
            // The alarm page acts only on RESULT_OK, so a cancel saves nothing.
            getActivity().setResult(Activity.RESULT_CANCELED, returnIntent);
            getActivity().finish();
            return true;
        } else if (id == R.id.alarm_apply) {
            saveAlarm();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onTimeSet(TimePicker view, int h, int m) {
        this.hour = h;
        this.minute = m;
        // Example: 7 and 5 display as 07:05.
        this.addAlarmTextView.setText(String.format(Locale.getDefault(), "%02d:%02d", hour, minute));
    }
}
