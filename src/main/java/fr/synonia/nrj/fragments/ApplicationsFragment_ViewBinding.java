/*
 * Binds ApplicationsFragment's single RecyclerView field from an inflated layout and clears it on
 * unbind.
 */
package fr.synonia.nrj.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.synonia.nrj.R;

public class ApplicationsFragment_ViewBinding implements Unbinder {
    private ApplicationsFragment target;

    @UiThread
    public ApplicationsFragment_ViewBinding(ApplicationsFragment target, View source) {
        this.target = target;
        // The view is required: a layout without this id, or with another view class there, makes
        // the lookup throw.
        target.applicationsRecyclerView = Utils.findRequiredViewAsType(source, R.id.applicationsRecyclerView, "field 'applicationsRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ApplicationsFragment target = this.target;
        // unbind can run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.applicationsRecyclerView = null;
    }
}
