/*
 * Butter Knife binding for PodcastEpisodesListActivity. The constructor copies views found in the
 * source view into the activity's fields, and unbind() nulls them again. Only the toolbar, header
 * image, collapsing toolbar and banner are required, and these throw with the field name when
 * missing or of the wrong type. Every mini player view is optional, so the screen binds even with
 * a layout that has no mini player, and those fields are then null. A binding can be unbound only
 * once.
 */
package fr.synonia.nrj.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.MediaRouteButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.synonia.nrj.R;

public class PodcastEpisodesListActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind(); null marks a binding already released.
     */
    private PodcastEpisodesListActivity target;

    @UiThread
    public PodcastEpisodesListActivity_ViewBinding(PodcastEpisodesListActivity target, View source) {
        this.target = target;
        target.toolbar = (Toolbar) Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The id podcastEpisodesListImageView fills a field whose name is spelled differently,
        // podcastEpisodeListImageView. The field name in the error message is what a failure will
        // report.
        target.podcastEpisodeListImageView = (ImageView) Utils.findRequiredViewAsType(source, R.id.podcastEpisodesListImageView, "field 'podcastEpisodeListImageView'", ImageView.class);
        target.collapsingToolbarLayout = (CollapsingToolbarLayout) Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.banner = (ViewGroup) Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ViewGroup.class);
        // From here on, each mini player lookup is optional: a missing view leaves its field null
        // rather than throwing.
        target.miniPlayer = (ViewGroup) Utils.findOptionalViewAsType(source, R.id.miniPlayer, "field 'miniPlayer'", ViewGroup.class);
        target.miniPlayerControlLayout = (FrameLayout) Utils.findOptionalViewAsType(source, R.id.miniPlayerControlLayout, "field 'miniPlayerControlLayout'", FrameLayout.class);
        target.miniPlayerProgressBar = (ProgressBar) Utils.findOptionalViewAsType(source, R.id.miniPlayerProgressBar, "field 'miniPlayerProgressBar'", ProgressBar.class);
        target.miniPlayerJacketImageView = (ImageView) Utils.findOptionalViewAsType(source, R.id.miniPlayerJacket, "field 'miniPlayerJacketImageView'", ImageView.class);
        target.miniPlayerTitleTextView = (TextView) Utils.findOptionalViewAsType(source, R.id.miniPlayerTitle, "field 'miniPlayerTitleTextView'", TextView.class);
        target.miniPlayerSubTitleTextView = (TextView) Utils.findOptionalViewAsType(source, R.id.miniPlayerSubTitle, "field 'miniPlayerSubTitleTextView'", TextView.class);
        target.miniPlayerShareImageButton = (ImageButton) Utils.findOptionalViewAsType(source, R.id.miniPlayerShareImageButton, "field 'miniPlayerShareImageButton'", ImageButton.class);
        // Plain findViewById, with no type check and no requirement; a missing id yields null.
        target.miniPlayerControls = source.findViewById(R.id.miniPlayerControls);
        target.previous = (ImageButton) Utils.findOptionalViewAsType(source, R.id.previous, "field 'previous'", ImageButton.class);
        target.next = (ImageButton) Utils.findOptionalViewAsType(source, R.id.next, "field 'next'", ImageButton.class);
        target.chromecastMediaRouteButton = (MediaRouteButton) Utils.findOptionalViewAsType(source, R.id.chromecastMediaRouteButton, "field 'chromecastMediaRouteButton'", MediaRouteButton.class);
    }

    @CallSuper
    public void unbind() {
        PodcastEpisodesListActivity target = this.target;
        if (target == null) {
            // Calling unbind() twice throws, which exposes a double release.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target reference is dropped first so that a repeated call reaches the check above.
        this.target = null;
        target.toolbar = null;
        target.podcastEpisodeListImageView = null;
        target.collapsingToolbarLayout = null;
        target.banner = null;
        target.miniPlayer = null;
        target.miniPlayerControlLayout = null;
        target.miniPlayerProgressBar = null;
        target.miniPlayerJacketImageView = null;
        target.miniPlayerTitleTextView = null;
        target.miniPlayerSubTitleTextView = null;
        target.miniPlayerShareImageButton = null;
        target.miniPlayerControls = null;
        target.previous = null;
        target.next = null;
        target.chromecastMediaRouteButton = null;
    }
}
