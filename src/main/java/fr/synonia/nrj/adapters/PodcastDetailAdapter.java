/*
 * Lists the episodes of one podcast in a RecyclerView. On tablets (the is_tablet resource) it adds
 * a header row at position 0 that shows the podcast picture. getItemCount, getItemViewType and
 * getEpisode all read the same flag, so on tablets the header shifts every episode down by one
 * adapter position. onBindViewHolder dims favourite episodes, sets the title, and shows an
 * animated equalizer when the player's current media is this episode and is playing. Click and
 * long-click listeners are optional and are wired onto each row as it is bound.
 */
package fr.synonia.nrj.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.R;
import fr.synonia.nrj.models.Media;
import fr.synonia.nrj.models.Podcast;
import fr.synonia.nrj.models.PodcastEpisode;
import fr.synonia.nrj.models.holders.PodcastEpisodeViewHolder;
import fr.synonia.nrj.models.holders.PodcastHeaderViewHolder;
import fr.synonia.nrj.player.PlayerManager;
import fr.synonia.nrj.util.FavoritesManager;
import fr.synonia.nrj.util.PicassoProvider;

public class PodcastDetailAdapter extends ItemListAdapter<PodcastEpisode, RecyclerView.ViewHolder> {

    private final Context context;
    private final Podcast podcast;

    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;

    public PodcastDetailAdapter(Context ctx, Podcast podcast) {
        context = ctx;
        this.podcast = podcast;
    }

    /**
     * Maps an adapter position to an episode. On a tablet with three episodes the count is 4:
     * position 0 is the header, and positions 1 to 3 give items 0 to 2. On a phone, positions map
     * directly to items.
     */
    public PodcastEpisode getEpisode(int position){
        if (context.getResources().getBoolean(R.bool.is_tablet)) {
            // position 0 is the header
            if (position == 0){
                // The header position also resolves to the first episode, which needs at least one
                // episode in the list.
                return items.get(0);
            }
            return items.get(position - 1);
        }
        return items.get(position);

    }

    public void setClickListener(OnItemClickListener l) {
        this.clickListener = l;
    }

    public void setLongClickListener(OnItemLongClickListener l) {
        this.longClickListener = l;
    }

    /**
     * Returning true consumes the long press, so the row's click listener does not also fire.
     */
    boolean dispatchLongClick(RecyclerView.ViewHolder holder, int position, View view) {
        longClickListener.onItemLongClick(holder.itemView, position);
        return true;
    }

    @Override
    public PodcastEpisode getItem(int position) {
        return getEpisode(position);
    }

    void dispatchClick(RecyclerView.ViewHolder holder, int position, View v) {
        clickListener.onItemClick(holder.itemView, position);
    }

    @Override
    public int getItemCount() {
        int nb = items.size();

        // One extra row for the tablet header, so a tablet with no episodes still has a count of
        // 1.
        if (context.getResources().getBoolean(R.bool.is_tablet)) {
            nb += 1;
        }
        return nb;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        int type = 1; // item
        // Type 0 selects the header holder in onCreateViewHolder; every other position is type 1.
        if (context.getResources().getBoolean(R.bool.is_tablet) && position == 0) {
            type = 0; // header

        }
        return type;
    }   

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The lambdas capture the position at bind time, which is an adapter position that
        // includes the header on tablets. A listener set after rows are bound reaches those rows
        // only when they are bound again.
        if (clickListener != null) {
            holder.itemView.setOnClickListener(v -> dispatchClick(holder, position, v));
        }
        if (longClickListener != null) {
            holder.itemView.setOnLongClickListener(v -> dispatchLongClick(holder, position, v));
        }

        if (holder instanceof PodcastHeaderViewHolder) {
            PicassoProvider.getPicasso(context).load(podcast.getPicture()).into(((PodcastHeaderViewHolder) holder).podcastHeaderImageView);
        }

        else if (holder instanceof PodcastEpisodeViewHolder) {
            if (FavoritesManager.getInstance(BaseApplication.getAppContext()).isFavorite(getEpisode(position))){
                ((PodcastEpisodeViewHolder) holder).itemView.setAlpha(0.6f);
            }
            else {
                ((PodcastEpisodeViewHolder) holder).itemView.setAlpha(1);
            }

            ((PodcastEpisodeViewHolder) holder).podcastTitleTextView.setText(getEpisode(position).getTitle());
            Media media = PlayerManager.getInstance().getCurrentMedia();

            boolean podcastPlaying = false;

            // An episode counts as playing only when the current media is a PodcastEpisode with
            // the same URL and the player state is STATE_PLAYING. A paused episode shows no
            // equalizer.
            if (media != null && media instanceof PodcastEpisode
                    && ( (PodcastEpisode) media).getUrl().equals(getEpisode(position).getUrl())
                    && PlayerManager.getInstance().getPlaybackState() == PlaybackStateCompat.STATE_PLAYING) {
                podcastPlaying = true;
            }

            // Both branches set the animation and the visibility, so a recycled holder never keeps
            // the equalizer state of the row it showed before.
            if (podcastPlaying){
                ((PodcastEpisodeViewHolder) holder).podcastEqualizerAnimationDrawable.setColorFilter(BaseApplication.getThemeColor(), PorterDuff.Mode.SRC_ATOP);
                ((PodcastEpisodeViewHolder) holder).podcastEqualizerAnimationDrawable.start();
                ((PodcastEpisodeViewHolder) holder).podcastPlayerAnimate.setVisibility(View.VISIBLE);
            }
            else {
                ((PodcastEpisodeViewHolder) holder).podcastEqualizerAnimationDrawable.stop();
                ((PodcastEpisodeViewHolder) holder).podcastPlayerAnimate.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        switch (viewType) {	
            case 0:
                return new PodcastHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.content_details_podcast_header, parent, false)); // header
            default:
                return new PodcastEpisodeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.content_details_podcast_episodes, parent, false)); // item view
        }
    }

    /**
     * Listeners receive the row view and its adapter position; pass that position to getItem or
     * getEpisode to get the episode.
     */
    public static interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    public static interface OnItemLongClickListener {
        public void onItemLongClick(View view, int position);
    }

}
