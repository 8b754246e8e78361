/*
 * Keeps the image and unread-count views of one podcast cell. Unlike the other holders, this class
 * extends no RecyclerView type, so it can be held with any view.
 */
package fr.synonia.nrj.models.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import fr.synonia.nrj.R;

public class PodcastsViewHolder {

    public ImageView podcastsImageView;
    public TextView podcastsNumUnreadTextView;

    public PodcastsViewHolder(View view) {
        this.podcastsImageView = (ImageView) view.findViewById(R.id.podcast_imageView);
        this.podcastsNumUnreadTextView = (TextView) view.findViewById(R.id.podcast_num_unread_text_view);
    }
}
