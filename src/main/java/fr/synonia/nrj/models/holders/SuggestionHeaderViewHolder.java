/*
 * Keeps the title of a suggestions header row. ButterKnife fills the annotated field when the
 * holder is built.
 */
package fr.synonia.nrj.models.holders;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import fr.synonia.nrj.R;

public class SuggestionHeaderViewHolder extends RecyclerView.ViewHolder {

    @Nullable
    @BindView(R.id.suggestions_header_title_textView)
    public TextView suggestionsHeaderTitleTextView;

    public SuggestionHeaderViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
