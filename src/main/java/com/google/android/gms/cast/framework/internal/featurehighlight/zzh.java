/*
 * Two callbacks: dismiss, and zznL, which zzc invokes after a tap.
 */
package com.google.android.gms.cast.framework.internal.featurehighlight;

public abstract interface zzh
{
  public abstract void dismiss();
  
  public abstract void zznL();
}
