package fr.synonia.nrj.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import fr.synonia.nrj.R;
import fr.synonia.nrj.abstracts.AbstractFragment;
import fr.synonia.nrj.activities.PodcastEpisodesListActivity;
import fr.synonia.nrj.adapters.PodcastDetailAdapter;
import fr.synonia.nrj.models.Podcast;
import fr.synonia.nrj.models.PodcastEpisode;
import fr.synonia.nrj.player.PlayerManager;

/**
 * The episodes of one podcast. A tap plays the episode (the player marks it read).
 */
public class PodcastEpisodesListFragment extends AbstractFragment implements PodcastDetailAdapter.OnItemClickListener {

    private static final String ARG_PODCAST = "PODCAST_EXTRA";

    @BindView(R.id.podcastEpisodes_recyclerView) RecyclerView podcastsRecyclerView;

    private Podcast podcast;
    private PodcastDetailAdapter adapter;

    public static PodcastEpisodesListFragment newInstance(Podcast podcast) {
        PodcastEpisodesListFragment fragment = new PodcastEpisodesListFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PODCAST, podcast);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_podcast_episodes_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        podcast = getArguments().getParcelable(ARG_PODCAST);
        adapter = new PodcastDetailAdapter(getActivity(), podcast);
        adapter.addAll(podcast.getEpisodes());
        adapter.setClickListener(this);
        podcastsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        podcastsRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, int position) {
        PodcastEpisode episode = adapter.getEpisode(position);
        episode.setPodcast(podcast);
        PlayerManager.getInstance().play(episode);
        adapter.notifyDataSetChanged();
        if (getActivity() instanceof PodcastEpisodesListActivity) {
            ((PodcastEpisodesListActivity) getActivity()).updateMiniPlayer();
        }
    }
}
