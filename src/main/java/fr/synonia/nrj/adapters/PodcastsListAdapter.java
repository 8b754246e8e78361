/*
 * Adapts a list of podcasts to an adapter-backed list view as cards, each showing the podcast's
 * picture and its number of unread episodes. getView hands off to bindView. The first time a card
 * is needed, bindView inflates it and stores a PodcastsViewHolder as its tag; on recycled views it
 * reuses that tag.
 */
package fr.synonia.nrj.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import fr.synonia.nrj.R;
import fr.synonia.nrj.models.Podcast;
import fr.synonia.nrj.models.holders.PodcastsViewHolder;
import fr.synonia.nrj.util.PicassoProvider;

import java.util.ArrayList;

public class PodcastsListAdapter extends BaseAdapter {
    private ArrayList<Podcast> podcasts = new ArrayList<Podcast>();

    private View bindView(int position, View reuseView, ViewGroup parent) {
        PodcastsViewHolder holder;
        if (reuseView == null) {
            reuseView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_podcast_list, parent, false);
            holder = new PodcastsViewHolder(reuseView);
            reuseView.setTag(holder);
        } else {
            holder = (PodcastsViewHolder) reuseView.getTag();
        }

        final Podcast podcast = getPodcast(position);

        //number of unread episodes
        int count = podcast.getEpisodes().size() - podcast.getReadedEpisodes();
        // With 10 episodes of which 4 are read, the badge shows 6.
        holder.podcastsNumUnreadTextView.setText(String.valueOf(count));
        PicassoProvider.getPicasso(reuseView.getContext()).load(podcast.getPicture()).into(holder.podcastsImageView);

        return reuseView;
    }

    public Podcast getPodcast(int position) {
        return podcasts.get(position);
    }

    /**
     * The given list is kept as is rather than copied, so the caller's later changes to it show on
     * the next redraw.
     */
    public void setPodcasts(ArrayList<Podcast> al) {
        this.podcasts = al;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return podcasts.size();
    }

    @Override
    public Object getItem(int position) {
        return getPodcast(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // There is a single card layout, so every row shares view type 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }
}
