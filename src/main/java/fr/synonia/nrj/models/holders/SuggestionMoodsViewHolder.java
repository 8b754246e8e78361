/*
 * Keeps the container that holds mood entries in a suggestions list. The field is bound with
 * ButterKnife at construction time.
 */
package fr.synonia.nrj.models.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import fr.synonia.nrj.R;

public class SuggestionMoodsViewHolder extends RecyclerView.ViewHolder {

    /**
     * This binding is required, so the layout must contain this id or binding fails.
     */
    @BindView(R.id.mood_row_container)
    public LinearLayout moodRowContainer;

    public SuggestionMoodsViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
