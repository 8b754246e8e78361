package fr.synonia.nrj.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
}
