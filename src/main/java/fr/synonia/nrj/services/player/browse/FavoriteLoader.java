/*
 * Builds the favorite-radio list on the calling thread. It refreshes the favorites store from the
 * current setup, keeps only the favorite ids made of digits, maps them to playable media items and
 * hands the shared list to the listener. The state moves from INITIALIZING to INITIALIZED within a
 * single call, before the listener runs.
 */
package fr.synonia.nrj.services.player.browse;

import android.content.Context;
import android.support.v4.media.MediaBrowserCompat;
import android.text.TextUtils;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.util.FavoritesManager;

import java.util.ArrayList;

public final class FavoriteLoader {
    private final static String TAG = FavoriteLoader.class.getSimpleName();


    private LoadState state = LoadState.NON_INITIALIZED;


    private ArrayList<MediaBrowserCompat.MediaItem> favorites;

    public FavoriteLoader() {
        favorites = new ArrayList<>();
    }

    public ArrayList<MediaBrowserCompat.MediaItem> getFavorites() {
        return favorites;
    }

    public void load(Context context, FavoriteListener listener) {
        state = LoadState.INITIALIZING;
        FavoritesManager.getInstance(context).refresh(BaseApplication.getSetup());

        ArrayList<Integer> mFavoritesList;
        mFavoritesList = new ArrayList<Integer>();
        ArrayList<String> radioIds = FavoritesManager.getInstance(context).getFavoriteIds();
        // A null or empty id list leaves mFavoritesList empty, so nothing new is added to
        // favorites.
        if (radioIds != null && !radioIds.isEmpty()) {
            for (String radId : radioIds) {
                if (TextUtils.isDigitsOnly(radId)) {
                    mFavoritesList.add(Integer.valueOf(radId));
                }

            }
        }

        // Items are appended to the existing list, so a second call to load keeps the earlier
        // items too. Ids that are missing from the application's radio map are dropped inside
        // fromRadioIds.
        favorites.addAll(MediaMapper.fromRadioIds(mFavoritesList));

        state = LoadState.INITIALIZED;
        // The listener gets the same list object that getFavorites returns.
        listener.onLoaded(favorites);
    }


    public LoadState getState() {
        return state;
    }

    public interface FavoriteListener {
        void onLoaded(ArrayList<MediaBrowserCompat.MediaItem> radios);
    }
}
