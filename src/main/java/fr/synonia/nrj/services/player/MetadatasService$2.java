package fr.synonia.nrj.services.player;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.models.Playlist;
import fr.synonia.nrj.models.events.PlaylistChangedEvent;
import fr.synonia.nrj.util.EventTracker;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Callback for a single playlist fetch. Failures are ignored, and a null body leaves the cache
 * untouched.
 */
final class MetadatasService$2
  implements Callback
{
  final PlaylistKey key;
  
  MetadatasService$2(PlaylistKey paramPlaylistKey)
  {
    key = paramPlaylistKey;
  }
  
  @Override
  public void failure(RetrofitError paramRetrofitError) {}
  
  public void handleResponse(Playlist paramPlaylist, Response paramResponse)
  {
    if (paramPlaylist == null) {
      return;
    }
    EventTracker.trackScreen("playlists", "playlists put " + key.id + " with slot " + key.slot);
    // The cache is keyed by id only, so a slotted fetch replaces the entry for that id whatever
    // its slot.
    MetadatasService.getPlaylists().put(key.id, paramPlaylist);
    BaseApplication.getEventBus().post(new PlaylistChangedEvent(paramPlaylist));
  }
  
  @Override
  public void success(Object paramObject, Response paramResponse)
  {
    handleResponse((Playlist)paramObject, paramResponse);
  }
}
