/*
 * RecyclerView holder for a genre mixtape row. ButterKnife fills its title and button fields
 * during construction, so both are ready once the constructor returns.
 */
package fr.synonia.nrj.models.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import fr.synonia.nrj.R;

public class GenreMixtapeViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.genre_mixtape_title)
    public TextView genreMixtapeTitle;

    @BindView(R.id.genre_mixtape_button)
    public ImageView genreMixtapeButton;

    public GenreMixtapeViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

}
