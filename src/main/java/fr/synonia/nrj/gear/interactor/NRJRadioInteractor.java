package fr.synonia.nrj.gear.interactor;

import android.content.Context;

import com.squareup.otto.Subscribe;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.gear.SGearConstants;
import fr.synonia.nrj.models.Media;
import fr.synonia.nrj.models.Metadata;
import fr.synonia.nrj.models.WebRadios;
import fr.synonia.nrj.models.events.PlayingEvent;
import fr.synonia.nrj.models.events.PlaylistChangedEvent;
import fr.synonia.nrj.models.events.SetupEvent;
import fr.synonia.nrj.player.PlayerManager;
import fr.synonia.nrj.services.player.browse.WebRadioLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Radio interactor of the watch: lists the radios as JSON, plays and stops them through the
 * PlayerManager and tells the listener of player, playlist and radio list changes from the bus.
 */
public class NRJRadioInteractor extends AbstrNRJRadioInteractor {

    private final NRJRadioListener mListener;

    public NRJRadioInteractor(Context context, NRJRadioListener nrjRadioListener) {
        super(context, nrjRadioListener);
        mListener = nrjRadioListener;
        BaseApplication.getEventBus().register(this);
    }

    @Override
    public void release() {
        BaseApplication.getEventBus().unregister(this);
    }

    @Override
    public boolean playRadio(String radioId) {
        WebRadios radio = findRadio(radioId);
        if (radio == null) {
            return false;
        }
        PlayerManager.getInstance().play(radio);
        return true;
    }

    @Override
    public boolean stopRadio(String radioId) {
        if (findRadio(radioId) == null) {
            return false;
        }
        PlayerManager.getInstance().stop();
        return true;
    }

    /**
     * Answers at once when the radios are loaded, else after loading the setup (a watch may start
     * the service before the app).
     */
    @Override
    public void getWebRadios(final CallbackTemplate<String> callbackTemplate) {
        if (!BaseApplication.getWebRadios().isEmpty()) {
            callbackTemplate.onSuccess(webRadiosToJson());
            return;
        }
        new WebRadioLoader().load(getContext(), radios -> {
            String json = webRadiosToJson();
            if (BaseApplication.getWebRadios().isEmpty()) {
                callbackTemplate.onFailure(json);
            } else {
                callbackTemplate.onSuccess(json);
            }
        });
    }

    @Subscribe
    public void onPlayingEvent(PlayingEvent event) {
        JSONObject player = new JSONObject();
        try {
            player.put("state", event.getState());
            player.put("radioId", currentRadioId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mListener.playerChanged(player.toString());
    }

    @Subscribe
    public void onPlaylistChanged(PlaylistChangedEvent event) {
        int radioId = currentRadioId();
        for (Metadata metadata : event.getPlaylist().getMetadatas()) {
            if (metadata.getPlaylistId() == radioId) {
                JSONObject song = new JSONObject();
                try {
                    song.put("radioId", radioId);
                    song.put("title", metadata.getTitle());
                    song.put("artist", metadata.getArtistName());
                    song.put("cover", BaseApplication.getCoverUrl(metadata.getCoverImage()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mListener.playlistChanged(song.toString());
            }
        }
    }

    @Subscribe
    public void onSetupEvent(SetupEvent event) {
        mListener.webRadiosChanged(webRadiosToJson());
    }

    private WebRadios findRadio(String radioId) {
        try {
            return BaseApplication.getRadioById(Integer.parseInt(radioId));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private int currentRadioId() {
        Media media = PlayerManager.getInstance().getCurrentMedia();
        WebRadios radio = media instanceof WebRadios ? (WebRadios) media : BaseApplication.getCurrentRadio();
        return radio != null ? radio.getRadioId() : -1;
    }

    private static String webRadiosToJson() {
        List<WebRadios> radios = BaseApplication.getWebRadios();
        JSONArray array = new JSONArray();
        try {
            for (WebRadios radio : radios.subList(0, Math.min(radios.size(), SGearConstants.MAX_TO_DISPLAY))) {
                JSONObject json = new JSONObject();
                json.put("id", radio.getRadioId());
                json.put("name", radio.getName());
                json.put("logo", BaseApplication.getLogoUrl(radio.getLogo()));
                json.put("color", radio.getColorString());
                array.put(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array.toString();
    }
}
