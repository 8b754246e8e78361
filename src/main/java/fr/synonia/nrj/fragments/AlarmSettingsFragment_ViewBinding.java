/*
 * Connects AlarmSettingsFragment's six view fields to the views of an inflated layout and later
 * releases them. The constructor looks up each id under source and checks its class. unbind nulls
 * every field, so the fragment holds no views once its view is gone. unbind may be called only
 * once.
 */
package fr.synonia.nrj.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.synonia.nrj.R;

public class AlarmSettingsFragment_ViewBinding implements Unbinder {
    private AlarmSettingsFragment target;

    @UiThread
    public AlarmSettingsFragment_ViewBinding(AlarmSettingsFragment target, View source) {
        this.target = target;

        // Each lookup is required: a missing id, or a view of another class, throws, and the
        // quoted field description goes into the error message.
        target.settingsRepeatingButton = Utils.findRequiredViewAsType(source, R.id.settingsRepeatingButton, "field 'settingsRepeatingButton'", RelativeLayout.class);
        target.settingAlarmRepeatingLabel = Utils.findRequiredViewAsType(source, R.id.setting_alarm_repeating_label, "field 'settingAlarmRepeatingLabel'", TextView.class);
        target.settingsRadioButton = Utils.findRequiredViewAsType(source, R.id.settingsRadioButton, "field 'settingsRadioButton'", RelativeLayout.class);
        target.settingsAlarmRadioImageView = Utils.findRequiredViewAsType(source, R.id.settingsAlarmRadioImageView, "field 'settingsAlarmRadioImageView'", ImageView.class);
        target.settingAlarmRadioName = Utils.findRequiredViewAsType(source, R.id.settingAlarmRadioName, "field 'settingAlarmRadioName'", TextView.class);
        target.settingsLegend = Utils.findRequiredViewAsType(source, R.id.settingsLegend, "field 'settingsLegend'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        AlarmSettingsFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference first is what makes any later unbind hit the check above.
        this.target = null;

        target.settingsRepeatingButton = null;
        target.settingAlarmRepeatingLabel = null;
        target.settingsRadioButton = null;
        target.settingsAlarmRadioImageView = null;
        target.settingAlarmRadioName = null;
        target.settingsLegend = null;
    }
}
