package fr.synonia.nrj.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import butterknife.BindView;

import com.squareup.otto.Subscribe;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.R;
import fr.synonia.nrj.abstracts.AbstractFragment;
import fr.synonia.nrj.adapters.FavoritesAdapter;
import fr.synonia.nrj.models.Favorite;
import fr.synonia.nrj.models.WebRadios;
import fr.synonia.nrj.models.events.HomePagerEvent;
import fr.synonia.nrj.models.events.PlaylistChangedEvent;
import fr.synonia.nrj.player.PlayerManager;
import fr.synonia.nrj.ui.views.PageStripViewPager;
import fr.synonia.nrj.util.FavoritesManager;

import java.util.ArrayList;

/**
 * Home page 2: the favourite radios of the user, in the order they were added.
 */
public class FavoritesFragment extends AbstractFragment {

    @Nullable @BindView(R.id.favoritesListView) ListView favoritesListView;
    @Nullable @BindView(R.id.favoritesGridView) GridView favoritesGridView;
    @Nullable @BindView(R.id.top_overlay) View topOverlay;
    @Nullable @BindView(R.id.favoriteListPlaceHolderLayout) View favoritePlaceholder;

    private final FavoritesAdapter adapter = new FavoritesAdapter();

    public static FavoritesFragment newInstance() {
        return new FavoritesFragment();
    }

    public static CharSequence getTitle() {
        return BaseApplication.getAppContext().getString(R.string.home_page_favorites);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_favorites;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The grid is the tablet form of the list.
        AbsListView list = favoritesGridView != null ? favoritesGridView : favoritesListView;
        list.setAdapter(adapter);
        list.setOnItemClickListener(this::onFavoriteClick);
        BaseApplication.getEventBus().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ArrayList<Favorite> favorites = new ArrayList<>();
        for (String id : FavoritesManager.getInstance(getActivity()).getFavoriteIds()) {
            WebRadios radio = BaseApplication.getRadioById(Integer.parseInt(id));
            if (radio != null) {
                favorites.add(new Favorite(radio));
            }
        }
        adapter.setFavorites(favorites);
        if (favoritePlaceholder != null) {
            favoritePlaceholder.setVisibility(favorites.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        BaseApplication.getEventBus().unregister(this);
        super.onDestroyView();
    }

    void onFavoriteClick(AdapterView<?> parent, View view, int position, long id) {
        PlayerManager.getInstance().play(adapter.getFavorite(position).getWebradio());
        adapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onPlaylistChanged(PlaylistChangedEvent event) {
        adapter.notifyDataSetChanged();
    }

    /**
     * The page is dimmed while the home pager moves.
     */
    @Subscribe
    public void onHomePagerEvent(HomePagerEvent event) {
        if (topOverlay != null) {
            topOverlay.setVisibility(event.getState() == null || event.getState() == PageStripViewPager.ScrollState.IDLE ? View.GONE : View.VISIBLE);
        }
    }
}
