package fr.synonia.nrj.fragments;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.R;
import fr.synonia.nrj.activities.MainActivity;
import fr.synonia.nrj.activities.MainScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FrequenciesFragmentTest {

    /** Near Paris: the nearest frequency in the title; the search narrows the list, down to none. */
    @Test
    public void namesTheNearestFrequencyAndFilters() {
        BaseApplication.setLatitude(48.85);
        BaseApplication.setLongitude(2.35);
        MainActivity activity = MainScreen.start();
        FrequenciesFragment screen = (FrequenciesFragment) MainScreen.open(activity, MenuFragment.frequenciesMenuId);
        MainScreen.await(() -> screen.frequenciesListView.getAdapter().getCount() == 2);
        assertEquals("PARIS: 100.3 FM", activity.getSupportActionBar().getTitle());

        activity.invalidateOptionsMenu();
        MainScreen.await(() -> ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search) != null);
        SearchView search = (SearchView) MenuItemCompat.getActionView(
                ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search));
        search.setQuery("vers", false);
        MainScreen.await(() -> screen.frequenciesListView.getAdapter().getCount() == 1);
        assertEquals(View.GONE, screen.placeHolderTextView.getVisibility());
        search.setQuery("nowhere", false);
        MainScreen.await(() -> screen.placeHolderTextView.getVisibility() == View.VISIBLE);
        assertEquals(0, screen.frequenciesListView.getAdapter().getCount());
    }
}
