package fr.synonia.nrj.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import fr.synonia.nrj.activities.MainActivity;
import fr.synonia.nrj.activities.MainScreen;
import fr.synonia.nrj.models.Mixtape;
import fr.synonia.nrj.models.holders.MixtapeAvailableViewHolder;
import fr.synonia.nrj.player.PlayerManager;
import fr.synonia.nrj.util.FavoritesManager;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MixtapesFragmentTest {

    private static <T extends Fragment> T page(MixtapesFragment screen, Class<T> type) {
        for (Fragment fragment : screen.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** Two mixtapes on offer; one is downloaded, played from the device, then deleted by a long press. */
    @Test
    public void downloadsPlaysAndDeletesAMixtape() {
        MainActivity activity = MainScreen.start();
        MixtapesFragment screen = (MixtapesFragment) MainScreen.open(activity, MenuFragment.mixtapesMenuId);
        FavoritesManager favorites = FavoritesManager.getInstance(activity);

        MainScreen.await(() -> page(screen, MixtapesAvailableFragment.class).mixtapesAvailableRecyclerView.getAdapter().getItemCount() == 2);
        RecyclerView available = page(screen, MixtapesAvailableFragment.class).mixtapesAvailableRecyclerView;
        MainScreen.await(() -> available.findViewHolderForAdapterPosition(0) != null);
        ((MixtapeAvailableViewHolder) available.findViewHolderForAdapterPosition(0)).mixtapeAvailableDownloadButton.performClick();
        MainScreen.await(() -> page(screen, MixtapesSavedFragment.class).mixtapesSavedRecyclerView.getAdapter().getItemCount() == 1);

        Mixtape saved = favorites.getMixtapes().get(0);
        assertEquals("http://127.0.0.1:18080/media/mixtape-1.mp3", saved.getUrl());
        File file = new File(Uri.parse(saved.getLocalUrl()).getPath());
        assertTrue(file.length() > 0);

        MixtapesSavedFragment savedPage = page(screen, MixtapesSavedFragment.class);
        MainScreen.await(() -> savedPage.mixtapesSavedRecyclerView.findViewHolderForAdapterPosition(0) != null);
        View row = savedPage.mixtapesSavedRecyclerView.findViewHolderForAdapterPosition(0).itemView;
        row.performClick();
        assertEquals(saved.getLocalUrl(), ((Mixtape) PlayerManager.getInstance().getCurrentMedia()).getLocalUrl());

        row.performLongClick();
        assertFalse(file.exists());
        assertTrue(favorites.getMixtapes().isEmpty());
        assertEquals(View.VISIBLE, savedPage.mixtapeSavedPlaceholder.getVisibility());
    }
}
