/*
 * When the animation ends, sets the highlight to View.GONE (8), drops the animator reference in
 * zzasW and then runs the optional runnable.
 */
package com.google.android.gms.cast.framework.internal.featurehighlight;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class zzg
  extends AnimatorListenerAdapter
{
  private Runnable zzati;
  private zza zzatc;
  
  zzg(zza highlight, Runnable runnable)
  {
    this.zzatc = highlight;
    this.zzati = runnable;
  }
  
  @Override
  public final void onAnimationEnd(Animator animator)
  {
    this.zzatc.setVisibility(8);
    this.zzatc.zzasW = null;
    // A null runnable is skipped; otherwise it runs last.
    if (this.zzati != null) {
      this.zzati.run();
    }
  }
}
