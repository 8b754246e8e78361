/*
 * At animation end, hides the highlight with visibility 8 (View.GONE), clears its current-animator
 * field zzasW, then runs an optional completion runnable.
 */
package com.google.android.gms.cast.framework.internal.featurehighlight;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class zzf
  extends AnimatorListenerAdapter
{
  private Runnable zzath;
  private zza zzatc;
  
  zzf(zza highlight, Runnable runnable)
  {
    this.zzatc = highlight;
    this.zzath = runnable;
  }
  
  @Override
  public final void onAnimationEnd(Animator animator)
  {
    this.zzatc.setVisibility(8);
    this.zzatc.zzasW = null;
    // The runnable may be null; it runs only after hiding.
    if (this.zzath != null) {
      this.zzath.run();
    }
  }
}
