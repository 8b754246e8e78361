/*
 * Keeps one "new radios" suggestion row and shows or hides its divider according to a screen-size
 * resource flag. A NewRadiosController can be attached with the getter and setter, and it is null
 * until one is set.
 */
package fr.synonia.nrj.models.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import fr.synonia.nrj.R;
import fr.synonia.nrj.ui.alarms.NewRadiosController;

public class SuggestionNewRadiosViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.newradios_divider)
    View divider;

    private NewRadiosController controller;

    public SuggestionNewRadiosViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // config_smallScreen is read from resources, so the value follows the device
        // configuration. When it is true the divider is GONE and takes no space; otherwise it is
        // VISIBLE.
        boolean b = itemView.getContext().getResources().getBoolean(R.bool.config_smallScreen);
        if (b) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
    }

    public NewRadiosController getController() {
        return controller;
    }

    public void setController(NewRadiosController controller) {
        this.controller = controller;
    }
}
