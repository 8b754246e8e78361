/*
 * Lets the user choose the wake-up alarm's radio and repeat mode, both saved through
 * FavoritesManager. onCreateView fills the two rows from the stored values, saves defaults when
 * nothing is stored, and wires each row to its picker. The radio picker is WallActivity, started
 * for a result that onActivityResult reads and saves. The repeat picker is a popup menu whose
 * clicked item id is itself the stored repeat mode, so the R.id checks in onCreateView must stay
 * in step with the menu resource.
 */
package fr.synonia.nrj.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.R;
import fr.synonia.nrj.abstracts.AbstractFragment;
import fr.synonia.nrj.activities.WallActivity;
import fr.synonia.nrj.analytics.AnalyticsTracker2;
import fr.synonia.nrj.models.WebRadios;
import fr.synonia.nrj.util.FavoritesManager;
import fr.synonia.nrj.util.PicassoProvider;

public class AlarmSettingsFragment extends AbstractFragment {

    @BindView(R.id.settingsRepeatingButton) RelativeLayout settingsRepeatingButton;

    @BindView(R.id.setting_alarm_repeating_label) TextView settingAlarmRepeatingLabel;

    @BindView(R.id.settingsRadioButton) RelativeLayout settingsRadioButton;

    @BindView(R.id.settingsAlarmRadioImageView) ImageView settingsAlarmRadioImageView;

    @BindView(R.id.settingAlarmRadioName) TextView settingAlarmRadioName;

    @BindView(R.id.settingsLegend) TextView settingsLegend;

    /**
     * The logo loads asynchronously through the shared Picasso instance, so the image can appear
     * after the name text is set.
     */
    private void showRadio(WebRadios radio) {
        String url = BaseApplication.getLogoUrl(radio.getLogo());

        PicassoProvider.getPicasso(BaseApplication.getInstance()).load(url).into(settingsAlarmRadioImageView);
        settingAlarmRadioName.setText(radio.getName());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_settings_alarm;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The bound view fields are read right below, so this call must have inflated the layout
        // and bound them before it returns.
        View v = super.onCreateView(inflater, container, savedInstanceState);


        AnalyticsTracker2.getInstance()
                .setCategory(R.string.GA2_category_inter)
                .setLabel(R.string.GA2_label_menu_wake_up)
                .send();

        // The legend's format argument is the tablet or the phone label, chosen by the is_tablet
        // boolean resource.
        settingsLegend.setText(getString(R.string.edit_wakeup_sound_info,
                getResources().getBoolean(R.bool.is_tablet) ? getString(R.string.GA2_label_tablet)
                        : getString(R.string.GA2_label_phone)));

        FavoritesManager gcmPreferences = FavoritesManager.getInstance(getActivity());


        // An alarm radio id of -1 means none is stored. A stored id that no longer resolves to a
        // radio leaves the row as the layout drew it.
        if(gcmPreferences.getAlarmRadioId() != -1) {
            WebRadios radio = BaseApplication.getRadioById(gcmPreferences.getAlarmRadioId());

            if(radio != null) {
                showRadio(radio);
            }
        } else {
            // With nothing stored, the current radio becomes the alarm radio and is saved at once,
            // so the next visit takes the stored branch. With no current radio, nothing is saved
            // or shown.
            if (BaseApplication.getCurrentRadio() != null) {
                WebRadios radio = BaseApplication.getCurrentRadio();
                gcmPreferences.setAlarmRadioId(radio.getRadioId());
                showRadio(radio);
            }
        }

        // The stored repeat mode is a menu item id, and 0 means unset. An id that matches no
        // branch leaves the label as it was inflated.
        if(gcmPreferences.getAlarmRepeatMode() != 0) {
            if(gcmPreferences.getAlarmRepeatMode() == R.id.action_repeat_none) {
                settingAlarmRepeatingLabel.setText(R.string.repeating_label_none);
            }
            if(gcmPreferences.getAlarmRepeatMode() == R.id.action_repeat_monday_to_friday) {
                settingAlarmRepeatingLabel.setText(R.string.repeating_label_monday_to_friday);
            } else if(gcmPreferences.getAlarmRepeatMode() == R.id.action_repeat_monday_to_saturday) {
                settingAlarmRepeatingLabel.setText(R.string.repeating_label_monday_to_saturday);
            } else if(gcmPreferences.getAlarmRepeatMode() == R.id.action_repeat_sunday_to_friday) {
                settingAlarmRepeatingLabel.setText(R.string.repeating_label_sunday_to_friday);
            } else if(gcmPreferences.getAlarmRepeatMode() == R.id.action_repeat_everyday) {
                settingAlarmRepeatingLabel.setText(R.string.repeating_label_everyday);
            }
        } else {
            // No repeat mode stored yet: default to "none"
            gcmPreferences.setAlarmRepeatMode(R.id.action_repeat_none);
            settingAlarmRepeatingLabel.setText(R.string.repeating_label_none);
        }


        // The chosen radio comes back to onActivityResult under REQUEST_SELECT_RADIO.
        settingsRadioButton.setOnClickListener(v1 -> {
            Intent intent = new Intent(getActivity(), WallActivity.class);
            startActivityForResult(intent, WallActivity.REQUEST_SELECT_RADIO);
        });

        settingsRepeatingButton.setOnClickListener(view -> showRepeatMenu(view));

        return v;
    }

    void showRepeatMenu(View view) {
        // The popup is anchored to the repeat row, not to the view passed in.
        PopupMenu popupMenu = new PopupMenu(getActivity(), settingsRepeatingButton);
        popupMenu.getMenuInflater().inflate(R.menu.menu_alarm_repetition_settings, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(menuItem -> {
            // Storing the raw item id is what lets onCreateView map it back to a label later.
            // Returning true marks the click as handled.
            FavoritesManager.getInstance(getActivity()).setAlarmRepeatMode(menuItem.getItemId());
            settingAlarmRepeatingLabel.setText(menuItem.getTitle());
            return true;
        });
        popupMenu.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful pick changes the alarm radio. A cancelled pick keeps the current one.
        if (requestCode == WallActivity.REQUEST_SELECT_RADIO) {
            if (resultCode == Activity.RESULT_OK) {
                WebRadios radio = data.getParcelableExtra(WallActivity.EXTRA_SELECTED_RADIO);

                FavoritesManager.getInstance(getActivity()).setAlarmRadioId(radio.getRadioId());

                showRadio(radio);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home item is consumed here and is not passed on to the superclass handler.
            case android.R.id.home:
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
