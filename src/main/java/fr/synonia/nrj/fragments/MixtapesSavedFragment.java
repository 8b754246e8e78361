package fr.synonia.nrj.fragments;

import android.net.Uri;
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
import fr.synonia.nrj.adapters.MixtapeSavedAdapter;
import fr.synonia.nrj.models.Mixtape;
import fr.synonia.nrj.models.events.DownloadProgressEvent;
import fr.synonia.nrj.player.PlayerManager;
import fr.synonia.nrj.util.FavoritesManager;

import java.io.File;

/**
 * Mixtapes page 0: the mixtapes kept on the device. A tap plays one, a long press deletes it.
 */
public class MixtapesSavedFragment extends AbstractFragment implements MixtapeSavedAdapter.SavedItemListener {

    @BindView(R.id.mixtape_saved_placeholder) View mixtapeSavedPlaceholder;
    @BindView(R.id.mixtapes_saved_recycler_view) RecyclerView mixtapesSavedRecyclerView;

    private MixtapeSavedAdapter adapter;

    public static MixtapesSavedFragment newInstance() {
        return new MixtapesSavedFragment();
    }

    public static CharSequence getTitle() {
        return BaseApplication.getAppContext().getString(R.string.mixtapes_saved_title);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mixtapes_saved;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new MixtapeSavedAdapter(getActivity());
        adapter.setListener(this);
        mixtapesSavedRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mixtapesSavedRecyclerView.setAdapter(adapter);
        loadMixtapes();
        BaseApplication.getEventBus().register(this);
    }

    @Override
    public void onDestroyView() {
        BaseApplication.getEventBus().unregister(this);
        super.onDestroyView();
    }

    private void loadMixtapes() {
        adapter.clear();
        adapter.addAll(FavoritesManager.getInstance(getActivity()).getMixtapes());
        mixtapeSavedPlaceholder.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * A finished download adds a mixtape to the device.
     */
    @Subscribe
    public void onDownloadProgress(DownloadProgressEvent event) {
        if (event.getProgress() == event.getMax()) {
            loadMixtapes();
        }
    }

    @Override
    public void onItemClicked(View view, int position) {
        PlayerManager.getInstance().play(adapter.getMixtape(position));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemLongClicked(View view, int position) {
        Mixtape mixtape = adapter.getMixtape(position);
        if (mixtape.getLocalUrl() != null) {
            new File(Uri.parse(mixtape.getLocalUrl()).getPath()).delete();
        }
        FavoritesManager.getInstance(getActivity()).removeMixtape(mixtape);
        loadMixtapes();
    }
}
