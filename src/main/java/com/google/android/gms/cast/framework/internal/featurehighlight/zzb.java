package com.google.android.gms.cast.framework.internal.featurehighlight;

import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;

final class zzb
  extends SimpleOnGestureListener
{
  private zza zzatc;
  
  zzb(zza highlight)
  {
    this.zzatc = highlight;
  }
  
  /**
   * Returns true even when nothing is dismissed, so every single tap counts as consumed.
   */
  public final boolean onSingleTapUp(MotionEvent event)
  {
    float x = event.getX();
    float y = event.getY();
    // Dismiss unless the tap hits both the overlay and its inner area.
    if ((!this.zzatc.zzc(x, y)) || (!this.zzatc.zzasS.zzd(x, y))) {
      this.zzatc.zzata.dismiss();
    }
    return true;
  }
}
