/*
 * Receives loaded artwork from Picasso and republishes the service's current metadata with the
 * bitmap added as both album art and display icon. A null bitmap, missing current metadata, a
 * failed load or the placeholder stage leave the session untouched.
 */
package fr.synonia.nrj.services.player;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.media.MediaMetadataCompat;

import com.crashlytics.android.Crashlytics;
import com.squareup.picasso.Target;
import com.squareup.picasso.Picasso;

class NRJPlayerService$1
  implements Target
{
  final NRJPlayerService player;
  
  NRJPlayerService$1(NRJPlayerService service)
  {
    player = service;
  }
  
  @Override
  public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from)
  {
    if (bitmap != null)
    {
      // An OutOfMemoryError while building or setting the metadata is logged, and the session
      // keeps its previous metadata.
      try
      {
        if (NRJPlayerService.getCurrentMetadata(player) == null) {
          return;
        }
        MediaMetadataCompat metadata = new MediaMetadataCompat.Builder(NRJPlayerService.getCurrentMetadata(player)).putBitmap("android.media.metadata.ALBUM_ART", bitmap).putBitmap("android.media.metadata.DISPLAY_ICON", bitmap).build();
        NRJPlayerService.getMediaSession(player).setMetadata(metadata);
      }
      catch (OutOfMemoryError e)
      {
        Crashlytics.logException(e);
      }
    }
  }
  
  @Override
  public void onBitmapFailed(Drawable errorDrawable) {}
  
  @Override
  public void onPrepareLoad(Drawable placeHolderDrawable) {}
}
