/*
 * Binds WallActivity's grid, toolbar, placeholder text and tips overlay views from a layout root
 * onto its fields, and nulls them all on unbind.
 */
package fr.synonia.nrj.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.synonia.nrj.R;

public class WallActivity_ViewBinding implements Unbinder {
  private WallActivity target;

  /**
   * The grid, toolbar and placeholder are required, and a missing one throws while binding.
   */
  @UiThread
  public WallActivity_ViewBinding(WallActivity target, View source) {
    this.target = target;

    target.wallGridView = Utils.findRequiredViewAsType(source, fr.synonia.nrj.R.id.wall_gridview, "field 'wallGridView'", GridView.class);
    // toolbar is resolved through the imported R. The other ids are
    // qualified with the app's own R.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.placeHolderTextView = Utils.findRequiredViewAsType(source, fr.synonia.nrj.R.id.placeholder_textview, "field 'placeHolderTextView'", TextView.class);
    // Both overlay views are optional and stay null when the layout lacks them, so WallActivity
    // has to check them before use.
    target.tipsOverlay = source.findViewById(fr.synonia.nrj.R.id.tips_overlay);
    target.tipsOverlayBackground = source.findViewById(fr.synonia.nrj.R.id.overlay_background);
  }

  @Override
  @CallSuper
  public void unbind() {
    WallActivity target = this.target;
    // Unbinding works once; a second call throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wallGridView = null;
    target.toolbar = null;
    target.placeHolderTextView = null;
    target.tipsOverlay = null;
    target.tipsOverlayBackground = null;
  }
}
