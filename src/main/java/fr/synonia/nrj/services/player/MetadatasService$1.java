/*
 * Handles the result of a periodic metadata poll. Each metadata entry updates the locally held
 * playlist it belongs to when its timestamp differs, and watched playlists are then fetched, by id
 * alone or by id and slot. Afterwards another poll is scheduled through the service unless it has
 * stopped, and an AutoMetadataEvent is posted after every successful response, changed or not.
 */
package fr.synonia.nrj.services.player;

import android.content.Intent;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.models.Metadata;
import fr.synonia.nrj.models.Playlist;
import fr.synonia.nrj.models.events.AutoMetadataEvent;
import fr.synonia.nrj.models.events.PlaylistChangedEvent;
import fr.synonia.nrj.util.EventTracker;

import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class MetadatasService$1
  implements Callback
{
  final Intent intent;
  final MetadatasService service;
  
  MetadatasService$1(MetadatasService metadatasService, Intent startIntent)
  {
    service = metadatasService;
    intent = startIntent;
  }
  
  @Override
  public void failure(RetrofitError error)
  {
    // A failed poll is retried after 2000, a tenth of the 20000 delay used after a success.
    if (!MetadatasService.isStopped()) {
      MetadatasService.scheduleRefresh(this.service, this.intent, 2000);
    }
  }
  
  public void handleResponse(Playlist playlist, Response response)
  {
    if (playlist != null)
    {
      // Used as a flag: it becomes 1 when any playlist's timestamp changed, and only then is a
      // PlaylistChangedEvent posted.
      int i = 0;
      for (Metadata metadata : playlist.getMetadatas())
      {
        // Only watched playlists without a slot are updated here; slotted ones are fetched by the
        // loop below.
        if ((MetadatasService.getWatchedPlaylists().containsKey(metadata.getPlaylistId()))
            && (!MetadatasService.getPlaylistSlots().containsKey(metadata.getPlaylistId())))
        {
          Playlist localPlaylist = MetadatasService.getPlaylist(metadata.getPlaylistId());
          if (localPlaylist.getUpdateTM() != metadata.getTs())
          {
            i = 1;
            localPlaylist.setUpdateTM(metadata.getTs());
            // The stored metadata list is emptied first, so it holds only this newest entry.
            localPlaylist.getMetadatas().clear();
            localPlaylist.getMetadatas().add(metadata);
            EventTracker.trackScreen("playlists", "playlists put " + metadata.getPlaylistId());
            MetadatasService.getPlaylists().put(metadata.getPlaylistId(), localPlaylist);
          }
          // The watched map's Boolean decides whether the full playlist is fetched; with true it
          // is fetched on every poll, whether or not the timestamp changed.
          if (MetadatasService.getWatchedPlaylists().get(metadata.getPlaylistId())) {
            MetadatasService.fetchPlaylist(PlaylistKey.forId(Integer.valueOf(metadata.getPlaylistId())));
          }
        }
      }
      for (Map.Entry<Integer, Integer> entry : MetadatasService.getPlaylistSlots().entrySet())
      {
        PlaylistKey localPlaylistKey = PlaylistKey.forIdAndSlot(entry.getKey(), entry.getValue());
        if ((MetadatasService.getWatchedPlaylists().containsKey(localPlaylistKey.id)) && (MetadatasService.getWatchedPlaylists().get(localPlaylistKey.id))) {
          MetadatasService.fetchPlaylist(localPlaylistKey);
        }
      }
      if (i != 0) {
        BaseApplication.getEventBus().post(new PlaylistChangedEvent(playlist));
      }
    }
    else
    {
      // With a null body, every watched playlist is fetched by id alone, whatever its flag.
      EventTracker.trackScreen("responsePlaylist", "responsePlaylist null");
      for (Map.Entry<Integer, Boolean> entry : MetadatasService.getWatchedPlaylists().entrySet()) {
        MetadatasService.fetchPlaylist(PlaylistKey.forId(entry.getKey()));
      }
    }
    if (!MetadatasService.isStopped()) {
      MetadatasService.scheduleRefresh(this.service, this.intent, 20000);
    }
    BaseApplication.getEventBus().post(new AutoMetadataEvent());
  }
  
  @Override
  public void success(Object body, Response response)
  {
    handleResponse((Playlist)body, response);
  }
}
