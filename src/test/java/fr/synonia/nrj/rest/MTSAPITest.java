package fr.synonia.nrj.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;

import fr.synonia.nrj.models.AppInfos;
import fr.synonia.nrj.models.Frequencies;
import fr.synonia.nrj.models.GeoWebRadios;
import fr.synonia.nrj.models.LiveVideos;
import fr.synonia.nrj.models.Mixtapes;
import fr.synonia.nrj.models.Playlist;
import fr.synonia.nrj.models.Questionnaire;
import fr.synonia.nrj.models.Setup;
import fr.synonia.nrj.models.UserAccountResponse;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import server.ApiServer;

/**
 * Each MTSAPI family, called through ApiServiceFactory against the stand-in server, as a new user
 * of the app would.
 */
@RunWith(RobolectricTestRunner.class)
public class MTSAPITest {

    private static final String ACCOUNT = "{\"account\":{\"email\":\"%s\",\"password\":\"%s\"}}";

    @BeforeClass
    public static void startServer() {
        ApiServer.start();
    }

    private final MTSAPI api = ApiServiceFactory.create2(MTSAPI.class).createService("http://127.0.0.1:18080");

    /** Waits for a Retrofit callback, which arrives on the main looper. */
    static class Result<T> implements Callback<T> {
        T body;
        RetrofitError error;
        boolean done;

        public void success(T t, Response response) {
            body = t;
            done = true;
        }

        public void failure(RetrofitError e) {
            error = e;
            done = true;
        }

        Result<T> await() throws InterruptedException {
            for (int i = 0; i < 200 && !done; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue("no callback", done);
            return this;
        }

        int status() {
            return error.getResponse().getStatus();
        }
    }

    @Test
    public void setupAndAppInfosFromTheDataFile() throws Exception {
        Setup setup = api.getSetup("k", null, "d");
        assertEquals(5, setup.getWebRadioses().size());
        assertEquals("Main Radio", setup.getWebRadioses().get(0).getName());
        assertEquals("http://127.0.0.1:18080/stream/1/aac", setup.getWebRadioses().get(0).getUrl64kAac());
        assertTrue(setup.getWebRadioses().get(0).hasNext());

        AppInfos infos = new Result<AppInfos>() {{ api.getAppInfos("k", null, "d", this); }}.await().body;
        assertEquals("The wall", infos.getGenreSelectionLabel());
        assertTrue(infos.hasPodcastsMenu());
        assertFalse(infos.hasThematicRestrictedMenu());
        assertEquals("7", infos.getGenres().get(0).getId());
        assertEquals(2, infos.getGenres().get(0).getHighlightWebRadios().get(0).getWebradio());
        assertEquals("com.example.radiolite", infos.getApps().get(0).getUrl());
        assertEquals("http://127.0.0.1:18080/pages/account.html", infos.getAccountWebViewUrl());

        assertEquals("Feeling good", api.getMoods("k", null, "d").getLabel());
        assertEquals(2, api.getPodcasts("k", null, "d").getPodcasts().get(0).getEpisodes().size());
    }

    @Test
    public void premiumRadioAndFrequenciesFollowThePosition() throws Exception {
        GeoWebRadios paris = new Result<GeoWebRadios>() {{ api.getPremium("k", null, "d", 48.85, 2.35, this); }}.await().body;
        GeoWebRadios marseille = new Result<GeoWebRadios>() {{ api.getPremium("k", null, "d", 43.3, 5.4, this); }}.await().body;
        assertEquals("Paris", paris.getRegion());
        assertEquals("Marseille", marseille.getRegion());
        assertNotEquals(paris.getId(), marseille.getId());

        Frequencies near = new Result<Frequencies>() {{ api.getFrequencies("k", null, "d", 43.3, 5.4, this); }}.await().body;
        assertEquals(2, near.getFrequencies().size());
        assertEquals("MARSEILLE", near.getFrequencies().get(0).getCity());
        assertEquals("103.7", near.getFrequencies().get(0).getFrequency());
    }

    @Test
    public void accountSignsInWithItsPasswordOnly() throws Exception {
        UserAccountResponse signedIn = new Result<UserAccountResponse>() {{
            api.postGetToken("k", null, "d", String.format(ACCOUNT, "demo@example.com", "secret1"), this); }}.await().body;
        assertEquals("demo-token", signedIn.getToken());
        assertEquals("u-1", signedIn.getAccount().getUid());
        assertEquals(401, new Result<UserAccountResponse>() {{
            api.postGetToken("k", null, "d", String.format(ACCOUNT, "demo@example.com", "wrong!"), this); }}.await().status());

        assertEquals("u-1", new Result<UserAccountResponse>() {{ api.getAccount("k", null, "d", "demo-token", this); }}.await().body.getAccount().getUid());
        assertEquals(401, new Result<UserAccountResponse>() {{ api.getFacebookAccount("k", null, "d", "nobody", this); }}.await().status());
        JsonObject marketing = new Result<JsonObject>() {{
            api.getAccountMarketing("k", null, "d", "{\"email\":\"demo@example.com\",\"token\":\"demo-token\"}", this); }}.await().body;
        assertEquals("femme", marketing.get("gender").getAsString());
    }

    @Test
    public void nowPlayingPlaylists() throws Exception {
        Playlist all = new Result<Playlist>() {{ api.getMetadatas("k", null, "d", this); }}.await().body;
        assertEquals(5, all.getMetadatas().size());
        assertEquals(1, all.getMetadatas().get(0).getPlaylistId());

        Playlist one = new Result<Playlist>() {{ api.getPlaylist("k", null, "d", 1, 3, this); }}.await().body;
        assertEquals(3, one.getMetadatas().size());
        assertEquals(all.getMetadatas().get(0).getSg(), one.getCurrentMetadata().getSg());
        assertTrue(one.getMetadatas().get(0).getTs() > one.getMetadatas().get(1).getTs());
    }

    @Test
    public void questionnaireMixtapesAndLiveVideos() throws Exception {
        Questionnaire questionnaire = new Result<Questionnaire>() {{ api.getQuestionnaire("k", null, "d", this); }}.await().body;
        assertEquals(3, questionnaire.getCappingNoThanks());
        assertEquals("Car", questionnaire.getQuestions().get(1).getAnswer().get(1).getLabel());

        Mixtapes mixtapes = new Result<Mixtapes>() {{ api.getMixtapes("k", null, "d", this); }}.await().body;
        assertEquals("Beach", mixtapes.getMixtapes().get(0).getCurrentSong(320).getTitle());
        assertNotNull(mixtapes.getDate());

        LiveVideos lives = new Result<LiveVideos>() {{ api.getLiveVideos("k", null, "d", this); }}.await().body;
        assertEquals("Live concert", lives.getVideos().get(0).getName());
    }
}
