/*
 * Binds the web view of a MarketingFragment, failing if it is absent, and the progress indicator,
 * which stays null when its id is missing. unbind clears both fields and throws if it is called
 * twice.
 */
package fr.synonia.nrj.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.synonia.nrj.R;

public class MarketingFragment_ViewBinding implements Unbinder {
  private MarketingFragment target;

  @UiThread
  public MarketingFragment_ViewBinding(MarketingFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.marketing_webview, "field 'webView'", WebView.class);
    // Plain lookup with no error when the id is absent, matching the nullable field in the
    // fragment.
    target.activityIndicator = source.findViewById(R.id.main_progress);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.activityIndicator = null;
  }
}
