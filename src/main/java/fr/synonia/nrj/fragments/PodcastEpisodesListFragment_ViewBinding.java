/*
 * Binds the fragment's recycler view from an inflated hierarchy and releases it on unbind,
 * following Butter Knife's Unbinder contract. The constructor must run before unbind.
 */
package fr.synonia.nrj.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.synonia.nrj.R;

public class PodcastEpisodesListFragment_ViewBinding implements Unbinder {
    private PodcastEpisodesListFragment target;

    @UiThread
    public PodcastEpisodesListFragment_ViewBinding(PodcastEpisodesListFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not a RecyclerView, so
        // the layout must contain it.
        target.podcastsRecyclerView = Utils.findRequiredViewAsType(source, R.id.podcastEpisodes_recyclerView, "field 'podcastsRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PodcastEpisodesListFragment target = this.target;
        // A second unbind fails here because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.podcastsRecyclerView = null;
    }
}
