/*
 * Gesture listener that turns a single tap into a click on the wrapped view, then optionally
 * notifies the callback object; the tap is consumed in every case by returning true.
 */
package com.google.android.gms.cast.framework.internal.featurehighlight;

import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;
import android.view.View;

final class zzc
  extends SimpleOnGestureListener
{
  private View zzatd;
  private boolean zzate;
  private zzh zzatf;
  
  zzc(zza highlight, View view, boolean enableCallback, zzh callbacks)
  {
    this.zzatd = view;
    // The callback is enabled as the flag says.
    this.zzate = enableCallback;
    this.zzatf = callbacks;
  }
  
  public final boolean onSingleTapUp(MotionEvent event)
  {
    // performClick is skipped once the view has no parent.
    if (this.zzatd.getParent() != null) {
      this.zzatd.performClick();
    }
    if (this.zzate) {
      this.zzatf.zznL();
    }
    return true;
  }
}
