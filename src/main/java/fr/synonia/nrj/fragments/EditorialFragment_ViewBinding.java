/*
 * Binds EditorialFragment's WebView and its optional loading indicator, and clears both on unbind.
 */
package fr.synonia.nrj.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.synonia.nrj.R;

public class EditorialFragment_ViewBinding implements Unbinder {
    private EditorialFragment target;

    @UiThread
    public EditorialFragment_ViewBinding(EditorialFragment target, View source) {
        this.target = target;

        // The WebView is required, so a layout without it throws here.
        target.webView = Utils.findRequiredViewAsType(source, R.id.editorialWebView, "field 'webView'", WebView.class);
        // A plain lookup, so the indicator is null when the layout lacks it.
        target.activityIndicator = source.findViewById(R.id.activity_indicator);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditorialFragment target = this.target;
        // Only one unbind is allowed; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.activityIndicator = null;
    }
}
