/*
 * Binds a MixtapesFragment to its view tree. The constructor looks up the pager, tab strip and
 * banner by id, fails if any is missing or of the wrong type, and writes them into the fragment's
 * fields. unbind nulls those fields and its own target reference; calling it a second time throws
 * IllegalStateException.
 */
package fr.synonia.nrj.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.astuetz.PagerSlidingTabStrip;

import fr.synonia.nrj.R;

public class MixtapesFragment_ViewBinding implements Unbinder {
  private MixtapesFragment target;

  @UiThread
  public MixtapesFragment_ViewBinding(MixtapesFragment target, View source) {
    this.target = target;

    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStrip.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MixtapesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.tabs = null;
    target.banner = null;
  }
}
