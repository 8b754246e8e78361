/*
 * Declares what a media player must offer: a data source from a file descriptor range or a path,
 * asynchronous prepare, start, pause, seek, volume, reset and release, plus position and duration
 * queries. Callers register four listener types through the abstract setters, and the matching
 * public fields give a subclass somewhere to keep them; nothing in this class fills or reads those
 * fields.
 */
package fr.synonia.nrj.services.player;

import java.io.FileDescriptor;
import java.io.IOException;

abstract class BasePlayer
{
  /**
   * Public and not final, so any code in the package can replace a listener directly without going
   * through its setter.
   */
  public OnPreparedListener preparedListener;
  public OnErrorListener errorListener;
  public OnCompletionListener completionListener;
  public OnSeekCompleteListener seekCompleteListener;
  
  public abstract int getDuration();
  
  public abstract int getCurrentPosition();
  
  public abstract boolean isPlaying();
  
  public abstract void pause();
  
  public abstract void reset();
  
  public abstract void release();
  
  public abstract void start();
  
  public abstract void seekTo(int position);
  
  public abstract void setDataSource(FileDescriptor fd, long offset, long length)
    throws IOException;
  
  public abstract void setDataSourceFromPath(String path)
    throws IOException;
  
  public abstract void setOnPreparedListener(OnPreparedListener listener);
  
  public abstract void setOnErrorListener(OnErrorListener listener);
  
  public abstract void setOnCompletionListener(OnCompletionListener listener);
  
  public abstract void setOnSeekCompleteListener(OnSeekCompleteListener listener);
  
  public abstract void setVolume(float leftVolume, float rightVolume);
  
  /**
   * Declared to throw IllegalStateException, so callers must be prepared for a prepare that the
   * player's current state does not allow.
   */
  public abstract void prepareAsync()
    throws IllegalStateException;
  
  public static abstract interface OnPreparedListener
  {
    public abstract void onPrepared(BasePlayer player);
  }
  
  public static abstract interface OnErrorListener
  {
    /**
     * The two int arguments and the returned boolean have no meaning defined here; each
     * implementation decides what it passes and what the result signals.
     */
    public abstract boolean onError(BasePlayer player, int what, int extra);
  }
  
  public static abstract interface OnCompletionListener
  {
    public abstract void onCompletion(BasePlayer player);
  }
  
  public static abstract interface OnSeekCompleteListener
  {
    public abstract void onSeekComplete(BasePlayer player);
  }
}
