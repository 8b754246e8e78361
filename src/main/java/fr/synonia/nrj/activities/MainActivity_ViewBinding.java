/*
 * Butter Knife binding for MainActivity. The constructor looks up every view in the source view
 * and stores it in the activity's fields; unbind() later sets them all to null so the activity
 * stops holding views. Required lookups throw if the view is missing or has the wrong type, and
 * the message names the field. Optional lookups and plain findViewById calls leave the field null
 * instead, so code using those fields must handle a layout without them. A binding can be unbound
 * only once.
 */
package fr.synonia.nrj.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.MediaRouteButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.synonia.nrj.R;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind(); a null value means this binding has already
     * been released.
     */
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;
        target.drawerLayout = (DrawerLayout) Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
        target.toolbar = (Toolbar) Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.container = (ViewGroup) Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewGroup.class);
        target.miniPlayer = (ViewGroup) Utils.findRequiredViewAsType(source, R.id.miniPlayer, "field 'miniPlayer'", ViewGroup.class);
        // Optional lookup: miniPlayerInfos stays null when the layout has no such view, unlike the
        // required mini player views around it.
        target.miniPlayerInfos = (RelativeLayout) Utils.findOptionalViewAsType(source, R.id.miniPlayerInfos, "field 'miniPlayerInfos'", RelativeLayout.class);
        target.miniPlayerProgressBar = (ProgressBar) Utils.findRequiredViewAsType(source, R.id.miniPlayerProgressBar, "field 'miniPlayerProgressBar'", ProgressBar.class);
        target.miniPlayerJacketImageView = (ImageView) Utils.findRequiredViewAsType(source, R.id.miniPlayerJacket, "field 'miniPlayerJacketImageView'", ImageView.class);
        target.miniPlayerTitleTextView = (TextView) Utils.findRequiredViewAsType(source, R.id.miniPlayerTitle, "field 'miniPlayerTitleTextView'", TextView.class);
        target.miniPlayerSubTitleTextView = (TextView) Utils.findRequiredViewAsType(source, R.id.miniPlayerSubTitle, "field 'miniPlayerSubTitleTextView'", TextView.class);
        // The share button, control row, previous and next buttons, and cast button are all
        // optional, so each may be null after binding.
        target.miniPlayerShareImageButton = (ImageButton) Utils.findOptionalViewAsType(source, R.id.miniPlayerShareImageButton, "field 'miniPlayerShareImageButton'", ImageButton.class);
        target.miniPlayerControls = (LinearLayout) Utils.findOptionalViewAsType(source, R.id.miniPlayerControls, "field 'miniPlayerControls'", LinearLayout.class);
        target.previous = (ImageButton) Utils.findOptionalViewAsType(source, R.id.previous, "field 'previous'", ImageButton.class);
        target.next = (ImageButton) Utils.findOptionalViewAsType(source, R.id.next, "field 'next'", ImageButton.class);
        target.chromecastMediaRouteButton = (MediaRouteButton) Utils.findOptionalViewAsType(source, R.id.chromecastMediaRouteButton, "field 'chromecastMediaRouteButton'", MediaRouteButton.class);
        target.miniPlayerControlLayout = (FrameLayout) Utils.findRequiredViewAsType(source, R.id.miniPlayerControlLayout, "field 'miniPlayerControlLayout'", FrameLayout.class);
        // These findViewById calls do no type check and have no requirement, so a missing id just
        // leaves the field null.
        target.tipsOverlay = source.findViewById(R.id.tipsOverlay);
        target.tipsOverlayBackground = source.findViewById(R.id.tipsOverlayBackground);
        target.tipsTextView = source.findViewById(R.id.tipsText);
        // Required but kept as a plain View, so any view type with this id is accepted. The banner
        // animation listeners switch its visibility between VISIBLE and GONE.
        target.liveBannerLayout = Utils.findRequiredView(source, R.id.liveBannerLayout, "field 'liveBannerLayout'");
        // Optional, so liveMarquee is null when the layout lacks it. The marquee listener animates
        // this field.
        target.liveMarquee = (TextView) Utils.findOptionalViewAsType(source, R.id.liveMarquee, "field 'liveMarquee'", TextView.class);
        target.playerTipsOverlay = source.findViewById(R.id.playerTipsOverlay);
        target.playerTipsOverlayBackground = source.findViewById(R.id.playerTipsOverlayBackground);
        target.playerTipsOverlayTextView = source.findViewById(R.id.playerTipsOverlayTextView);
        target.mFragmentContainerView = source.findViewById(R.id.navigation_drawer);
    }

    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) {
            // A second unbind() fails loudly instead of passing silently.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields so that any later call reaches the check above.
        this.target = null;
        target.drawerLayout = null;
        target.toolbar = null;
        target.container = null;
        target.miniPlayer = null;
        target.miniPlayerInfos = null;
        target.miniPlayerProgressBar = null;
        target.miniPlayerJacketImageView = null;
        target.miniPlayerTitleTextView = null;
        target.miniPlayerSubTitleTextView = null;
        target.miniPlayerShareImageButton = null;
        target.miniPlayerControls = null;
        target.previous = null;
        target.next = null;
        target.chromecastMediaRouteButton = null;
        target.miniPlayerControlLayout = null;
        target.tipsOverlay = null;
        target.tipsOverlayBackground = null;
        target.tipsTextView = null;
        target.liveBannerLayout = null;
        target.liveMarquee = null;
        target.playerTipsOverlay = null;
        target.playerTipsOverlayBackground = null;
        target.playerTipsOverlayTextView = null;
        target.mFragmentContainerView = null;
    }
}
