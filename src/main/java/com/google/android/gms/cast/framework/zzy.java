/*
 * Binder interface extending IInterface; every method declares RemoteException, so each call can
 * fail remotely and callers must handle that. Objects travel as IObjectWrapper handles, paired
 * with an int, String or boolean, and zznn returns one.
 */
package com.google.android.gms.cast.framework;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public abstract interface zzy
  extends IInterface
{
  public abstract void zzA(IObjectWrapper wrapper)
    throws RemoteException;
  
  public abstract void zzz(IObjectWrapper wrapper)
    throws RemoteException;
  
  public abstract IObjectWrapper zznn()
    throws RemoteException;
  
  /**
   * zze, zzf, zzg and zzh share the (wrapper, int) signature.
   */
  public abstract void zze(IObjectWrapper wrapper, int value)
    throws RemoteException;
  
  public abstract void zzf(IObjectWrapper wrapper, int value)
    throws RemoteException;
  
  public abstract void zzg(IObjectWrapper wrapper, int value)
    throws RemoteException;
  
  /**
   * zzc and zzd share the (wrapper, String) signature.
   */
  public abstract void zzc(IObjectWrapper wrapper, String text)
    throws RemoteException;
  
  public abstract void zzh(IObjectWrapper wrapper, int value)
    throws RemoteException;
  
  public abstract void zzd(IObjectWrapper wrapper, String text)
    throws RemoteException;
  
  public abstract void zza(IObjectWrapper wrapper, boolean flag)
    throws RemoteException;
}
