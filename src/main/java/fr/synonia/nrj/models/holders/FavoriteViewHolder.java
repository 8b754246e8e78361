/*
 * Plain holder, not a RecyclerView.ViewHolder, that caches a favorite row's text and image views
 * and gives each row its own equalizer animation. The animation comes from
 * DrawableUtils.createRandomAnimation and is placed on playerAnimate.
 */
package fr.synonia.nrj.models.holders;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import fr.synonia.nrj.R;
import fr.synonia.nrj.util.DrawableUtils;

public class FavoriteViewHolder {

    public TextView claimTextView;
    public TextView titleTextView;
    public TextView artistTextView;
    public ImageView radioImageView;
    public ImageView playerAnimate;
    public ImageView favoriteImageView;

    public AnimationDrawable equalizerAnimationDrawable;

    public FavoriteViewHolder(View view) {
        claimTextView = (TextView) view.findViewById(R.id.nb_favorite);
        titleTextView = (TextView) view.findViewById(R.id.title);
        artistTextView = (TextView) view.findViewById(R.id.artist);
        radioImageView = (ImageView) view.findViewById(R.id.avatar);
        favoriteImageView = (ImageView) view.findViewById(R.id.favorite);
        playerAnimate = (ImageView) view.findViewById(R.id.player_animate);

        // The field is always null in a fresh object, so every holder gets a new drawable. The
        // drawable is attached here but not started.
        if (equalizerAnimationDrawable == null) {
            equalizerAnimationDrawable = DrawableUtils.createRandomAnimation();
            playerAnimate.setImageDrawable(equalizerAnimationDrawable);
        }
    }
}
