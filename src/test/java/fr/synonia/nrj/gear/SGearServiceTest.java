package fr.synonia.nrj.gear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.support.v4.media.MediaMetadataCompat;

import com.samsung.android.sdk.accessory.SAPeerAgent;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import fr.synonia.nrj.models.WebRadios;
import fr.synonia.nrj.player.PlayerManager;
import fr.synonia.nrj.services.player.NRJPlayerService;
import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class SGearServiceTest {

    @Test
    public void watchListsRadiosPlaysOneAndRaisesTheVolume() throws Exception {
        ApiServer.start();
        ServiceController<SGearService> controller = Robolectric.buildService(SGearService.class).create();
        SGearService service = controller.get();
        SAPeerAgent watch = new SAPeerAgent();
        service.onServiceConnectionRequested(watch);

        JSONObject reply = request(watch, "{\"action\":\"getWebRadios\"}");
        assertEquals("getwebradios", reply.getString("action"));
        assertEquals("success", reply.getString("param1"));
        JSONArray radios = new JSONArray(reply.getString("param2"));
        assertEquals(5, radios.length());
        assertEquals(2, radios.getJSONObject(1).getInt("id"));

        reply = request(watch, "{\"action\":\"playRadio\",\"param1\":\"2\"}");
        assertEquals("success", reply.getString("param1"));
        assertEquals(2, ((WebRadios) PlayerManager.getInstance().getCurrentMedia()).getRadioId());
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!"action_play".equals(play.getAction())) {
            play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        MediaMetadataCompat metadata = play.getParcelableExtra(NRJPlayerService.EXTRA_METADATA);
        assertTrue(metadata.getString("__SOURCE__").startsWith("http://127.0.0.1:18080/stream/2/"));

        AudioManager audio = (AudioManager) service.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        reply = request(watch, "{\"action\":\"volumeUp\"}");
        assertEquals("{\"action\":\"volumeup\",\"param1\":\"success\",\"param2\":\"6\"}", reply.toString());
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // A lost connection stops the service.
        service.new ServiceConnection().onServiceConnectionLost(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(service).isStoppedBySelf());
        controller.destroy();
    }

    @Test
    public void unknownActionGetsBadRequestReply() throws Exception {
        SGearService service = Robolectric.buildService(SGearService.class).create().get();
        SAPeerAgent watch = new SAPeerAgent();
        service.onServiceConnectionRequested(watch);

        JSONObject reply = request(watch, "{\"action\":\"rewind\"}");
        assertEquals("failure", reply.getString("param1"));
        assertEquals("bad request", reply.getString("param2"));
    }

    private static JSONObject request(SAPeerAgent watch, String json) throws Exception {
        watch.send(12, json.getBytes());
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            byte[] data = watch.receive(25);
            if (data != null) {
                return new JSONObject(new String(data));
            }
        }
        throw new AssertionError("no reply to " + json);
    }
}
