package fr.synonia.nrj.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import fr.synonia.nrj.activities.MainActivity;
import fr.synonia.nrj.activities.MainScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditorialFragmentTest {

    /** The editorial page loads its own page, not the marketing one. */
    @Test
    public void loadsTheEditorialPage() {
        MainActivity activity = MainScreen.start();
        EditorialFragment screen = (EditorialFragment) MainScreen.open(activity, MenuFragment.editorialMenuId);
        assertEquals("http://127.0.0.1:18080/pages/editorial.html", shadowOf(screen.webView).getLastLoadedUrl());
        assertEquals("News", activity.getSupportActionBar().getTitle());
    }
}
