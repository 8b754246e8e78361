package fr.synonia.nrj.fragments;

import android.view.View;

/**
 * Click listener of the alarm time label: opens the time picker of its fragment.
 */
final class ShowTimePickerListeners {

    private ShowTimePickerListeners() {
    }

    static View.OnClickListener create(AddAlarmFragment fragment) {
        return fragment::showTimePicker;
    }
}
