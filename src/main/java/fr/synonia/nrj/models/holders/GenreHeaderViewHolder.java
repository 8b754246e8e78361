/*
 * RecyclerView holder for the genre wall header. ButterKnife fills its title view in the
 * constructor, so the view is set as soon as construction returns.
 */
package fr.synonia.nrj.models.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import fr.synonia.nrj.R;

public class GenreHeaderViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.wall_genre_title)
    public TextView wallGenreTitle;

    public GenreHeaderViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

}
