/*
 * Builds the browsable genre tree for a media browser from the genre list held by
 * BaseApplication's app infos. load turns each genre into a browsable MediaItem whose id is
 * "__WALL__/" plus the genre id. It then appends one extra "all radios" entry with the fixed id
 * "__WALL__/1010101", marks the browser INITIALIZED and hands the list to the listener on the
 * calling thread. getGenreTitle and getGenreItems later take such an id back, split it on "/" and
 * look up the second segment in the same genre list to return a title or the playable radios.
 */
package fr.synonia.nrj.services.player.browse;

import android.content.Context;
import android.support.v4.media.MediaBrowserCompat.MediaItem;
import android.support.v4.media.MediaDescriptionCompat;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.R;
import fr.synonia.nrj.models.Genre;
import fr.synonia.nrj.models.GenreRadio;
import fr.synonia.nrj.models.WebRadios;
import fr.synonia.nrj.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class GenreBrowser {
    private static final String TAG = GenreBrowser.class.getSimpleName();

    /**
     * Goes from NON_INITIALIZED to INITIALIZING to INITIALIZED inside load, and setState lets
     * callers overwrite it.
     */
    private LoadState state;
    /**
     * Created once in the constructor; load appends to it and getItems returns this same list
     * object.
     */
    private ArrayList<MediaItem> items;

    public GenreBrowser() {
        state = LoadState.NON_INITIALIZED;
        items = new ArrayList<>();
    }

    public String getGenreTitle(Context context, String mediaId) {
        // The fixed "all radios" id is checked before any parsing, and its title comes from the
        // all_radio string resource in title case rather than from a genre.
        if (mediaId.equals("__WALL__/1010101")) {
            return StringUtils.toTitleCase(context.getString(R.string.all_radio));
        } else {
            String[] parts = mediaId.split("/");
            ArrayList<WebRadios> webRadioses = new ArrayList<>();
            Genre genreFound = null;
            // An id with no "/" such as "__WALL__" has a single part and yields an empty title.
            // For "__WALL__/42", parts[1] is "42", and an id that matches no genre also gives "".
            if (parts.length >= 2) {
                String genreId = parts[1];
                List<Genre> genres = BaseApplication.getAppInfos().getGenres();
                for (Genre genre : genres) {
                    if (genre.getId().equals(genreId)) {
                        genreFound = genre;
                        break;
                    }
                }
                if (genreFound != null)
                    return genreFound.getName();
                else
                    return "";
            } else {
                return "";
            }
        }
    }

    public ArrayList<MediaItem> getItems() {
        return items;
    }

    public ArrayList<MediaItem> getGenreItems(String mediaId) {
        // The fixed "all radios" id returns every web radio from BaseApplication instead of a
        // per-genre selection.
        if (mediaId.equals("__WALL__/1010101")) {
            return MediaMapper.webRadiosToMediaItems(BaseApplication.getWebRadios());
        } else {
            String[] parts = mediaId.split("/");
            ArrayList<WebRadios> webRadioses = new ArrayList<>();
            Genre genreFound = null;
            if (parts.length >= 2) {
                String genreId = parts[1];
                List<Genre> genres = BaseApplication.getAppInfos().getGenres();
                for (Genre genre : genres) {
                    if (genre.getId().equals(genreId)) {
                        genreFound = genre;
                        break;
                    }
                }
                if (genreFound != null) {
                    // The main web radio always comes first, followed by the genre's highlighted
                    // radios in their listed order.
                    webRadioses.add(BaseApplication.getMainWebRadio());
                    for (GenreRadio genreRadio : genreFound.getHighlightWebRadios()) {
                        // Highlighted radios that getRadioById cannot resolve are skipped.
                        WebRadios radio = BaseApplication.getRadioById(genreRadio.getWebradio());
                        if (radio != null) {
                            try {
                                // The radio is cloned so that the genre-specific logo is set on a
                                // copy, not on the object getRadioById returned; if cloning fails,
                                // the trace is printed and that radio is left out.
                                WebRadios clone = (WebRadios) radio.clone();
                                clone.setLogo(genreRadio.getLogo());
                                webRadioses.add(clone);
                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
            // An unknown genre or an id without a second segment reaches here with an empty list,
            // so the result is an empty item list rather than null.
            return MediaMapper.webRadiosToMediaItems(webRadioses);
        }
    }

    public void load(Context context, GenreListener listener) {
        state = LoadState.INITIALIZING;

        // Without app infos or genres nothing is added, not even the all-radios entry, yet the
        // state still becomes INITIALIZED and the listener still receives the list.
        if (BaseApplication.getAppInfos() != null && BaseApplication.getAppInfos().getGenres() != null) {

            for (Genre genre : BaseApplication.getAppInfos().getGenres()) {
                MediaItem item = new MediaItem(
                        new MediaDescriptionCompat.Builder()
                                .setMediaId("__WALL__/" + genre.getId())
                                .setTitle(genre.getName())
                                .build(), MediaItem.FLAG_BROWSABLE);

                items.add(item);
            }
            items.add(new MediaItem(
                    new MediaDescriptionCompat.Builder()
                            .setMediaId("__WALL__/1010101")
                            .setTitle(StringUtils.toTitleCase(context.getString(R.string.all_radio)))
                            .build(), MediaItem.FLAG_BROWSABLE));
        }

        state = LoadState.INITIALIZED;
        listener.onLoaded(items);
    }

    public void setState(LoadState state) {
        this.state = state;
    }

    public LoadState getState() {
        return state;
    }

    public interface GenreListener {
        public void onLoaded(ArrayList<MediaItem> items);
    }
}
