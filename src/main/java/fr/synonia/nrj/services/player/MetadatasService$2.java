/*
 * Receives one playlist fetched for a PlaylistKey and stores it under the key's id alone, so a
 * slotted fetch overwrites the entry for the same id without a slot. A null body or a failure
 * changes nothing and posts no event.
 */
package fr.synonia.nrj.services.player;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.models.Playlist;
import fr.synonia.nrj.models.events.PlaylistChangedEvent;
import fr.synonia.nrj.util.EventTracker;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class MetadatasService$2
  implements Callback
{
  final PlaylistKey key;
  
  MetadatasService$2(PlaylistKey playlistKey)
  {
    key = playlistKey;
  }
  
  @Override
  public void failure(RetrofitError error) {}
  
  public void handleResponse(Playlist playlist, Response response)
  {
    if (playlist == null) {
      return;
    }
    EventTracker.trackScreen("playlists", "playlists put " + key.id + " with slot " + key.slot);
    MetadatasService.getPlaylists().put(key.id, playlist);
    BaseApplication.getEventBus().post(new PlaylistChangedEvent(playlist));
  }
  
  @Override
  public void success(Object body, Response response)
  {
    handleResponse((Playlist)body, response);
  }
}
