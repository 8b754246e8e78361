/*
 * Binds the splash layout's views onto SplashActivity's fields and clears them again on unbind.
 */
package fr.synonia.nrj.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.synonia.nrj.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  /**
   * The root and version views are required, and a missing one throws while binding.
   */
  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.rootview = Utils.findRequiredViewAsType(source, R.id.rootview, "field 'rootview'", RelativeLayout.class);
    target.versionNameTextView = Utils.findRequiredViewAsType(source, R.id.version_name_textview, "field 'versionNameTextView'", TextView.class);
    // Plain lookup: null when absent, matching the @Nullable field.
    target.progressBar = source.findViewById(R.id.progress_bar);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // Unbinding works once; a second call throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootview = null;
    target.versionNameTextView = null;
    target.progressBar = null;
  }
}
