/*
 * Fetches the current mood and then the app infos from the MTS API on a background AsyncTask,
 * publishes both to BaseApplication, and reports their two labels to a MoodListener when done. The
 * fetched objects are kept in fields. Until a load stores them, getWebRadios and
 * getHighlightedWebRadios return empty lists; afterwards they map the stored radio ids to media
 * items. Each load cancels the previous task before starting a new one.
 */
package fr.synonia.nrj.services.player.browse;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.media.MediaBrowserCompat.MediaItem;
import android.support.v4.util.Pair;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.R;
import fr.synonia.nrj.models.AppInfos;
import fr.synonia.nrj.models.Mood;
import fr.synonia.nrj.rest.ApiServiceFactory;
import fr.synonia.nrj.rest.MTSAPI;

import java.util.ArrayList;

public final class MoodBrowser {
    private static final String TAG = MoodBrowser.class.getSimpleName();

    private LoadState state;
    private AsyncTask loadTask;
    private Mood mood;
    private AppInfos appInfos;

    public MoodBrowser() {
        state = LoadState.NON_INITIALIZED;
    }

    public ArrayList<MediaItem> getWebRadios() {
        if(this.mood == null) {
            return new ArrayList<MediaItem>();
        } else {
            return MediaMapper.fromRadioIds(this.mood.getWebRadioses());
        }
    }

    public void load(final Context context, final MoodListener listener) {
        if(loadTask != null) {
            // cancel(false) does not interrupt a running doInBackground, but a cancelled AsyncTask
            // does not get onPostExecute, so only the newest load reports to its listener.
            loadTask.cancel(false);
        }

        loadTask = new AsyncTask<Void, Void, Pair<String, String>>() {
            @Override
            protected Pair<String, String> doInBackground(Void... voids) {
                state = LoadState.INITIALIZING;

                MTSAPI nrjService = ApiServiceFactory.create2(MTSAPI.class).createService(context.getString(R.string.api_base_url));
                Integer etModificationDate = null;
                // The modification date argument is sent only when version_major is 2 or more;
                // otherwise null is passed.
                if(context.getResources().getInteger(R.integer.version_major) >= 2) {
                    etModificationDate = context.getResources().getInteger(R.integer.version_major);
                }

                // A RuntimeException from the call, such as a network or parsing failure, ends the
                // load with a null result.
                try {
                    mood = nrjService.getMoods(
                            context.getString(R.string.api_key),
                            etModificationDate,
                            context.getString(R.string.device_id));
                } catch (RuntimeException e) {
                    return null;
                }
                if(mood == null) {
                    return null;
                }
                // The mood is published before app infos are requested, so if that second call
                // fails BaseApplication already holds the new mood while the listener is told the
                // load failed.
                BaseApplication.setMood(mood);

                if(context.getResources().getInteger(R.integer.version_major) >= 2) {
                    etModificationDate = context.getResources().getInteger(R.integer.version_major);
                }
                try {
                    appInfos = nrjService.getAppInfos(
                            context.getString(R.string.api_key),
                            etModificationDate,
                            context.getString(R.string.device_id));
                } catch (RuntimeException e) {
                    return null;
                }
                if(appInfos == null) {
                    return null;
                }
                BaseApplication.setAppInfos(appInfos);

                // The mood label goes first and the highlighted selection label second.
                return Pair.create(mood.getLabel(), appInfos.getHighlightedSelectionLabel());
            }

            @Override
            protected void onPostExecute(Pair<String, String> libelles) {
                super.onPostExecute(libelles);

                // Every failure path in doInBackground returns null, so the state falls back to
                // NON_INITIALIZED and the listener receives null instead of the labels.
                if(libelles == null) {
                    state = LoadState.NON_INITIALIZED;
                    listener.onLoaded(null);
                    return;
                }

                state = LoadState.INITIALIZED;
                listener.onLoaded(libelles);
            }
        }.execute();
    }


    public void setState(LoadState state) {
        this.state = state;
    }

    public ArrayList<MediaItem> getHighlightedWebRadios() {
        if(this.appInfos == null) {
            return new ArrayList<MediaItem>();
        } else {
            return MediaMapper.fromRadioIds(this.appInfos.getHighlightedSelectionWebRadios());
        }
    }
    public LoadState getState() {
        return state;
    }

    public interface MoodListener {
        public void onLoaded(Pair<String, String> libelles);
    }
}
