/*
 * Fetches the setup from the remote API on a background thread and registers its web radios with
 * the metadata service and the application. It then reports the radio list to an optional listener
 * on the main thread. The state is INITIALIZING during the fetch and ends INITIALIZED on success,
 * or back at NON_INITIALIZED on any failure. Each new load cancels the task started before it.
 */
package fr.synonia.nrj.services.player.browse;

import android.content.Context;
import android.os.AsyncTask;

import com.crashlytics.android.Crashlytics;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.R;
import fr.synonia.nrj.models.Setup;
import fr.synonia.nrj.models.WebRadios;
import fr.synonia.nrj.rest.ApiServiceFactory;
import fr.synonia.nrj.rest.MTSAPI;
import fr.synonia.nrj.services.player.MetadatasService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public final class WebRadioLoader {
    private final static String TAG = WebRadioLoader.class.getSimpleName();


    private ArrayList<WebRadios> webRadios = new ArrayList<>();
    private LoadState state = LoadState.NON_INITIALIZED;

    private AsyncTask loadTask;

    public void load(final Context context, final LoadListener listener) {
        if (loadTask != null) {
            // cancel(false) leaves the older task running and only stops its onPostExecute, so
            // that task may still replace the application's radios and setup.
            loadTask.cancel(false);
        }
        loadTask = new AsyncTask<Void, Void, ArrayList<WebRadios>>() {
            @Override
            protected ArrayList<WebRadios> doInBackground(Void... params) {
                try {
                    state = LoadState.INITIALIZING;
                    MTSAPI mtsapi = (MTSAPI) ApiServiceFactory.create2(MTSAPI.class).createService(context.getString(R.string.api_base_url));

                    Integer widgetId = null;
                    // The major version is sent as the widget id only when it is 2 or higher; for
                    // example, 3 sends 3, while 1 sends null.
                    if (context.getResources().getInteger(R.integer.version_major) >= 2) {
                        widgetId = context.getResources().getInteger(R.integer.version_major);
                    }

                    // The returned setup is used directly, so this background thread waits for it
                    // before going on.
                    Setup setup = mtsapi.getSetup(context.getString(R.string.api_key), widgetId, context.getString(R.string.device_id));
                    // LinkedHashMap keeps the server's order. A repeated radio id keeps the later
                    // radio but its first position.
                    LinkedHashMap<Integer, WebRadios> webRadioHashMap = new LinkedHashMap<>();
                    HashMap<Integer, Boolean> toPlayMap = new HashMap<>();

                    // only radios with a logo are kept
                    for (WebRadios radio : setup.getWebRadioses()) {
                        if (radio.getLogo().length() > 0) {
                            webRadioHashMap.put(radio.getRadioId(), radio);
                            // Every kept radio starts as false in the map handed to
                            // MetadatasService.initRadios.
                            toPlayMap.put(radio.getRadioId(), false);
                        }
                    }

                    // The metadata service is set up first, then the application's radio map and
                    // setup, all before the result reaches the main thread.
                    MetadatasService.initRadios(context, toPlayMap);
                    BaseApplication.setWebRadios(webRadioHashMap);
                    BaseApplication.setSetup(setup);

                    // The full server list is returned, including radios left out of the map
                    // above. If the list is not an ArrayList, the cast throws and the catch below
                    // treats that as a failure.
                    return (ArrayList<WebRadios>) setup.getWebRadioses();
                } catch (Exception e) {
                    // Any exception thrown while fetching or mapping is logged to Crashlytics and
                    // becomes a null result.
                    Crashlytics.logException(e);
                    return null;
                }
            }

            @Override
            protected void onPostExecute(ArrayList<WebRadios> webRadiosLoaded) {
                // On a null result the state goes back to NON_INITIALIZED and the listener gets an
                // empty list.
                if (webRadiosLoaded != null) {
                    state = LoadState.INITIALIZED;
                    // The listener is optional, and a null listener only skips the callback.
                    if (listener != null) {
                        listener.onLoaded(webRadiosLoaded);
                    }
                } else {
                    state = LoadState.NON_INITIALIZED;
                    if (listener != null) {
                        listener.onLoaded(new ArrayList<WebRadios>());
                    }
                }
            }
        }.execute();
    }

    public LoadState getState() {
        return state;
    }

    public interface LoadListener {
        void onLoaded(ArrayList<WebRadios> radios);
    }
}
