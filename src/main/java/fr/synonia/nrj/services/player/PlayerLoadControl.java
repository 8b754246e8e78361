/*
 * Decides from thresholds fixed at construction when to keep loading and when playback may start,
 * and sets the allocator's target from the selected tracks. The loading decision compares
 * allocator.e() with the size summed by the track-selection method. That size is 0 until the
 * method runs, and again after each reset.
 */
package fr.synonia.nrj.services.player;

class PlayerLoadControl
  implements com.google.android.exoplayer2.k
{
  private final com.google.android.exoplayer2.h.g allocator;
  private final long bufferForPlaybackAfterRebufferUs;
  private final long bufferForPlaybackUs;
  private int currentBufferSize;
  private boolean isBuffering;
  private final long maxBufferUs;
  private final long minBufferUs;
  
  public PlayerLoadControl()
  {
    this(new com.google.android.exoplayer2.h.g(true, 65536));
  }
  
  public PlayerLoadControl(com.google.android.exoplayer2.h.g paramg)
  {
    this(paramg, 135000, 270000, 5000L, 5000L);
  }
  
  public PlayerLoadControl(com.google.android.exoplayer2.h.g paramg, int paramInt1, int paramInt2, long paramLong1, long paramLong2)
  {
    allocator = paramg;
    // Each threshold argument is multiplied by 1000, so the default 135000 becomes 135000000 in
    // minBufferUs.
    minBufferUs = (paramInt1 * 1000L);
    maxBufferUs = (paramInt2 * 1000L);
    bufferForPlaybackUs = (paramLong1 * 1000L);
    bufferForPlaybackAfterRebufferUs = (paramLong2 * 1000L);
  }
  
  /**
   * Maps a track type code to a buffer size: codes 3 and 4 fall through to the final return of
   * 262144, and any code outside 0 to 4 throws IllegalStateException.
   */
  public static int getBufferSizeForTrack(int paramInt)
  {
    switch (paramInt)
    {
    default: 
      throw new IllegalStateException();
    case 2: 
      return 26214400;
    case 0: 
      return 33554432;
    case 1: 
      return 70778880;
    case 3: 
    case 4: 
      break;
    }
    return 262144;
  }
  
  // 0: above the maximum buffer, 2: below the minimum buffer, 1: in between
  private int getBufferState(long paramLong)
  {
    if (paramLong > maxBufferUs) {
      return 0;
    }
    if (paramLong < minBufferUs) {
      return 2;
    }
    return 1;
  }
  
  private void reset(boolean paramBoolean)
  {
    currentBufferSize = 0;
    isBuffering = false;
    if (paramBoolean) {
      allocator.d();
    }
  }
  
  @Override
  public void a()
  {
    reset(false);
  }
  
  /**
   * Sums the size for each track index where paramg.a(i) is non-null and hands the total to
   * allocator.a; with codes 1 and 2 selected that gives 70778880 + 26214400 = 96993280.
   */
  @Override
  public void a(com.google.android.exoplayer2.n[] paramArrayOfn, com.google.android.exoplayer2.e.i parami, com.google.android.exoplayer2.g.g paramg)
  {
    currentBufferSize = 0;
    int i = 0;
    while (i < paramArrayOfn.length)
    {
      if (paramg.a(i) != null) {
        currentBufferSize += getBufferSizeForTrack(paramArrayOfn[i].a());
      }
      i += 1;
    }
    allocator.a(currentBufferSize);
  }
  
  @Override
  public boolean a(long paramLong)
  {
    int i = getBufferState(paramLong);
    int j;
    if (allocator.e() >= currentBufferSize) {
      j = 1;
    } else {
      j = 0;
    }
    // Hysteresis: below minBufferUs it always keeps loading and above maxBufferUs it stops. In
    // between, it only continues a load already in progress while allocator.e() is still under
    // currentBufferSize.
    isBuffering = (i == 2) || ((i == 1) && (isBuffering) && (j == 0));
    return isBuffering;
  }
  
  /**
   * Playback may start once paramLong reaches the threshold, taken from the after-rebuffer value
   * when paramBoolean is true; a threshold of 0 allows it at once.
   */
  @Override
  public boolean a(long paramLong, boolean paramBoolean)
  {
    long bufferUs;
    if (paramBoolean) {
      bufferUs = bufferForPlaybackAfterRebufferUs;
    } else {
      bufferUs = bufferForPlaybackUs;
    }
    if ((bufferUs > 0L) && (paramLong < bufferUs)) {
      return false;
    }
    return true;
  }
  
  @Override
  public void b()
  {
    reset(true);
  }
  
  @Override
  public void c()
  {
    reset(true);
  }
  
  @Override
  public com.google.android.exoplayer2.h.b_2 d()
  {
    return allocator;
  }
}
