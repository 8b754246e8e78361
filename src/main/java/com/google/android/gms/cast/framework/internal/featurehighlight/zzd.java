/*
 * Layout-change listener that, on the first layout pass, runs an optional runnable and then calls
 * the highlight's zznN, after which it unregisters itself so later layouts do nothing.
 */
package com.google.android.gms.cast.framework.internal.featurehighlight;

import android.view.View;
import android.view.View.OnLayoutChangeListener;

final class zzd
  implements View.OnLayoutChangeListener
{
  private Runnable zzatg;
  private zza zzatc;
  
  zzd(zza highlight, Runnable runnable)
  {
    this.zzatc = highlight;
    // The given runnable is kept.
    this.zzatg = runnable;
  }
  
  public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
  {
    // A null runnable is allowed and skipped.
    if (this.zzatg != null) {
      this.zzatg.run();
    }
    // Called after the runnable so its effects are already applied.
    this.zzatc.zznN();
    // Runs only once.
    this.zzatc.removeOnLayoutChangeListener(this);
  }
}
