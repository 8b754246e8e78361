/*
 * Keeps the title and equalizer image of one podcast episode row. Each holder gets its own random
 * equalizer animation when it is built, so rows do not share an animation.
 */
package fr.synonia.nrj.models.holders;

import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import fr.synonia.nrj.R;
import fr.synonia.nrj.util.DrawableUtils;

public class PodcastEpisodeViewHolder extends RecyclerView.ViewHolder {

    public TextView podcastTitleTextView;
    public ImageView podcastPlayerAnimate;
    public AnimationDrawable podcastEqualizerAnimationDrawable;

    public PodcastEpisodeViewHolder(View itemView) {
        super(itemView);
        podcastTitleTextView = (TextView) itemView.findViewById(R.id.podcast_episode_title);
        podcastPlayerAnimate = (ImageView) itemView.findViewById(R.id.podcast_player_animate);
        // The field has no initializer, so it is null here and a new random animation is created
        // for each holder.
        if (podcastEqualizerAnimationDrawable == null) {
            podcastEqualizerAnimationDrawable = DrawableUtils.createRandomAnimation();
            podcastPlayerAnimate.setImageDrawable(podcastEqualizerAnimationDrawable);
        }
    }
}
