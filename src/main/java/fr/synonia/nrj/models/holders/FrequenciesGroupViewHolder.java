/*
 * RecyclerView holder for a group header in the frequencies list that caches its single label.
 */
package fr.synonia.nrj.models.holders;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import fr.synonia.nrj.R;

public class FrequenciesGroupViewHolder extends RecyclerView.ViewHolder {

    public TextView groupLabelTextView;

    /**
     * Takes a ViewGroup rather than a View, so callers must pass the inflated container.
     */
    public FrequenciesGroupViewHolder(ViewGroup itemView) {
        super(itemView);

        groupLabelTextView = (TextView) itemView.findViewById(R.id.group_label_text_view);
    }
}
