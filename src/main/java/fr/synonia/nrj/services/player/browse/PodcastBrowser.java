/*
 * Downloads the podcast catalogue from the MTS API on a background AsyncTask, counts the episodes
 * already read, and builds one browsable MediaItem per podcast whose id is "__PODCAST__/" plus the
 * podcast id. Each successful load replaces both the podcasts and mediaItems lists.
 * getEpisodeItems and getPodcastTitle then parse such an id back and search these podcasts by id.
 * A new load cancels the previous task, and the listener receives the podcasts, or null when the
 * API call throws.
 */
package fr.synonia.nrj.services.player.browse;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.media.MediaBrowserCompat.MediaItem;
import android.support.v4.media.MediaDescriptionCompat;

import fr.synonia.nrj.R;
import fr.synonia.nrj.models.Podcast;
import fr.synonia.nrj.models.PodcastEpisode;
import fr.synonia.nrj.models.Podcasts;
import fr.synonia.nrj.rest.ApiServiceFactory;
import fr.synonia.nrj.rest.MTSAPI;
import fr.synonia.nrj.util.FavoritesManager;

import java.util.ArrayList;

public final class PodcastBrowser {
    private static final String TAG = PodcastBrowser.class.getSimpleName();

    private LoadState state;
    private AsyncTask loadTask;
    private ArrayList<Podcast> podcasts;
    private ArrayList<MediaItem> mediaItems;

    public PodcastBrowser() {
        state = LoadState.NON_INITIALIZED;
        // mediaItems is not created here, so getMediaItems returns null until a load has built it.
        podcasts = new ArrayList<Podcast>();
    }

    public ArrayList<Podcast> getPodcasts() {
        return podcasts;
    }

    public ArrayList<MediaItem> getEpisodeItems(String mediaId){
        String[] parts = mediaId.split("/");
        Podcast podcast = null;
        if(parts.length >= 2) {
            String podcastId = parts[1];
            // Ids are compared as strings, so podcast id 7 matches "__PODCAST__/7". The loop does
            // not stop at the first match, so with duplicate ids the last matching podcast is
            // used.
            for(Podcast p : podcasts) {
                if(String.valueOf(p.getId()).equals(podcastId)) {
                    podcast = p;
                }
            }
        }

        if(podcast != null) {
            return MediaMapper.episodesToMediaItems(podcast.getEpisodes());
        } else {
            // An unknown podcast or an id without a second segment gives an empty list, not null.
            return new ArrayList<MediaItem>();
        }
    }

    public void load(final Context context, final PodcastListener listener) {
        if (loadTask != null) {
            loadTask.cancel(false);
        }

        loadTask = new AsyncTask<Void, Void, ArrayList<Podcast>>() {
            @Override
            protected ArrayList<Podcast> doInBackground(Void... voids) {
                state = LoadState.INITIALIZING;

                MTSAPI nrjService = ApiServiceFactory.create2(MTSAPI.class).createService(context.getString(R.string.api_base_url));
                Integer etModificationDate = null;
                if (context.getResources().getInteger(R.integer.version_major) >= 2) {
                    etModificationDate = context.getResources().getInteger(R.integer.version_major);
                }

                Podcasts p;
                try {
                    p = nrjService.getPodcasts(
                            context.getString(R.string.api_key),
                            etModificationDate,
                            context.getString(R.string.device_id));
                } catch (RuntimeException e) {
                    return null;
                }

                // These are the URLs of episodes marked as read; each episode whose URL appears
                // here adds one to its podcast's read count.
                ArrayList<String> podcastsFavorites = FavoritesManager.getInstance(context).getReadEpisodeUrls();
                // The field is replaced from the background thread before the media items are
                // built, so getEpisodeItems and getPodcastTitle see the new catalogue from this
                // point on.
                podcasts = p.getPodcasts();
                for (Podcast podcast : podcasts) {
                    for (PodcastEpisode episode : podcast.getEpisodes()) {
                        if (podcastsFavorites.contains(episode.getUrl())) {
                            podcast.addReadEpisode();
                        }

                        // Every episode gets a back-link to its podcast, whether it has been read
                        // or not.
                        episode.setPodcast(podcast);
                    }
                }

                // A fresh list on each load, so no items from an earlier load are kept.
                mediaItems = new ArrayList<>();
                for (Podcast podcast : podcasts) {
                    MediaItem mediaItem = new MediaItem(
                            new MediaDescriptionCompat.Builder()
                                    .setMediaId("__PODCAST__/" + podcast.getId())
                                    .setTitle(podcast.getTitle())
                                    .setIconUri(Uri.parse(podcast.getPicture()))
                                    .build(), MediaItem.FLAG_BROWSABLE);

                    mediaItems.add(mediaItem);
                }
                return podcasts;
            }

            @Override
            protected void onPostExecute(ArrayList<Podcast> podcasts) {
                super.onPostExecute(podcasts);

                // A null result only comes from a failed API call; the state is reset to
                // NON_INITIALIZED and the listener receives null.
                if (podcasts == null) {
                    state = LoadState.NON_INITIALIZED;
                    listener.onLoaded(null);
                    return;
                }

                state = LoadState.INITIALIZED;
                listener.onLoaded(podcasts);
            }
        }.execute();
    }

    public String getPodcastTitle(String mediaId) {
        String[] parts = mediaId.split("/");
        Podcast podcast = null;
        if(parts.length >= 2) {
            String podcastId = parts[1];
            for(Podcast p : podcasts) {
                if(String.valueOf(p.getId()).equals(podcastId)) {
                    podcast = p;
                }
            }
        }

        // The lookup matches getEpisodeItems, so an unknown id gives an empty title.
        if(podcast != null) {
            return podcast.getTitle();
        } else {
            return "";
        }
    }

    public ArrayList<MediaItem> getMediaItems() {
        return mediaItems;
    }

    public LoadState getState() {
        return state;
    }

    public interface PodcastListener {
        public void onLoaded(ArrayList<Podcast> podcasts);
    }
}
