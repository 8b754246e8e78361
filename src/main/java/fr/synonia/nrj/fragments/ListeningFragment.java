package fr.synonia.nrj.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import butterknife.BindView;

import com.squareup.otto.Subscribe;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.R;
import fr.synonia.nrj.abstracts.AbstractFragment;
import fr.synonia.nrj.adapters.ListeningHighlightAdapter;
import fr.synonia.nrj.adapters.ListeningListAdapter;
import fr.synonia.nrj.models.Media;
import fr.synonia.nrj.models.MediaItem;
import fr.synonia.nrj.models.Metadata;
import fr.synonia.nrj.models.Mixtape;
import fr.synonia.nrj.models.Playlist;
import fr.synonia.nrj.models.PodcastEpisode;
import fr.synonia.nrj.models.WebRadios;
import fr.synonia.nrj.models.events.MiniPlayerEvent;
import fr.synonia.nrj.models.events.PlayingEvent;
import fr.synonia.nrj.models.events.PlaylistChangedEvent;
import fr.synonia.nrj.player.PlayerManager;
import fr.synonia.nrj.services.player.MetadatasService;
import fr.synonia.nrj.util.FavoritesManager;

import java.util.ArrayList;

/**
 * Home page 1: the media playing now on the first row, then what comes before or after it (the
 * radio's last songs, the next episodes of the podcast).
 */
public class ListeningFragment extends AbstractFragment implements ListeningHighlightAdapter.OnRadioSelectedListener {

    @Nullable @BindView(R.id.listening_listview) ListView listeningListView;
    @Nullable @BindView(R.id.listening_grid) GridView listeningGridView;

    public static ListeningFragment newInstance() {
        return new ListeningFragment();
    }

    public static CharSequence getTitle() {
        return BaseApplication.getAppContext().getString(R.string.home_page_listening);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_listening;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BaseApplication.getEventBus().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /**
     * The page is read again each time it is turned to.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            refresh();
        }
    }

    @Override
    public void onDestroyView() {
        BaseApplication.getEventBus().unregister(this);
        super.onDestroyView();
    }

    @Subscribe
    public void onPlaylistChanged(PlaylistChangedEvent event) {
        refresh();
    }

    /**
     * Another media may be playing.
     */
    @Subscribe
    public void onPlaying(PlayingEvent event) {
        refresh();
    }

    /**
     * Posted when a media starts: the rows are made for it before they are bound again.
     */
    @Subscribe
    public void onMiniPlayerEvent(MiniPlayerEvent event) {
        refresh();
    }

    /**
     * The add and remove actions of the first row's menu: the radio goes in or out of the
     * favourites.
     */
    @Override
    public void onRadioSelected(WebRadios radio) {
        FavoritesManager favorites = FavoritesManager.getInstance(getActivity());
        if (favorites.isFavorite(radio)) {
            favorites.removeWebRadio(radio);
        } else {
            favorites.addWebRadio(radio);
        }
        refresh();
    }

    private void refresh() {
        ArrayList<MediaItem> items = new ArrayList<>();
        Media media = PlayerManager.getInstance().getCurrentMedia();
        if (media instanceof WebRadios) {
            Playlist playlist = MetadatasService.getPlaylist(((WebRadios) media).getRadioId());
            if (playlist != null) {
                for (Metadata metadata : playlist.getMetadatas()) {
                    items.add(MediaItem.newInstance(metadata));
                }
            }
            if (items.isEmpty()) {
                MediaItem item = new MediaItem();
                item.setTitle(((WebRadios) media).getName());
                item.setArtist(((WebRadios) media).getClaim());
                items.add(item);
            }
        } else if (media instanceof PodcastEpisode && ((PodcastEpisode) media).getPodcast() != null) {
            PodcastEpisode episode = (PodcastEpisode) media;
            items.add(MediaItem.newInstance(episode, episode.getPodcast()));
            boolean after = false;
            for (PodcastEpisode next : episode.getPodcast().getEpisodes()) {
                if (after) {
                    items.add(MediaItem.newInstance(next, episode.getPodcast()));
                }
                after = after || TextUtils.equals(next.getUrl(), episode.getUrl());
            }
        } else if (media instanceof Mixtape && BaseApplication.getRadioById(((Mixtape) media).getRadioId()) != null) {
            items.add(MediaItem.newInstance((Mixtape) media, BaseApplication.getRadioById(((Mixtape) media).getRadioId())));
        }

        if (listeningGridView != null) {
            // The tablet grid lists only what follows the media playing now.
            listeningGridView.setAdapter(new ListeningListAdapter(new ArrayList<>(items.subList(Math.min(1, items.size()), items.size()))));
        } else if (listeningListView != null) {
            ListeningHighlightAdapter adapter = new ListeningHighlightAdapter(items);
            adapter.setListener(this);
            listeningListView.setAdapter(adapter);
        }
    }
}
