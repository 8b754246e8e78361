package fr.synonia.nrj.fragments;

import android.widget.CompoundButton;

import fr.synonia.nrj.models.Alarm;

/**
 * Check listener of the "next alarm" box: switches that alarm on or off.
 */
final class AlarmToggleListeners {

    private AlarmToggleListeners() {
    }

    static CompoundButton.OnCheckedChangeListener create(AlarmPageFragment fragment, Alarm alarm) {
        return (button, checked) -> fragment.onNextAlarmToggled(alarm, button, checked);
    }
}
