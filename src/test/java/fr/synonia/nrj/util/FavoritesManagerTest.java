package fr.synonia.nrj.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;

import fr.synonia.nrj.models.WebRadios;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FavoritesManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static WebRadios radio(int id) {
        return new Gson().fromJson("{\"radio_id\":" + id + "}", WebRadios.class);
    }

    @Test
    public void favouritesOutliveTheInstance() {
        FavoritesManager manager = FavoritesManager.getInstance(context);
        manager.addWebRadio(radio(5));
        manager.addWebRadio(radio(7));
        manager.addWebRadio(radio(5));
        manager.removeWebRadio(radio(7));

        FavoritesManager reopened = new FavoritesManager(context);
        assertEquals(Arrays.asList("5"), reopened.getFavoriteIds());
        assertTrue(reopened.isFavorite(radio(5)));
        assertFalse(reopened.isFavorite(radio(7)));
    }

    @Test
    public void accountSessionIsStoredAndCleared() {
        FavoritesManager manager = FavoritesManager.getInstance(context);
        assertFalse(manager.saveRadios(radio(3)));

        manager.setToken("t");
        manager.setUserId("u1");
        manager.setEmail("a@b.c");
        FavoritesManager reopened = new FavoritesManager(context);
        assertTrue(reopened.isLoggedIn());
        assertEquals("u1", reopened.getUserId());
        assertTrue(reopened.saveRadios(radio(3)));
        assertTrue(reopened.isFavorite(radio(3)));

        reopened.setUserAccount(null);
        assertFalse(manager.isLoggedIn());
        assertNull(manager.getUserId());
        assertNull(manager.getEmail());
        assertFalse(manager.isFavorite(radio(3)));
    }
}
