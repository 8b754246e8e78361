package fr.synonia.nrj.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.squareup.otto.Subscribe;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.R;
import fr.synonia.nrj.abstracts.AbstractFragment;
import fr.synonia.nrj.adapters.SuggestionsAdapter;
import fr.synonia.nrj.models.AppInfos;
import fr.synonia.nrj.models.WebRadios;
import fr.synonia.nrj.models.events.AppInfosEvent;
import fr.synonia.nrj.models.events.HomePagerEvent;
import fr.synonia.nrj.player.PlayerManager;
import fr.synonia.nrj.ui.views.PageStripViewPager;
import fr.synonia.nrj.util.FavoritesManager;

/**
 * Home page 0: the highlighted new radios, then the radios of the selected mood.
 */
public class SuggestionsFragment extends AbstractFragment implements SuggestionsAdapter.RadioClickListener {

    @Nullable @BindView(R.id.suggestionRecyclerView) RecyclerView suggestionRecyclerView;
    @Nullable @BindView(R.id.topOverlay) View topOverlay;

    private SuggestionsAdapter adapter;

    public static SuggestionsFragment newInstance() {
        return new SuggestionsFragment();
    }

    public static CharSequence getTitle() {
        return BaseApplication.getAppContext().getString(R.string.home_page_suggestions);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_suggestions;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new SuggestionsAdapter(getActivity(), this);
        adapter.setListener(this);
        suggestionRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        suggestionRecyclerView.setAdapter(adapter);
        BaseApplication.getEventBus().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /**
     * Reads the highlighted radios and the mood again from what the app stored last.
     */
    void refresh() {
        AppInfos infos = BaseApplication.getAppInfos();
        if (infos != null) {
            adapter.setNewRadioIds(infos.getHighlightedSelectionWebRadios());
            adapter.setFirstTitle(infos.getHighlightedSelectionLabel());
        }
        adapter.setMood(BaseApplication.getSelectedMood());
        adapter.setSecondTitle(BaseApplication.getSuggestionsLabel());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        BaseApplication.getEventBus().unregister(this);
        super.onDestroyView();
    }

    @Subscribe
    public void onAppInfos(AppInfosEvent event) {
        refresh();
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

    @Override
    public void onRadioClick(View v, WebRadios radio) {
        PlayerManager.getInstance().play(radio);
        adapter.notifyDataSetChanged();
    }

    /**
     * A long press adds the radio to the favourites, or takes it out.
     */
    @Override
    public void onRadioLongClick(View v, WebRadios radio) {
        FavoritesManager favorites = FavoritesManager.getInstance(getActivity());
        if (favorites.isFavorite(radio)) {
            favorites.removeWebRadio(radio);
        } else {
            favorites.addWebRadio(radio);
        }
        adapter.notifyDataSetChanged();
    }
}
