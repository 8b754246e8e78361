/*
 * Builds the browse hierarchy served to media-browser clients and resolves a chosen media id back
 * to a model. loadChildren maps a parent id to a list of MediaItems, taken from stores that are
 * already loaded or, when a store is not yet loaded, sent after detaching the Result once that
 * store's asynchronous load completes; it also records the parent as currentMediaId. findMediaById
 * depends on that recorded id: it searches only the catalogue matching the last browsed parent,
 * comparing the requested id with the decimal hashCode of each candidate, so an id can only be
 * resolved after the matching loadChildren call. getBrowserRoot gates clients through
 * AccessChecker, and findRadioByName picks a web radio by loose name matching with a premium
 * fallback.
 */
package fr.synonia.nrj.services.player;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.media.MediaBrowserCompat.MediaItem;
import android.support.v4.media.MediaBrowserServiceCompat.BrowserRoot;
import android.support.v4.media.MediaBrowserServiceCompat.Result;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.R;
import fr.synonia.nrj.models.Media;
import fr.synonia.nrj.models.Mixtape;
import fr.synonia.nrj.models.Podcast;
import fr.synonia.nrj.models.PodcastEpisode;
import fr.synonia.nrj.models.WebRadios;
import fr.synonia.nrj.services.player.browse.FavoriteLoader;
import fr.synonia.nrj.services.player.browse.GenreBrowser;
import fr.synonia.nrj.services.player.browse.LoadState;
import fr.synonia.nrj.services.player.browse.MediaMapper;
import fr.synonia.nrj.services.player.browse.MixtapeLoader;
import fr.synonia.nrj.services.player.browse.MoodBrowser;
import fr.synonia.nrj.services.player.browse.PodcastBrowser;
import fr.synonia.nrj.services.player.browse.WebRadioLoader;
import fr.synonia.nrj.util.AccessChecker;
import fr.synonia.nrj.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class MediaTree {

    private static final String TAG = MediaTree.class.getSimpleName();

    private   Context               context;
    private   AccessChecker         accessChecker;
    /**
     * Starts at the root id; no branch of findMediaById matches it, so lookups return null until a
     * child list has been browsed.
     */
    private   String                currentMediaId      = "__ROOT__";
    private   MixtapeLoader         mixtapeStore;
    private   PodcastBrowser        podcastStore;
    private   MoodBrowser           radioStore;
    private   FavoriteLoader        favoritesStore;
    private   GenreBrowser          wallStore;
    /**
     * Loads the web radio catalogue; the root browse starts that load without waiting for it.
     */
    private   WebRadioLoader        initializer;

    public MediaTree(Context context) {
        this.context = context;
        this.accessChecker = new AccessChecker(context);

        this.mixtapeStore = new MixtapeLoader();
        this.podcastStore = new PodcastBrowser();
        this.radioStore = new MoodBrowser();
        this.favoritesStore = new FavoriteLoader();
        this.wallStore = new GenreBrowser();
        this.initializer = new WebRadioLoader();
    }

    public BrowserRoot getBrowserRoot(@NonNull String clientPackageName,
                                      int clientUid,
                                      @Nullable Bundle rootHints) {
        if (!accessChecker.isCallerAllowed(context, clientPackageName, clientUid)) {
            // A null BrowserRoot makes MediaBrowserServiceCompat refuse the client's connection.
            return null;
        } else {
            // Returns a root ID that clients can use with onLoadChildren() to retrieve
            // the content hierarchy.
            return new BrowserRoot("__ROOT__", null);
        }
    }

    public Pair<Media, MediaMetadataCompat> findMediaById(String mediaId) {
        // currentMediaId is whatever parent id loadChildren saw last, so this chain picks the
        // catalogue to search.
        if (!TextUtils.isEmpty(currentMediaId)) {
            if (currentMediaId.equals("__MIXTAPE__")) {
                for (Mixtape media : mixtapeStore.getMixtapes()) {
                    // Mixtape ids are the decimal string of hashCode; for example, a mixtape with
                    // hashCode 1234 is found with the id "1234".
                    if (mediaId.equals(String.valueOf(media.hashCode()))) {
                        return Pair.create(media, MediaMapper.toMetadata(media));
                    }
                }
            } else if (currentMediaId.startsWith("__PODCAST__")) {
                // inspect all episodes of each podcast
                for (Podcast podcast : podcastStore.getPodcasts()) {
                    // startsWith covers both the podcast list and a single podcast's episode list,
                    // and every episode of every podcast is scanned in turn.
                    for (PodcastEpisode episode : podcast.getEpisodes()) {
                        if (mediaId.equals(String.valueOf(episode.hashCode()))) {
                            return Pair.create(episode, MediaMapper.toMetadata(episode));
                        }
                    }
                }
            } else if (currentMediaId.equals("__MOODS__")) {
                // look up the web radio by its hash
                if (TextUtils.isDigitsOnly(mediaId)) {
                    // isDigitsOnly guards the parse; ids holding any other character, including a
                    // minus sign, fall through to null.
                    int hashMediaId = Integer.valueOf(mediaId);
                    if (BaseApplication.getWebRadiosById().containsKey(hashMediaId)) {
                        WebRadios media = BaseApplication.getWebRadiosById().get(hashMediaId);
                        return Pair.create(media, MediaMapper.toMetadata(media));
                    }
                }
            } else if (currentMediaId.equals("__NEW_RADIOS__")) {
                // The moods, new radios, favorites and wall branches all look the id up in the one
                // shared map from BaseApplication, so a web radio resolves whichever of these
                // lists it was shown in.
                if (TextUtils.isDigitsOnly(mediaId)) {
                    int hashMediaId = Integer.valueOf(mediaId);
                    if (BaseApplication.getWebRadiosById().containsKey(hashMediaId)) {
                        WebRadios media = BaseApplication.getWebRadiosById().get(hashMediaId);
                        return Pair.create(media, MediaMapper.toMetadata(media));
                    }
                }
            } else if (currentMediaId.equals("__FAVORITES__")) {
                if (TextUtils.isDigitsOnly(mediaId)) {
                    int hashMediaId = Integer.valueOf(mediaId);
                    if (BaseApplication.getWebRadiosById().containsKey(hashMediaId)) {
                        WebRadios media = BaseApplication.getWebRadiosById().get(hashMediaId);
                        return Pair.create(media, MediaMapper.toMetadata(media));
                    }
                }
            } else if (currentMediaId.startsWith("__WALL__")) {
                // startsWith also matches genre sub-lists below the wall.
                if (TextUtils.isDigitsOnly(mediaId)) {
                    int hashMediaId = Integer.valueOf(mediaId);
                    if (BaseApplication.getWebRadiosById().containsKey(hashMediaId)) {
                        WebRadios media = BaseApplication.getWebRadiosById().get(hashMediaId);
                        return Pair.create(media, MediaMapper.toMetadata(media));
                    }
                }
            }
        }

        // Reached when no branch matches the current parent or no item carries the requested id.
        return null;
    }

    public MixtapeLoader getMixtapeStore() {
        return mixtapeStore;
    }

    /**
     * Provides the media items to feed the app's UI
     * and the players with dynamically created tracks, metadata, etc.
     *
     * @param parentId   The unique media id for the parent item
     * @param result     The result that will receive the loaded mediaItems.
     */
    public void loadChildren(@NonNull String parentId, @NonNull Result<List<MediaItem>> result) {
        // Recorded before branching so that later findMediaById calls search this catalogue;
        // unknown parent ids are recorded as well.
        currentMediaId = parentId;
        ArrayList<MediaItem> mediaItems = new ArrayList<>();

        // depending on the parentId, send the list of media items
        if (parentId.equals("__ROOT__")) {

            if (initializer.getState() != LoadState.INITIALIZED) {
                // Passing a null callback means the root list does not wait for this load.
                initializer.load(context, null);
            }

            mediaItems.add(new MediaItem(new MediaDescriptionCompat.Builder()
                    .setMediaId("__FAVORITES__")
                    .setTitle(StringUtils.toTitleCase(context.getString(R.string.menu_mes_favoris)))
                    .build(), MediaItem.FLAG_BROWSABLE));

            if (radioStore.getState() != LoadState.INITIALIZED) {
                // detach must be called before returning without a result, otherwise
                // MediaBrowserServiceCompat rejects the call; the result is then sent from the
                // load callback.
                result.detach();
                // mediaItems already holds the favorites entry; sendRootChildren appends the
                // remaining entries, using the labels handed back by the mood load.
                radioStore.load(context, labels -> sendRootChildren(mediaItems, result, labels));
                return;
            } else {
                // With moods loaded, the root is built at once in the order favorites, wall,
                // moods, new radios, mixtapes, podcasts; the wall title falls back to a string
                // resource when no genre label is set.
                if (BaseApplication.getAppInfos() != null
                        && !TextUtils.isEmpty(BaseApplication.getAppInfos().getGenreSelectionLabel())) {
                    mediaItems.add(new MediaItem(new MediaDescriptionCompat.Builder()
                            .setMediaId("__WALL__")
                            .setTitle(BaseApplication.getAppInfos().getGenreSelectionLabel())
                            .build(), MediaItem.FLAG_BROWSABLE));
                } else {
                    mediaItems.add(new MediaItem(new MediaDescriptionCompat.Builder()
                            .setMediaId("__WALL__")
                            .setTitle(context.getString(R.string.menu_le_mur))
                            .build(), MediaItem.FLAG_BROWSABLE));
                }

                // The moods and new radios entries appear only when their labels are non-empty.
                if (BaseApplication.getSelectedMood() != null
                        && !TextUtils.isEmpty(BaseApplication.getSelectedMood().getLabel())) {
                    mediaItems.add(new MediaItem(new MediaDescriptionCompat.Builder()
                            .setMediaId("__MOODS__")
                            .setTitle(BaseApplication.getSelectedMood().getLabel())
                            .build(), MediaItem.FLAG_BROWSABLE));
                }

                if (BaseApplication.getAppInfos() != null
                        && !TextUtils.isEmpty(BaseApplication.getAppInfos().getHighlightedSelectionLabel())) {
                    mediaItems.add(new MediaItem(new MediaDescriptionCompat.Builder()
                            .setMediaId("__NEW_RADIOS__")
                            .setTitle(BaseApplication.getAppInfos().getHighlightedSelectionLabel())
                            .build(), MediaItem.FLAG_BROWSABLE));
                }

                mediaItems.add(new MediaItem(new MediaDescriptionCompat.Builder()
                        .setMediaId("__MIXTAPE__")
                        .setTitle(context.getString(R.string.menu_les_mixtapes))
                        .build(), MediaItem.FLAG_BROWSABLE));

                mediaItems.add(new MediaItem(new MediaDescriptionCompat.Builder()
                        .setMediaId("__PODCAST__")
                        .setTitle(context.getString(R.string.menu_podcast))
                        .build(), MediaItem.FLAG_BROWSABLE));

                result.sendResult(mediaItems);
                return;
            }
        } else if (parentId.equals("__MIXTAPE__")) {

            if (mixtapeStore.getState() != LoadState.INITIALIZED) {
                result.detach();
                // Items from the loader are forwarded unchanged once the load completes.
                mixtapeStore.load(context, items -> result.sendResult(items));
                return;
            } else {
                result.sendResult(mixtapeStore.getItems());
                return;
            }
        } else if (parentId.equals("__PODCAST__")) {
            if (podcastStore.getState() != LoadState.INITIALIZED) {
                result.detach();
                podcastStore.load(context, items -> sendPodcasts(result, items));
                return;
            } else {
                result.sendResult(podcastStore.getMediaItems());
                return;
            }
        } else if (parentId.startsWith("__PODCAST__/")) {
            // The whole parent id is passed on so the podcast store can pick the podcast whose
            // episodes are listed.
            result.sendResult(podcastStore.getEpisodeItems(parentId));
            return;
        } else if (parentId.equals("__NEW_RADIOS__")) {
            // No load-state check here; whatever the mood browser currently holds is listed.
            mediaItems.addAll(radioStore.getHighlightedWebRadios());
            result.sendResult(mediaItems);
            return;
        } else if (parentId.equals("__MOODS__")) {
            mediaItems.addAll(radioStore.getWebRadios());
            result.sendResult(mediaItems);
            return;
        } else if (parentId.equals("__FAVORITES__")) {
            if (favoritesStore.getState() != LoadState.INITIALIZED) {
                favoritesStore.load(context, items -> result.sendResult(items));
                return;
            } else {
                result.sendResult(favoritesStore.getFavorites());
                return;
            }
        } else if (parentId.equals("__WALL__")) {
            if (wallStore.getState() != LoadState.INITIALIZED) {
                result.detach();
                wallStore.load(context, items -> result.sendResult(items));
                return;
            } else {
                result.sendResult(wallStore.getItems());
                return;
            }
        } else if (parentId.startsWith("__WALL__/")) {
            // The full id selects one genre's radios inside the wall store.
            result.sendResult(wallStore.getGenreItems(parentId));
            return;
        }

        // Any parent id not matched above receives an empty list.
        result.sendResult(mediaItems);
    }

    /**
     * Completes the root list after the asynchronous mood load: labels.first titles the moods
     * entry and labels.second the new radios entry, each added only when non-empty, and both are
     * skipped when labels is null. Apart from these titles, the order matches the synchronous root
     * branch.
     */
    void sendRootChildren(ArrayList<MediaItem> items,
                                  @NonNull Result result,
                                  Pair<String, String> labels) {

        if (BaseApplication.getAppInfos() != null
                && !TextUtils.isEmpty(BaseApplication.getAppInfos().getGenreSelectionLabel())) {
            items.add(new MediaItem(new MediaDescriptionCompat.Builder()
                    .setMediaId("__WALL__")
                    .setTitle(BaseApplication.getAppInfos().getGenreSelectionLabel())
                    .build(), MediaItem.FLAG_BROWSABLE));
        } else {
            items.add(new MediaItem(new MediaDescriptionCompat.Builder()
                    .setMediaId("__WALL__")
                    .setTitle(context.getString(R.string.menu_le_mur))
                    .build(), MediaItem.FLAG_BROWSABLE));
        }

        if (labels != null) {
            if (!TextUtils.isEmpty(labels.first)) {
                items.add(new MediaItem(new MediaDescriptionCompat.Builder()
                        .setMediaId("__MOODS__")
                        .setTitle(labels.first)
                        .build(), MediaItem.FLAG_BROWSABLE));
            }

            if (!TextUtils.isEmpty(labels.second)) {
                items.add(new MediaItem(new android.support.v4.media.MediaDescriptionCompat.Builder()
                        .setMediaId("__NEW_RADIOS__")
                        .setTitle(labels.second)
                        .build(), MediaItem.FLAG_BROWSABLE));
            }
        }

        items.add(new MediaItem(new android.support.v4.media.MediaDescriptionCompat.Builder()
                .setMediaId("__MIXTAPE__")
                .setTitle(context.getString(R.string.menu_les_mixtapes))
                .build(), MediaItem.FLAG_BROWSABLE));

        items.add(new MediaItem(new android.support.v4.media.MediaDescriptionCompat.Builder()
                .setMediaId("__PODCAST__")
                .setTitle(context.getString(R.string.menu_podcast))
                .build(), MediaItem.FLAG_BROWSABLE));

        result.sendResult(items);
    }

    /**
     * The loaded list passed in is not read; the items come from the store, which must have built
     * its media items by the time this callback runs.
     */
    void sendPodcasts(@NonNull Result result, ArrayList<Podcast> items) {
        result.sendResult(podcastStore.getMediaItems());
    }

    /**
     * Finds the web radio whose name matches the given name.
     *
     * @return the matching WebRadios, or else the first premium one
     */
    public WebRadios findRadioByName(String name) {
        // Walks the radios in order and remembers the first premium one as a fallback; an empty
        // name returns that radio at once. Otherwise a radio matches if its name contains the
        // whole search name (case-sensitive) or any single word of it (case-insensitive). Example:
        // name "ACME Hits Radio" with radios "Rock" (not premium) then "Top Hits" (premium):
        // "Rock" matches neither "Hits" nor "Radio"; "Top Hits" becomes the fallback, fails the
        // whole-name test, then matches the word "Hits" and is returned.
        WebRadios defaultWebRadio = null;
        ArrayList<WebRadios> webRadioses = BaseApplication.getWebRadios();
        if (webRadioses != null && !webRadioses.isEmpty()) {
            for (WebRadios webradio : webRadioses) {
                if (defaultWebRadio == null) {
                    if (webradio.isPremium()) {
                        defaultWebRadio = webradio;

                        if (TextUtils.isEmpty(name)) {
                            return webradio;
                        }
                    }
                }

                if (!TextUtils.isEmpty(webradio.getName()) && !TextUtils.isEmpty(name)) {
                    if (webradio.getName().contains(name)) {
                        return webradio;
                    } else {
                        // The stripped name is written back, so later radios are compared against
                        // "Hits Radio" rather than the original text.
                        name = name.replace("ACME", "").trim();
                        name = name.replace("acme", "").trim();

                        String[] phrases = name.split("\\s+");
                        if (phrases.length != 0) {
                            for (String phrase : phrases) {
                                if (!TextUtils.isEmpty(phrase) && webradio.getName().toLowerCase().contains(phrase.toLowerCase())) {
                                    return webradio;
                                }
                            }
                        }
                    }
                }
            }
            //incase of no radio found for given name, use the first premium radio as default
            return defaultWebRadio;
        }
        // A null or empty radio list yields null.
        return defaultWebRadio;
    }

    /**
     * The store getters let callers check load state or drive loads outside the browse flow.
     */
    public PodcastBrowser getPodcastStore() {
        return podcastStore;
    }

    public MoodBrowser getRadioStore() {
        return radioStore;
    }

    public FavoriteLoader getFavoritesStore() {
        return favoritesStore;
    }

    public GenreBrowser getWallStore() {
        return wallStore;
    }

    /**
     * Returns the last parent id passed to loadChildren, or the root id before any browse.
     */
    public String getCurrentMediaId() {
        return currentMediaId;
    }
}
