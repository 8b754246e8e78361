/*
 * Loads the saved mixtapes off the main thread through an AsyncTask, maps them to playable media
 * items and delivers them to the listener on the main thread. The mixtapes and items fields are
 * replaced by the background work and read back through the getters. Those getters return null
 * until a first load has run its background step.
 */
package fr.synonia.nrj.services.player.browse;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.media.MediaBrowserCompat;

import fr.synonia.nrj.util.FavoritesManager;
import fr.synonia.nrj.models.Mixtape;

import java.util.ArrayList;

public final class MixtapeLoader {
    private final static String TAG = PodcastBrowser.class.getSimpleName();


    private LoadState state = LoadState.NON_INITIALIZED;

    private ArrayList<MediaBrowserCompat.MediaItem> items;


    private ArrayList<Mixtape> mixtapes;

    private AsyncTask loadTask;


    public ArrayList<Mixtape> getMixtapes() {
        return mixtapes;
    }

    public void load(final Context context, final MixtapeListener listener) {
        // cancel(false) does not interrupt a running task. It only stops that task's
        // onPostExecute, so its background step may still overwrite mixtapes and items.
        if (loadTask != null) {
            loadTask.cancel(false);
        }
        loadTask = new AsyncTask<Void, Void, ArrayList<MediaBrowserCompat.MediaItem>>() {
            @Override
            protected ArrayList<MediaBrowserCompat.MediaItem> doInBackground(Void... params) {

                mixtapes = FavoritesManager.getInstance(context).getMixtapes();
                items = new ArrayList<>();


                items.addAll(MediaMapper.mixtapesToMediaItems(mixtapes));

                return items;

            }

            @Override
            protected void onPostExecute(ArrayList<MediaBrowserCompat.MediaItem> mediaItems) {
                super.onPostExecute(mediaItems);
                // This runs on the main thread, and the listener receives the same list object
                // that getItems returns.
                listener.onLoaded(mediaItems);
            }
        }.execute();
    }

    public ArrayList<MediaBrowserCompat.MediaItem> getItems() {
        return items;
    }


    public LoadState getState() {
        return state;
    }

    public interface MixtapeListener {
        void onLoaded(ArrayList<MediaBrowserCompat.MediaItem> count);
    }
}
