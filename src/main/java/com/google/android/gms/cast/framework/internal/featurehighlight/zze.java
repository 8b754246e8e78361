/*
 * When an animation finishes, builds the next animator through zznR, stores it in zzasW and starts
 * it.
 */
package com.google.android.gms.cast.framework.internal.featurehighlight;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class zze
  extends AnimatorListenerAdapter
{
  private zza zzatc;
  
  zze(zza highlight)
  {
    this.zzatc = highlight;
  }
  
  @Override
  public final void onAnimationEnd(Animator animator)
  {
    // Assigned before start so zzasW holds the running animator.
    this.zzatc.zzasW = this.zzatc.zznR();
    this.zzatc.zzasW.start();
  }
}
