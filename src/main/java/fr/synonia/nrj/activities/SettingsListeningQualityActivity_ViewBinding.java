/*
 * Butter Knife binding for SettingsListeningQualityActivity. The constructor stores views from the
 * source view into the activity's fields, and unbind() clears them. Only the toolbar is required
 * and throws with the field name if it is missing or mistyped. All mini player views are optional
 * and stay null when the layout lacks them, so code touching them must allow for null. A binding
 * can be unbound only once.
 */
package fr.synonia.nrj.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class SettingsListeningQualityActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind(); null means this binding has already been
     * released.
     */
    private SettingsListeningQualityActivity target;

    @UiThread
    public SettingsListeningQualityActivity_ViewBinding(SettingsListeningQualityActivity target, View source) {
        this.target = target;
        target.toolbar = (Toolbar) Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // Every lookup from here down is optional, so this screen binds with or without a mini
        // player in its layout.
        target.miniPlayer = (ViewGroup) Utils.findOptionalViewAsType(source, R.id.miniPlayer, "field 'miniPlayer'", ViewGroup.class);
        target.miniPlayerControlLayout = (FrameLayout) Utils.findOptionalViewAsType(source, R.id.miniPlayerControlLayout, "field 'miniPlayerControlLayout'", FrameLayout.class);
        target.miniPlayerProgressBar = (ProgressBar) Utils.findOptionalViewAsType(source, R.id.miniPlayerProgressBar, "field 'miniPlayerProgressBar'", ProgressBar.class);
        target.miniPlayerJacketImageView = (ImageView) Utils.findOptionalViewAsType(source, R.id.miniPlayerJacket, "field 'miniPlayerJacketImageView'", ImageView.class);
        target.miniPlayerTitleTextView = (TextView) Utils.findOptionalViewAsType(source, R.id.miniPlayerTitle, "field 'miniPlayerTitleTextView'", TextView.class);
        target.miniPlayerSubTitleTextView = (TextView) Utils.findOptionalViewAsType(source, R.id.miniPlayerSubTitle, "field 'miniPlayerSubTitleTextView'", TextView.class);
        target.miniPlayerShareImageButton = (ImageButton) Utils.findOptionalViewAsType(source, R.id.miniPlayerShareImageButton, "field 'miniPlayerShareImageButton'", ImageButton.class);
        target.miniPlayerControls = (LinearLayout) Utils.findOptionalViewAsType(source, R.id.miniPlayerControls, "field 'miniPlayerControls'", LinearLayout.class);
        target.miniPlayerInfos = (RelativeLayout) Utils.findOptionalViewAsType(source, R.id.miniPlayerInfos, "field 'miniPlayerInfos'", RelativeLayout.class);
        target.previous = (ImageButton) Utils.findOptionalViewAsType(source, R.id.previous, "field 'previous'", ImageButton.class);
        target.next = (ImageButton) Utils.findOptionalViewAsType(source, R.id.next, "field 'next'", ImageButton.class);
        target.chromecastMediaRouteButton = (MediaRouteButton) Utils.findOptionalViewAsType(source, R.id.chromecastMediaRouteButton, "field 'chromecastMediaRouteButton'", MediaRouteButton.class);
    }

    @CallSuper
    public void unbind() {
        SettingsListeningQualityActivity target = this.target;
        if (target == null) {
            // A repeated unbind() throws instead of doing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is cleared before the fields so that any second call reaches the check
        // above.
        this.target = null;
        target.toolbar = null;
        target.miniPlayer = null;
        target.miniPlayerControlLayout = null;
        target.miniPlayerProgressBar = null;
        target.miniPlayerJacketImageView = null;
        target.miniPlayerTitleTextView = null;
        target.miniPlayerSubTitleTextView = null;
        target.miniPlayerShareImageButton = null;
        target.miniPlayerControls = null;
        target.miniPlayerInfos = null;
        target.previous = null;
        target.next = null;
        target.chromecastMediaRouteButton = null;
    }
}
