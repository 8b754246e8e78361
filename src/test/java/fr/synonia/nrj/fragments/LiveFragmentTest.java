package fr.synonia.nrj.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.activities.LiveVideoActivity;
import fr.synonia.nrj.activities.MainActivity;
import fr.synonia.nrj.activities.MainScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveFragmentTest {

    /** A live video in its promo window: the drawer's Live item opens its page, whose play button opens the video. */
    @Test
    public void opensTheLiveVideo() {
        BaseApplication.setQuestionnaire(null);
        MainActivity activity = MainScreen.start();
        MainScreen.await(() -> BaseApplication.getLiveVideo() != null);
        LiveFragment screen = (LiveFragment) MainScreen.open(activity, MenuFragment.liveMenuId);
        assertEquals("Live concert", screen.liveClaim.getText().toString());
        assertEquals("Live concert", activity.getSupportActionBar().getTitle());

        screen.livePlay.performClick();
        assertEquals(LiveVideoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
