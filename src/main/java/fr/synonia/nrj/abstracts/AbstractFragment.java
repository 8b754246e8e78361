/*
 * Base fragment that inflates the layout named by its subclass and binds ButterKnife fields to it.
 * On pause and resume it logs a Crashlytics breadcrumb and, when the subclass enables tracking,
 * notifies the application's tracker.
 */
package fr.synonia.nrj.abstracts;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;

import fr.synonia.nrj.BaseApplication;

public abstract class AbstractFragment extends Fragment {

    /**
     * Subclasses return a layout resource id, which is inflated without attaching to the container
     * because the fragment manager adds the view itself.
     */
    public abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(this.getLayoutId(), container, false);

        // Binding runs after inflation because the annotated views are looked up inside this
        // returned view.
        ButterKnife.bind(this, view);

        return view;
    }

    public boolean isTrackingEnabled() {
        return false;
    }

    /**
     * True for fragments that show a web page.
     */
    public boolean isWebContent() {
        return false;
    }

    @Override
    public void onPause() {
        // The breadcrumb is logged before super.onPause, while onResume logs after super.onResume.
        Crashlytics.log(String.format("onPause %s", this.getClass().getName()));
        super.onPause();
        if (this.isTrackingEnabled()) {
            BaseApplication.getTracker().onFragmentPaused(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Crashlytics.log("onResume " + this.getClass().getName());
        if (this.isTrackingEnabled()) {
            BaseApplication.getTracker().onFragmentResumed(this);
        }
    }
}
