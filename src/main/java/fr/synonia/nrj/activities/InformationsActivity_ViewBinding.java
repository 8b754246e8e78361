/*
 * Connects InformationsActivity's toolbar, web view and mini-player views to views found under a
 * root view, and clears every one of them again on unbind. Only the toolbar and the web view are
 * required lookups. The mini-player parts and the previous, next and cast buttons are optional, so
 * they stay null when the layout lacks them, and code that uses them must check for null.
 */
package fr.synonia.nrj.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.app.MediaRouteButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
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

public class InformationsActivity_ViewBinding implements Unbinder {
  private InformationsActivity target;

  @UiThread
  public InformationsActivity_ViewBinding(InformationsActivity target, View source) {
    this.target = target;

    // Required lookups: a missing toolbar or web view makes binding throw.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.informationsWebview = Utils.findRequiredViewAsType(source, 2131820768, "field 'informationsWebview'", WebView.class);
    // findOptionalViewAsType returns null when the id is absent, but still throws if a view with
    // that id exists and is not of the expected class.
    target.miniPlayer = Utils.findOptionalViewAsType(source, 2131820767, "field 'miniPlayer'", ViewGroup.class);
    target.miniPlayerControlLayout = Utils.findOptionalViewAsType(source, 2131821063, "field 'miniPlayerControlLayout'", FrameLayout.class);
    target.miniPlayerProgressBar = Utils.findOptionalViewAsType(source, 2131821060, "field 'miniPlayerProgressBar'", ProgressBar.class);
    target.miniPlayerJacketImageView = Utils.findOptionalViewAsType(source, 2131821056, "field 'miniPlayerJacketImageView'", ImageView.class);
    target.miniPlayerTitleTextView = Utils.findOptionalViewAsType(source, 2131821058, "field 'miniPlayerTitleTextView'", TextView.class);
    target.miniPlayerSubTitleTextView = Utils.findOptionalViewAsType(source, 2131821059, "field 'miniPlayerSubTitleTextView'", TextView.class);
    target.miniPlayerShareImageButton = Utils.findOptionalViewAsType(source, 2131821062, "field 'miniPlayerShareImageButton'", ImageButton.class);
    target.miniPlayerControls = Utils.findOptionalViewAsType(source, 2131821061, "field 'miniPlayerControls'", LinearLayout.class);
    target.miniPlayerInfos = Utils.findOptionalViewAsType(source, 2131821055, "field 'miniPlayerInfos'", RelativeLayout.class);
    target.previous = Utils.findOptionalViewAsType(source, 2131820917, "field 'previous'", ImageButton.class);
    target.next = Utils.findOptionalViewAsType(source, 2131820919, "field 'next'", ImageButton.class);
    // The cast button is optional in the same way, so it is null in layouts without it.
    target.chromecastMediaRouteButton = Utils.findOptionalViewAsType(source, 2131820920, "field 'chromecastMediaRouteButton'", MediaRouteButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformationsActivity target = this.target;
    // The first unbind clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All fourteen fields assigned in the constructor are reset here, so none of them keeps a view
    // after unbinding.
    target.toolbar = null;
    target.informationsWebview = null;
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
