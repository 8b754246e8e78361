/*
 * RecyclerView holder for one genre tile, holding its card, image and label. ButterKnife binds all
 * three in the constructor, so a layout missing any of those ids fails at construction.
 */
package fr.synonia.nrj.models.holders;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import fr.synonia.nrj.R;

public class GenreViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.wall_genre_card_view)
    public CardView genreCardView;

    @BindView(R.id.wall_genre_image_view)
    public ImageView genreImageView;

    @BindView(R.id.wall_genre_text_view)
    public TextView genreTextView;

    public GenreViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

}
