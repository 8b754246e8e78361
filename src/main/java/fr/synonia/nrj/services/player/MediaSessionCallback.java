/*
 * Turns media session commands such as play, pause, seek, skip and play-by-id into work on the
 * owning NRJPlayerService. All shared state goes through that service's static accessors: media
 * tree, queue items, current queue index, current metadata, session and playback. The section
 * being browsed in the media tree decides which queue is built. Each queue entry is resolved back
 * through the tree to a Media that PlayerManager plays. With no tree, or with the tree at its
 * root, skip commands go to the event bus instead.
 */
package fr.synonia.nrj.services.player;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.R;
import fr.synonia.nrj.models.Media;
import fr.synonia.nrj.models.WebRadios;
import fr.synonia.nrj.models.events.SkipToNextEvent;
import fr.synonia.nrj.models.events.SkipToPreviousEvent;
import fr.synonia.nrj.player.PlayerManager;
import fr.synonia.nrj.util.MediaQueueUtils;
import fr.synonia.nrj.util.StringUtils;

final class MediaSessionCallback
  extends MediaSessionCompat.Callback
{
  /**
   * The service whose state every callback reads and changes; it is passed as the first argument
   * to each static accessor.
   */
  final NRJPlayerService player;
  
  MediaSessionCallback(NRJPlayerService service)
  {
    player = service;
  }
  
  // Builds the queue and its title for the currently browsed section
  private void updateQueueTitle()
  {
    // Without a tree nothing changes, so the previous queue and title stay. The mixtape branch
    // returns at once; the other ids go through one if-else chain, and an id matching none of them
    // also leaves queue and title as they were.
    if (NRJPlayerService.getMediaTree(player) != null)
    {
      if (NRJPlayerService.getMediaTree(player).getCurrentMediaId().equals("__MIXTAPE__"))
      {
        NRJPlayerService.setQueueItems(player, MediaQueueUtils.toQueueItems(NRJPlayerService.getMediaTree(player).getMixtapeStore().getItems()));
        NRJPlayerService.getMediaSession(player).setQueueTitle(player.getString(R.string.menu_les_mixtapes));
        return;
      }
      if (NRJPlayerService.getMediaTree(player).getCurrentMediaId().equals("__MOODS__"))
      {
        NRJPlayerService.setQueueItems(player, MediaQueueUtils.toQueueItems(NRJPlayerService.getMediaTree(player).getRadioStore().getWebRadios()));
        // Moods and new radios replace the title only when a label is available, so a missing
        // label keeps the old title even though the queue has already been replaced.
        if ((BaseApplication.getSelectedMood() != null) && (!TextUtils.isEmpty(BaseApplication.getSelectedMood().getLabel()))) {
          NRJPlayerService.getMediaSession(player).setQueueTitle(BaseApplication.getSelectedMood().getLabel());
        }
      }
      else if (NRJPlayerService.getMediaTree(player).getCurrentMediaId().equals("__NEW_RADIOS__"))
      {
        NRJPlayerService.setQueueItems(player, MediaQueueUtils.toQueueItems(NRJPlayerService.getMediaTree(player).getRadioStore().getHighlightedWebRadios()));
        if ((BaseApplication.getAppInfos() != null) && (!TextUtils.isEmpty(BaseApplication.getAppInfos().getHighlightedSelectionLabel()))) {
          NRJPlayerService.getMediaSession(player).setQueueTitle(BaseApplication.getAppInfos().getHighlightedSelectionLabel());
        }
      }
      else if (NRJPlayerService.getMediaTree(player).getCurrentMediaId().equals("__FAVORITES__"))
      {
        NRJPlayerService.setQueueItems(player, MediaQueueUtils.toQueueItems(NRJPlayerService.getMediaTree(player).getFavoritesStore().getFavorites()));
        NRJPlayerService.getMediaSession(player).setQueueTitle(StringUtils.toTitleCase(player.getString(R.string.menu_mes_favoris)));
      }
      else if (NRJPlayerService.getMediaTree(player).getCurrentMediaId().startsWith("__PODCAST__/"))
      {
        NRJPlayerService.setQueueItems(player, MediaQueueUtils.toQueueItems(NRJPlayerService.getMediaTree(player).getPodcastStore().getEpisodeItems(NRJPlayerService.getMediaTree(player).getCurrentMediaId())));
        NRJPlayerService.getMediaSession(player).setQueueTitle(NRJPlayerService.getMediaTree(player).getPodcastStore().getPodcastTitle(NRJPlayerService.getMediaTree(player).getCurrentMediaId()));
      }
      else if (NRJPlayerService.getMediaTree(player).getCurrentMediaId().startsWith("__WALL__/"))
      {
        NRJPlayerService.setQueueItems(player, MediaQueueUtils.toQueueItems(NRJPlayerService.getMediaTree(player).getWallStore().getGenreItems(NRJPlayerService.getMediaTree(player).getCurrentMediaId())));
        NRJPlayerService.getMediaSession(player).setQueueTitle(NRJPlayerService.getMediaTree(player).getWallStore().getGenreTitle(player, NRJPlayerService.getMediaTree(player).getCurrentMediaId()));
      }
    }
  }
  
  public boolean onMediaButtonEvent(Intent mediaButtonIntent)
  {
    return NRJPlayerService.handleMediaButtonEvent(player, mediaButtonIntent);
  }
  
  @Override
  public void onPause()
  {
    super.onPause();
    NRJPlayerService.setPlaybackState(player, PlaybackStateCompat.STATE_PAUSED);
    NRJPlayerService.getPlayback(player).pause();
  }
  
  /**
   * Only a missing or empty queue is rebuilt here, from the section currently browsed, and the
   * index is set to 0 so play starts at its first entry; an existing queue keeps its position.
   */
  @Override
  public void onPlay()
  {
    super.onPlay();
    if ((NRJPlayerService.getQueueItems(player) == null) || (NRJPlayerService.getQueueItems(player).isEmpty()))
    {
      updateQueueTitle();
      if (NRJPlayerService.getQueueItems(player) != null)
      {
        NRJPlayerService.getMediaSession(player).setQueue(NRJPlayerService.getQueueItems(player));
        NRJPlayerService.setCurrentQueueIndex(player, 0);
      }
    }
    // The playing state is published before the service prepares and the playback starts, so
    // controllers see it while the stream is still being set up.
    NRJPlayerService.setPlaybackState(player, PlaybackStateCompat.STATE_PLAYING);
    NRJPlayerService.prepareForPlayback(player);
    if (!NRJPlayerService.getMediaSession(player).isActive())
    {
      // A NullPointerException while activating the session is logged and swallowed, so play is
      // still attempted on an inactive session.
      try
      {
        NRJPlayerService.getMediaSession(player).setActive(true);
      }
      catch (NullPointerException e)
      {
        Crashlytics.logException(e);
      }
    }
    NRJPlayerService.getPlayback(player).play(NRJPlayerService.getCurrentMetadata(player));
  }
  
  @Override
  public void onPlayFromMediaId(String mediaId, Bundle extras)
  {
    super.onPlayFromMediaId(mediaId, extras);
    if (NRJPlayerService.getMediaTree(player) != null)
    {
      // The queue is rebuilt first so the index search below runs over the queue of the section
      // that holds this media id.
      updateQueueTitle();
      Pair<Media, MediaMetadataCompat> found = NRJPlayerService.getMediaTree(player).findMediaById(mediaId);
      if (found != null)
      {
        NRJPlayerService.setCurrentMetadata(player, found.second);
        PlayerManager.getInstance().playMedia(found.first, false, BaseApplication.getAppContext());
        // The loop does not stop at a match, so if the id appears twice the later position becomes
        // the current index; if the id is absent the index keeps its old value.
        int i = 0;
        while (i < NRJPlayerService.getQueueItems(player).size())
        {
          if (mediaId.equals(NRJPlayerService.getQueueItems(player).get(i).getDescription().getMediaId())) {
            NRJPlayerService.setCurrentQueueIndex(player, i);
          }
          i += 1;
        }
      }
    }
  }
  
  @Override
  public void onPlayFromSearch(String query, Bundle extras)
  {
    super.onPlayFromSearch(query, extras);
    // The connecting state is set before the search and stays set even when no radio matches.
    NRJPlayerService.getPlayback(player).setState(PlaybackStateCompat.STATE_CONNECTING);
    if (NRJPlayerService.getMediaTree(player) != null)
    {
      // The raw query is matched against radio names, and only a radio can be started from a
      // search here.
      WebRadios radio = NRJPlayerService.getMediaTree(player).findRadioByName(query);
      if (radio != null) {
        PlayerManager.getInstance().playRadio(radio, false, BaseApplication.getAppContext());
      }
    }
  }
  
  /**
   * The notification is refreshed with the current metadata before seeking, and the long position
   * is narrowed to int for the playback object.
   */
  public void onSeekTo(long position)
  {
    NRJPlayerService.getNotificationHelper(player).showNotification(NRJPlayerService.getCurrentMetadata(player));
    NRJPlayerService.getPlayback(player).seekTo((int)position);
  }
  
  public void onSkipToNext()
  {
    if (NRJPlayerService.getMediaTree(player) == null)
    {
      BaseApplication.getEventBus().post(new SkipToNextEvent());
      return;
    }
    // An empty current id or the root id means no section is being browsed, so the skip is left to
    // whatever listens for the event; an empty queue below makes the skip do nothing.
    if ((TextUtils.isEmpty(NRJPlayerService.getMediaTree(player).getCurrentMediaId())) || (TextUtils.equals(NRJPlayerService.getMediaTree(player).getCurrentMediaId(), "__ROOT__")))
    {
      BaseApplication.getEventBus().post(new SkipToNextEvent());
      return;
    }
    if ((NRJPlayerService.getQueueItems(player) == null) || (NRJPlayerService.getQueueItems(player).isEmpty())) {
      return;
    }
    NRJPlayerService.incrementQueueIndex(player);
    // The index wraps: in a queue of 3 at index 2 the increment gives 3, which is not below the
    // size, so playback returns to index 0.
    if ((NRJPlayerService.getQueueItems(player) != null) && (NRJPlayerService.getCurrentQueueIndex(player) >= NRJPlayerService.getQueueItems(player).size())) {
      NRJPlayerService.setCurrentQueueIndex(player, 0);
    }
    MediaSessionCompat.QueueItem queueItem = NRJPlayerService.getQueueItems(player).get(NRJPlayerService.getCurrentQueueIndex(player));
    Pair<Media, MediaMetadataCompat> found = NRJPlayerService.getMediaTree(player).findMediaById(queueItem.getDescription().getMediaId());
    // If the tree cannot resolve the entry, the index has still moved but nothing new plays and
    // the metadata stays as it was.
    if (found != null)
    {
      NRJPlayerService.setCurrentMetadata(player, found.second);
      PlayerManager.getInstance().playMedia(found.first, false, BaseApplication.getAppContext());
    }
  }
  
  public void onSkipToPrevious()
  {
    if (NRJPlayerService.getMediaTree(player) == null)
    {
      BaseApplication.getEventBus().post(new SkipToPreviousEvent());
      return;
    }
    if ((TextUtils.isEmpty(NRJPlayerService.getMediaTree(player).getCurrentMediaId())) || (TextUtils.equals(NRJPlayerService.getMediaTree(player).getCurrentMediaId(), "__ROOT__")))
    {
      BaseApplication.getEventBus().post(new SkipToPreviousEvent());
      return;
    }
    if ((NRJPlayerService.getQueueItems(player) == null) || (NRJPlayerService.getQueueItems(player).isEmpty())) {
      return;
    }
    NRJPlayerService.decrementQueueIndex(player);
    // Going back does not wrap: at index 0 the decrement gives -1, which is reset to 0, so the
    // first entry plays again.
    if ((NRJPlayerService.getQueueItems(player) != null) && (NRJPlayerService.getCurrentQueueIndex(player) < 0)) {
      NRJPlayerService.setCurrentQueueIndex(player, 0);
    }
    MediaSessionCompat.QueueItem queueItem = NRJPlayerService.getQueueItems(player).get(NRJPlayerService.getCurrentQueueIndex(player));
    Pair<Media, MediaMetadataCompat> found = NRJPlayerService.getMediaTree(player).findMediaById(queueItem.getDescription().getMediaId());
    if (found != null)
    {
      NRJPlayerService.setCurrentMetadata(player, found.second);
      PlayerManager.getInstance().playMedia(found.first, false, BaseApplication.getAppContext());
    }
  }
  
  /**
   * Only an index at or past the queue size is rejected; a valid index is stored before the entry
   * is resolved, so it changes even when the tree cannot find the media.
   */
  public void onSkipToQueueItem(long index)
  {
    if ((NRJPlayerService.getMediaTree(player) == null) || (index >= NRJPlayerService.getQueueItems(player).size())) {
      return;
    }
    NRJPlayerService.setCurrentQueueIndex(player, (int)index);
    MediaSessionCompat.QueueItem queueItem = NRJPlayerService.getQueueItems(player).get((int)index);
    Pair<Media, MediaMetadataCompat> found = NRJPlayerService.getMediaTree(player).findMediaById(queueItem.getDescription().getMediaId());
    if (found != null)
    {
      NRJPlayerService.setCurrentMetadata(player, found.second);
      PlayerManager.getInstance().playMedia(found.first, false, BaseApplication.getAppContext());
    }
  }
  
  /**
   * The stopped state is set before playback stops with a false flag, and the notification is
   * cancelled only when a helper exists.
   */
  @Override
  public void onStop()
  {
    super.onStop();
    NRJPlayerService.setPlaybackState(player, PlaybackStateCompat.STATE_STOPPED);
    NRJPlayerService.getPlayback(player).stop(false);
    if (NRJPlayerService.getNotificationHelper(player) != null) {
      NRJPlayerService.getNotificationHelper(player).cancelNotification();
    }
  }
}
