/*
 * Renders one week of alarms as seven day rows, each with a label, a check box and a row view, and
 * turns user input on them back into Calendar day-of-week events. The constructor looks up every
 * view, registers this object as the checked-change listener of each box and the long-click
 * listener of each box and row, then marks today's label selected. A caller picks a DisplayMode
 * with setDisplayMode and then feeds alarms through bindAlarms or updateAlarms, which route each
 * alarm to its day by its Calendar constant. Toggles and long presses are mapped back to a day and
 * forwarded to the optional AlarmActionListener.
 */
package fr.synonia.nrj.ui.alarms;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import fr.synonia.nrj.R;
import fr.synonia.nrj.models.Alarm;

import java.util.Calendar;
import java.util.List;

/**
 * One instance is the shared listener for all fourteen interactive views, so each callback finds
 * the day by comparing the source view against the stored fields.
 */
public class AlarmViewHolder implements CompoundButton.OnCheckedChangeListener, View.OnLongClickListener {

    private final Context context;

    private View itemView;

    /**
     * NONE blanks the check box graphics, ACTIVATE_DEACTIVACTE hides every box and shows the plain
     * drawable only where bindAlarm makes a box visible again, and FULL applies the selected
     * drawable and makes updateAlarms refresh only the enabled state.
     */
    public enum DisplayMode {
        NONE, ACTIVATE_DEACTIVACTE, FULL
    }

    /**
     * Read by updateAlarms to choose between refreshing the enabled state (FULL) and rebinding;
     * stays NONE until setDisplayMode is called.
     */
    private DisplayMode displayMode = DisplayMode.NONE;

    private final TextView mondayLabel;
    private final TextView tuesdayLabel;
    private final TextView wednesdayLabel;
    private final TextView thursdayLabel;
    private final TextView fridayLabel;
    private final TextView saturdayLabel;
    private final TextView sundayLabel;

    private final AppCompatCheckBox mondayCheckBox;
    private final AppCompatCheckBox tuesdayCheckBox;
    private final AppCompatCheckBox wednesdayCheckBox;
    private final AppCompatCheckBox thursdayCheckBox;
    private final AppCompatCheckBox fridayCheckBox;
    private final AppCompatCheckBox saturdayCheckBox;
    private final AppCompatCheckBox sundayCheckBox;

    /**
     * Only long clicks are registered on the rows, so a long press anywhere on a day row reports
     * the same day as its check box.
     */
    private final View mondayRow;
    private final View tuesdayRow;
    private final View wednesdayRow;
    private final View thursdayRow;
    private final View fridayRow;
    private final View saturdayRow;
    private final View sundayRow;

    /**
     * Optional; both callbacks check it for null, so events are dropped silently until
     * setActionListener is called.
     */
    private AlarmActionListener actionListener;

    public AlarmViewHolder(Context context, View itemView) {

        this.itemView = itemView;
        this.context = context;

        // Views are looked up once here; the casts require these ids to exist in the inflated
        // layout with TextView and AppCompatCheckBox types, otherwise construction fails with a
        // ClassCastException or a NullPointerException at the listener calls below.
        mondayLabel = (TextView) this.itemView.findViewById(R.id.monday_label);
        tuesdayLabel = (TextView) this.itemView.findViewById(R.id.tuesday_label);
        wednesdayLabel = (TextView) this.itemView.findViewById(R.id.wednesday_label);
        thursdayLabel = (TextView) this.itemView.findViewById(R.id.thursdayLabel);
        fridayLabel = (TextView) this.itemView.findViewById(R.id.friday_label);
        saturdayLabel = (TextView) this.itemView.findViewById(R.id.saturdayLabel);
        sundayLabel = (TextView) this.itemView.findViewById(R.id.sunday_label);

        mondayCheckBox = (AppCompatCheckBox) this.itemView.findViewById(R.id.monday_check_box);
        tuesdayCheckBox = (AppCompatCheckBox) this.itemView.findViewById(R.id.tuesday_check_box);
        wednesdayCheckBox = (AppCompatCheckBox) this.itemView.findViewById(R.id.wednesday_check_box);
        thursdayCheckBox = (AppCompatCheckBox) this.itemView.findViewById(R.id.thursday_check_box);
        fridayCheckBox = (AppCompatCheckBox) this.itemView.findViewById(R.id.friday_check_box);
        saturdayCheckBox = (AppCompatCheckBox) this.itemView.findViewById(R.id.saturday_check_box);
        sundayCheckBox = (AppCompatCheckBox) this.itemView.findViewById(R.id.sunday_check_box);

        mondayRow = this.itemView.findViewById(R.id.monday_row);
        tuesdayRow = this.itemView.findViewById(R.id.tuesday_row);
        wednesdayRow = this.itemView.findViewById(R.id.wednesday_row);
        thursdayRow = this.itemView.findViewById(R.id.thursday_row);
        fridayRow = this.itemView.findViewById(R.id.friday_row);
        saturdayRow = this.itemView.findViewById(R.id.saturday_row);
        sundayRow = this.itemView.findViewById(R.id.sunday_row);

        mondayCheckBox.setOnCheckedChangeListener(this);
        tuesdayCheckBox.setOnCheckedChangeListener(this);
        wednesdayCheckBox.setOnCheckedChangeListener(this);
        thursdayCheckBox.setOnCheckedChangeListener(this);
        fridayCheckBox.setOnCheckedChangeListener(this);
        saturdayCheckBox.setOnCheckedChangeListener(this);
        sundayCheckBox.setOnCheckedChangeListener(this);

        mondayCheckBox.setOnLongClickListener(this);
        tuesdayCheckBox.setOnLongClickListener(this);
        wednesdayCheckBox.setOnLongClickListener(this);
        thursdayCheckBox.setOnLongClickListener(this);
        fridayCheckBox.setOnLongClickListener(this);
        saturdayCheckBox.setOnLongClickListener(this);
        sundayCheckBox.setOnLongClickListener(this);

        mondayRow.setOnLongClickListener(this);
        tuesdayRow.setOnLongClickListener(this);
        wednesdayRow.setOnLongClickListener(this);
        thursdayRow.setOnLongClickListener(this);
        fridayRow.setOnLongClickListener(this);
        saturdayRow.setOnLongClickListener(this);
        sundayRow.setOnLongClickListener(this);

        // Today is computed once, at construction, from the default time zone and locale, so a
        // holder kept past midnight keeps the previous day highlighted.
        highlightToday();

    }

    /**
     * setSelected only flags the label's selected state; any visual change comes from
     * state-dependent styling on the label. Example: on a Wednesday DAY_OF_WEEK is
     * Calendar.WEDNESDAY (4), so only wednesdayLabel is selected. Labels are never deselected
     * here.
     */
    private void highlightToday() {
        Calendar c = Calendar.getInstance();
        int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
        switch (dayOfWeek) {

            case Calendar.MONDAY:
                mondayLabel.setSelected(true);
                break;
            case Calendar.TUESDAY:
                tuesdayLabel.setSelected(true);
                break;
            case Calendar.WEDNESDAY:
                wednesdayLabel.setSelected(true);
                break;
            case Calendar.THURSDAY:
                thursdayLabel.setSelected(true);
                break;
            case Calendar.FRIDAY:
                fridayLabel.setSelected(true);
                break;
            case Calendar.SATURDAY:
                saturdayLabel.setSelected(true);
                break;
            case Calendar.SUNDAY:
                sundayLabel.setSelected(true);
                break;
        }
    }

    // Days that already have an activated alarm get a disabled check box
    private void updateEnabledState(Alarm alarm) {

        // Only the box matching the alarm's day changes, and an inactive alarm re-enables its box.
        // Days absent from the list keep their current enabled state, and a day value outside the
        // seven Calendar constants is ignored.
        if (alarm.getDayOfWeek() == Calendar.MONDAY) {
            mondayCheckBox.setEnabled(!alarm.isActivated());
        } else if (alarm.getDayOfWeek() == Calendar.TUESDAY) {
            tuesdayCheckBox.setEnabled(!alarm.isActivated());
        } else if (alarm.getDayOfWeek() == Calendar.WEDNESDAY) {
            wednesdayCheckBox.setEnabled(!alarm.isActivated());
        } else if (alarm.getDayOfWeek() == Calendar.THURSDAY) {
            thursdayCheckBox.setEnabled(!alarm.isActivated());
        } else if (alarm.getDayOfWeek() == Calendar.FRIDAY) {
            fridayCheckBox.setEnabled(!alarm.isActivated());
        } else if (alarm.getDayOfWeek() == Calendar.SATURDAY) {
            saturdayCheckBox.setEnabled(!alarm.isActivated());
        } else if (alarm.getDayOfWeek() == Calendar.SUNDAY) {
            sundayCheckBox.setEnabled(!alarm.isActivated());
        }

    }

    // The listener is detached while the state is set so no change callback fires
    private void bindAlarm(Alarm alarm) {

        // The matching box is re-enabled and made visible, undoing both a FULL-mode disable and
        // the INVISIBLE set by ACTIVATE_DEACTIVACTE, so only days present in the list show a box.
        // Example: an alarm with getDayOfWeek() equal to Calendar.FRIDAY (6) and isActivated()
        // true leaves fridayCheckBox visible, enabled and checked.
        if (alarm.getDayOfWeek() == Calendar.MONDAY) {
            mondayCheckBox.setEnabled(true);
            mondayCheckBox.setVisibility(View.VISIBLE);
            mondayCheckBox.setOnCheckedChangeListener(null);
            mondayCheckBox.setChecked(alarm.isActivated());
            mondayCheckBox.setOnCheckedChangeListener(this);
        } else if (alarm.getDayOfWeek() == Calendar.TUESDAY) {
            tuesdayCheckBox.setEnabled(true);
            tuesdayCheckBox.setVisibility(View.VISIBLE);
            tuesdayCheckBox.setOnCheckedChangeListener(null);
            tuesdayCheckBox.setChecked(alarm.isActivated());
            tuesdayCheckBox.setOnCheckedChangeListener(this);
        } else if (alarm.getDayOfWeek() == Calendar.WEDNESDAY) {
            wednesdayCheckBox.setEnabled(true);
            wednesdayCheckBox.setVisibility(View.VISIBLE);
            wednesdayCheckBox.setOnCheckedChangeListener(null);
            wednesdayCheckBox.setChecked(alarm.isActivated());
            wednesdayCheckBox.setOnCheckedChangeListener(this);
        } else if (alarm.getDayOfWeek() == Calendar.THURSDAY) {
            thursdayCheckBox.setEnabled(true);
            thursdayCheckBox.setVisibility(View.VISIBLE);
            thursdayCheckBox.setOnCheckedChangeListener(null);
            thursdayCheckBox.setChecked(alarm.isActivated());
            thursdayCheckBox.setOnCheckedChangeListener(this);
        } else if (alarm.getDayOfWeek() == Calendar.FRIDAY) {
            fridayCheckBox.setEnabled(true);
            fridayCheckBox.setVisibility(View.VISIBLE);
            fridayCheckBox.setOnCheckedChangeListener(null);
            fridayCheckBox.setChecked(alarm.isActivated());
            fridayCheckBox.setOnCheckedChangeListener(this);
        } else if (alarm.getDayOfWeek() == Calendar.SATURDAY) {
            saturdayCheckBox.setEnabled(true);
            saturdayCheckBox.setVisibility(View.VISIBLE);
            saturdayCheckBox.setOnCheckedChangeListener(null);
            saturdayCheckBox.setChecked(alarm.isActivated());
            saturdayCheckBox.setOnCheckedChangeListener(this);
        } else if (alarm.getDayOfWeek() == Calendar.SUNDAY) {
            sundayCheckBox.setEnabled(true);
            sundayCheckBox.setVisibility(View.VISIBLE);
            sundayCheckBox.setOnCheckedChangeListener(null);
            sundayCheckBox.setChecked(alarm.isActivated());
            sundayCheckBox.setOnCheckedChangeListener(this);
        }
    }

    /**
     * Only appearance changes here; checked and enabled state are left to bindAlarm and
     * updateEnabledState. Calling it after bindAlarms in ACTIVATE_DEACTIVACTE hides every box
     * again, including those bindAlarm made visible, so call it before binding.
     */
    public void setDisplayMode(DisplayMode displayMode) {

        this.displayMode = displayMode;

        if (displayMode.equals(DisplayMode.NONE)) {

            // The transparent color resource is loaded as the button drawable, so the boxes keep
            // their space, checked state and click handling but show no graphic.
            mondayCheckBox.setButtonDrawable(android.R.color.transparent);
            tuesdayCheckBox.setButtonDrawable(android.R.color.transparent);
            wednesdayCheckBox.setButtonDrawable(android.R.color.transparent);
            thursdayCheckBox.setButtonDrawable(android.R.color.transparent);
            fridayCheckBox.setButtonDrawable(android.R.color.transparent);
            saturdayCheckBox.setButtonDrawable(android.R.color.transparent);
            sundayCheckBox.setButtonDrawable(android.R.color.transparent);

        } else if (displayMode.equals(DisplayMode.ACTIVATE_DEACTIVACTE)) {

            // INVISIBLE rather than GONE keeps each box's layout space while only days later
            // passed to bindAlarm reappear.
            mondayCheckBox.setVisibility(View.INVISIBLE);
            tuesdayCheckBox.setVisibility(View.INVISIBLE);
            wednesdayCheckBox.setVisibility(View.INVISIBLE);
            thursdayCheckBox.setVisibility(View.INVISIBLE);
            fridayCheckBox.setVisibility(View.INVISIBLE);
            saturdayCheckBox.setVisibility(View.INVISIBLE);
            sundayCheckBox.setVisibility(View.INVISIBLE);

            mondayCheckBox.setButtonDrawable(R.drawable.custom_small_checkbox);
            tuesdayCheckBox.setButtonDrawable(R.drawable.custom_small_checkbox);
            wednesdayCheckBox.setButtonDrawable(R.drawable.custom_small_checkbox);
            thursdayCheckBox.setButtonDrawable(R.drawable.custom_small_checkbox);
            fridayCheckBox.setButtonDrawable(R.drawable.custom_small_checkbox);
            saturdayCheckBox.setButtonDrawable(R.drawable.custom_small_checkbox);
            sundayCheckBox.setButtonDrawable(R.drawable.custom_small_checkbox);

        } else if (displayMode.equals(DisplayMode.FULL)) {

            // Visibility is not touched in FULL, so boxes hidden by an earlier
            // ACTIVATE_DEACTIVACTE call stay hidden until bindAlarm shows them.
            mondayCheckBox.setButtonDrawable(R.drawable.custom_small_checkbox_selected);
            tuesdayCheckBox.setButtonDrawable(R.drawable.custom_small_checkbox_selected);
            wednesdayCheckBox.setButtonDrawable(R.drawable.custom_small_checkbox_selected);
            thursdayCheckBox.setButtonDrawable(R.drawable.custom_small_checkbox_selected);
            fridayCheckBox.setButtonDrawable(R.drawable.custom_small_checkbox_selected);
            saturdayCheckBox.setButtonDrawable(R.drawable.custom_small_checkbox_selected);
            sundayCheckBox.setButtonDrawable(R.drawable.custom_small_checkbox_selected);

        }

    }

    public void setActionListener(AlarmActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * In FULL mode only the enabled flag is refreshed and checked state is left as it is; in the
     * other modes each alarm is fully rebound. An empty list changes nothing, and a null list
     * throws a NullPointerException.
     */
    public void updateAlarms(List<Alarm> alarms) {

        for (Alarm alarm : alarms) {
            if (displayMode.equals(DisplayMode.FULL))
                updateEnabledState(alarm);
            else
                bindAlarm(alarm);
        }

    }

    /**
     * Binds regardless of display mode, so in FULL mode it re-enables boxes that updateAlarms had
     * disabled.
     */
    public void bindAlarms(List<Alarm> alarms) {

        for (Alarm alarm : alarms)
            bindAlarm(alarm);

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Falls back to Monday when the source matches none of the seven boxes; views do not
        // override equals, so each comparison is by identity.
        int dow = Calendar.MONDAY;

        if (buttonView.equals(mondayCheckBox)) {
            dow = Calendar.MONDAY;
        } else if (buttonView.equals(tuesdayCheckBox)) {
            dow = Calendar.TUESDAY;
        } else if (buttonView.equals(wednesdayCheckBox)) {
            dow = Calendar.WEDNESDAY;
        } else if (buttonView.equals(thursdayCheckBox)) {
            dow = Calendar.THURSDAY;
        } else if (buttonView.equals(fridayCheckBox)) {
            dow = Calendar.FRIDAY;
        } else if (buttonView.equals(saturdayCheckBox)) {
            dow = Calendar.SATURDAY;
        } else if (buttonView.equals(sundayCheckBox)) {
            dow = Calendar.SUNDAY;
        }

        // Besides user toggles, any setChecked call made outside bindAlarm also reaches the
        // listener from here.
        if (actionListener != null)
            actionListener.onDayCheckedChanged(dow, isChecked);

    }

    @Override
    public boolean onLongClick(View view) {

        // A match on either the day's check box or its row selects that day; Monday is the
        // fallback when neither matches.
        int dow = Calendar.MONDAY;

        if (view.equals(mondayCheckBox) || view.equals(mondayRow))
            dow = Calendar.MONDAY;
        else if (view.equals(tuesdayCheckBox) || view.equals(tuesdayRow))
            dow = Calendar.TUESDAY;
        else if (view.equals(wednesdayCheckBox) || view.equals(wednesdayRow))
            dow = Calendar.WEDNESDAY;
        else if (view.equals(thursdayCheckBox) || view.equals(thursdayRow))
            dow = Calendar.THURSDAY;
        else if (view.equals(fridayCheckBox) || view.equals(fridayRow))
            dow = Calendar.FRIDAY;
        else if (view.equals(saturdayCheckBox) || view.equals(saturdayRow))
            dow = Calendar.SATURDAY;
        else if (view.equals(sundayCheckBox) || view.equals(sundayRow))
            dow = Calendar.SUNDAY;

        // Returning true marks the long press as handled; with no listener, false leaves it to the
        // view's default handling.
        if (actionListener != null) {

            actionListener.onDayLongClick(dow);
            return true;

        }

        return false;

    }

    /**
     * Days are passed as Calendar.DAY_OF_WEEK values, SUNDAY 1 through SATURDAY 7, not as
     * Monday-based indexes.
     */
    public interface AlarmActionListener {

        void onDayLongClick(int dow);

        void onDayCheckedChanged(int dow, boolean checked);

    }

}
