package fr.synonia.nrj.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.models.Genre;
import fr.synonia.nrj.models.WebRadios;
import fr.synonia.nrj.models.holders.GenreViewHolder;
import fr.synonia.nrj.player.PlayerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class WallActivityTest {

    /** The wall shortcut: a genre, the wall of its radios, one picked, and it plays. */
    @Test
    public void picksARadioOfAGenre() {
        ApiServer.start();
        BaseApplication.setQuestionnaire(null);
        Intent shortcut = new Intent(Intent.ACTION_VIEW).putExtra("shortcut_key", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shortcut).setup().get();
        MainScreen.await(() -> BaseApplication.getSetup() != null && BaseApplication.getAppInfos() != null);
        ShadowActivity.IntentForResult genres = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(WallGenreActivity.class.getName(), genres.intent.getComponent().getClassName());
        WallGenreActivity genreWall = Robolectric.buildActivity(WallGenreActivity.class, genres.intent).setup().get();
        RecyclerView grid = genreWall.wallGenreRecyclerView;
        MainScreen.await(() -> grid.getAdapter().getItemCount() == 4 && grid.findViewHolderForAdapterPosition(1) != null);
        ((GenreViewHolder) grid.findViewHolderForAdapterPosition(1)).genreCardView.performClick();

        ShadowActivity.IntentForResult wallIntent = shadowOf(genreWall).getNextStartedActivityForResult();
        assertEquals("Pop", ((Genre) wallIntent.intent.getParcelableExtra(WallActivity.EXTRA_GENRE)).getName());
        WallActivity wall = Robolectric.buildActivity(WallActivity.class, wallIntent.intent).setup().get();
        GridView radios = wall.wallGridView;
        assertEquals(2, radios.getAdapter().getCount());
        radios.performItemClick(null, 1, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(wall).getResultCode());
        assertEquals(3, ((WebRadios) shadowOf(wall).getResultIntent().getParcelableExtra(WallActivity.EXTRA_RADIOS)).getRadioId());

        shadowOf(genreWall).receiveResult(wallIntent.intent, Activity.RESULT_OK, shadowOf(wall).getResultIntent());
        shadowOf(main).receiveResult(genres.intent, shadowOf(genreWall).getResultCode(), shadowOf(genreWall).getResultIntent());
        MainScreen.await(() -> ((WebRadios) PlayerManager.getInstance().getCurrentMedia()).getRadioId() == 3);
    }
}
