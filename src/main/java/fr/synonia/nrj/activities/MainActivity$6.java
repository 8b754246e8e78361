/*
 * Retrofit callback for the setup request. For a non-null Setup, the web radios are indexed by
 * radio id, and the radio whose id equals geo_radio_id is marked premium. The map is then
 * published to BaseApplication, FavoritesManager is refreshed from the setup, and the setup itself
 * is stored. A SetupEvent is posted last, so listeners read data that is already updated. A failed
 * request finishes the activity.
 */
package fr.synonia.nrj.activities;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.R;
import fr.synonia.nrj.models.Setup;
import fr.synonia.nrj.models.WebRadios;
import fr.synonia.nrj.models.events.SetupEvent;
import fr.synonia.nrj.util.FavoritesManager;

import java.util.LinkedHashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class MainActivity$6 implements Callback {
    final MainActivity activity;

    MainActivity$6(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Object o, Response response) {
        handleSetup((Setup) o, response);
    }

    @Override
    public void failure(RetrofitError error) {
        this.activity.finish();
    }

    public void handleSetup(Setup setup, Response response) {
        // A null setup leaves all global state untouched and posts no event.
        if (setup != null) {
            // LinkedHashMap keeps the server's order of radios. If an id appears twice, the later
            // radio replaces the earlier one but keeps the first one's position.
            LinkedHashMap<Integer, WebRadios> radios = new LinkedHashMap();
            if (setup.getWebRadioses() != null) {
                for (WebRadios webRadio : (List<WebRadios>) setup.getWebRadioses()) {
                    if (webRadio.getRadioId() == this.activity.getResources().getInteger(R.integer.geo_radio_id)) {
                        webRadio.setPremium(true);
                    }
                    radios.put(Integer.valueOf(webRadio.getRadioId()), webRadio);
                }
            }
            // When the setup carries no radio list, an empty map is still published, replacing any
            // earlier one.
            BaseApplication.setWebRadios(radios);
            FavoritesManager.getInstance(this.activity).refresh(setup);
            BaseApplication.setSetup(setup);
            BaseApplication.getEventBus().post(new SetupEvent());
        }
    }
}
