/*
 * Tracks the media connection status broadcast and creates the service's media tree the first time
 * a connection is reported.
 */
package fr.synonia.nrj.services.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NRJPlayerService$2
  extends BroadcastReceiver
{
  final NRJPlayerService player;
  
  NRJPlayerService$2(NRJPlayerService service)
  {
    player = service;
  }
  
  public void onReceive(Context context, Intent intent)
  {
    String status = intent.getStringExtra("media_connection_status");
    // Any status other than media_connected, including a missing extra, counts as disconnected; a
    // disconnect keeps the existing tree.
    NRJPlayerService.setMediaConnected(player, "media_connected".equals(status));
    if ((NRJPlayerService.isMediaConnected(player)) && (NRJPlayerService.getMediaTree(player) == null)) {
      NRJPlayerService.setMediaTree(player, new MediaTree(player));
    }
  }
}
