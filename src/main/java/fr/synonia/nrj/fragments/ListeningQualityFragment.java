/*
 * Lets the user choose between low and high stream quality with two radio buttons, stores the
 * choice in FavoritesManager and resets the player on each change. onViewCreated reads the stored
 * quality to pre-check a button before attaching listeners. That order matters: with listeners
 * attached first, the initial setChecked would fire onCheckedChanged, resetting the player and
 * sending analytics every time the screen opens. onCheckedChanged keeps the two buttons exclusive
 * by unchecking the other one itself, and reports each change to analytics.
 */
package fr.synonia.nrj.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.BindView;

import fr.synonia.nrj.R;
import fr.synonia.nrj.abstracts.AbstractFragment;
import fr.synonia.nrj.analytics.AnalyticsTracker2;
import fr.synonia.nrj.player.PlayerManager;
import fr.synonia.nrj.util.FavoritesManager;

public class ListeningQualityFragment extends AbstractFragment implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.listening_quality_radio1)
    RadioButton radio1;
    @BindView(R.id.listening_quality_clickable_layout1)
    ViewGroup clickableLayout1;
    @BindView(R.id.listening_quality_radio2)
    RadioButton radio2;
    @BindView(R.id.listening_quality_clickable_layout2)
    ViewGroup clickableLayout2;

    /**
     * Assigned in onViewCreated before any listener is attached, so onCheckedChanged always finds
     * it set.
     */
    private FavoritesManager settings;

    /*
     ***************************************
     * Abstract Fragment methods
     ***************************************
     */

    @Override
    public int getLayoutId() {
        return R.layout.fragment_listening_quality;
    }

    /*
     ***************************************
     * Fragment methods
     ***************************************
     */

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        settings = FavoritesManager.getInstance(getActivity());

        // If the stored quality matches neither constant, neither button starts checked.
        if (settings.getQuality() == FavoritesManager.QUALITY_LOW) {
            radio1.setChecked(true);
        } else if (settings.getQuality() == FavoritesManager.QUALITY_HIGH) {
            radio2.setChecked(true);
        }
        radio1.setOnCheckedChangeListener(this);
        radio2.setOnCheckedChangeListener(this);
        clickableLayout1.setOnClickListener(RadioOneClickFactory.create(this));
        clickableLayout2.setOnClickListener(RadioTwoClickFactory.create(this));

        //analytics
        AnalyticsTracker2.getInstance().setPage(R.integer.analytics_page_listening_quality).setAction(R.string.analytics_action_listening_quality).setCustomDimension(1, settings.getQuality() == FavoritesManager.QUALITY_HIGH ? "1" : "0").send();
    }

    /*
     ***************************************
     * CompoundButton.OnCheckedChangeListener methods
     ***************************************
     */

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only a transition to checked does anything. The callback that follows
        // radio2.setChecked(false) arrives here with isChecked false and matches neither branch,
        // so unchecking the other button does not recurse.
        if (buttonView.equals(radio1) && isChecked) {
            radio2.setChecked(false);
            settings.setQuality(FavoritesManager.QUALITY_LOW);
            // Runs on every switch, after the new quality has been stored.
            PlayerManager.getInstance().reset();

            //analytics
            AnalyticsTracker2.getInstance().setPage(R.integer.analytics_page_listening_quality).setAction(R.string.analytics_action_listening_quality).setCustomDimension(1, radio2.isChecked() ? "1" : "0").send();
        } else if (buttonView.equals(radio2) && isChecked) {
            // Mirror of the branch above: unchecking radio1 triggers a callback with isChecked
            // false, which is ignored.
            radio1.setChecked(false);
            settings.setQuality(FavoritesManager.QUALITY_HIGH);
            PlayerManager.getInstance().reset();

            //analytics
            AnalyticsTracker2.getInstance().setPage(R.integer.analytics_page_listening_quality).setAction(R.string.analytics_action_listening_quality).setCustomDimension(1, radio2.isChecked() ? "1" : "0").send();
        }
    }

    /*
     ***************************************
     * Void method helper
     ***************************************
     */

    void selectRadio1(View view) {
        // Checking the button fires onCheckedChanged, which stores the setting, resets the player
        // and sends analytics. If the button is already checked, nothing changes and no callback
        // fires.
        radio1.setChecked(true);
    }

    /**
     * Counterpart of selectRadio1 for the high-quality button, with the same behaviour when it is
     * already checked.
     */
    void selectRadio2(View view) {
        radio2.setChecked(true);
    }
}
