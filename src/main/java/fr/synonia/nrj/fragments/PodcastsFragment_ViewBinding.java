/*
 * Attaches PodcastsFragment's view fields to an inflated hierarchy and nulls them on unbind. Only
 * the banner is required; the grid, pager and tabs lookups are optional and leave null when the
 * view is absent. Together these let the fragment serve both layout modes. activityIndicator comes
 * from a plain findViewById, with no type check.
 */
package fr.synonia.nrj.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.astuetz.PagerSlidingTabStrip;

import fr.synonia.nrj.R;

public class PodcastsFragment_ViewBinding implements Unbinder {
    private PodcastsFragment target;

    @UiThread
    public PodcastsFragment_ViewBinding(PodcastsFragment target, View source) {
        this.target = target;

        target.activityIndicator = source.findViewById(R.id.activity_indicator);
        target.podcastsGridView = Utils.findOptionalViewAsType(source, R.id.podcast_gridView, "field 'podcastsGridView'", GridView.class);
        target.podcastViewPager = Utils.findOptionalViewAsType(source, R.id.podcast_viewPager, "field 'podcastViewPager'", ViewPager.class);
        target.tabs = Utils.findOptionalViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStrip.class);
        // Throws if the banner is missing, because the fragment animates it unconditionally.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PodcastsFragment target = this.target;
        // A second unbind throws because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.activityIndicator = null;
        target.podcastsGridView = null;
        target.podcastViewPager = null;
        target.tabs = null;
        target.banner = null;
    }
}
