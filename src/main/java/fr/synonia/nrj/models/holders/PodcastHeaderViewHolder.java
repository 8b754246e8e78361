/*
 * Keeps the header image of a podcast list in a RecyclerView, so the lookup happens once for each
 * holder.
 */
package fr.synonia.nrj.models.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import fr.synonia.nrj.R;

public class PodcastHeaderViewHolder extends RecyclerView.ViewHolder {

    public ImageView podcastHeaderImageView;

    public PodcastHeaderViewHolder(View itemView) {
        super(itemView);
        podcastHeaderImageView = (ImageView) itemView.findViewById(R.id.podcast_header_imageView);
    }
}
