package fr.synonia.nrj.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.activities.MainActivity;
import fr.synonia.nrj.activities.MainScreen;
import fr.synonia.nrj.models.holders.AppViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApplicationsFragmentTest {

    /** Two applications, one installed: the other one leads to its store page. */
    @Test
    public void listsAppsAndLinksToTheStore() {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.radiolite";
        BaseApplication.setQuestionnaire(null);
        MainActivity activity = MainScreen.start();
        shadowOf(activity.getPackageManager()).installPackage(installed);
        ApplicationsFragment screen = (ApplicationsFragment) MainScreen.open(activity, MenuFragment.applicationsMenuId);
        RecyclerView list = screen.applicationsRecyclerView;
        assertEquals(2, list.getAdapter().getItemCount());
        MainScreen.await(() -> list.findViewHolderForAdapterPosition(1) != null);
        assertEquals("Open", ((AppViewHolder) list.findViewHolderForAdapterPosition(0)).openOrDownloadTextView.getText().toString());

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.radiopodcasts", store.getDataString());
    }

    /** On a device without a store app, a tap on an app that is not installed does not crash. */
    @Test
    public void withoutAStoreAppATapOnAnAppNotInstalledStartsNothing() {
        BaseApplication.setQuestionnaire(null);
        MainActivity activity = MainScreen.start();
        ApplicationsFragment screen = (ApplicationsFragment) MainScreen.open(activity, MenuFragment.applicationsMenuId);
        RecyclerView list = screen.applicationsRecyclerView;
        MainScreen.await(() -> list.findViewHolderForAdapterPosition(1) != null);
        shadowOf(activity.getApplication()).checkActivities(true);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
