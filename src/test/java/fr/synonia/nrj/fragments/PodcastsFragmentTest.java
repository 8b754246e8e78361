package fr.synonia.nrj.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.R;
import fr.synonia.nrj.activities.MainActivity;
import fr.synonia.nrj.activities.MainScreen;
import fr.synonia.nrj.activities.PodcastEpisodesListActivity;
import fr.synonia.nrj.adapters.PodcastDetailAdapter;
import fr.synonia.nrj.models.PodcastEpisode;
import fr.synonia.nrj.player.PlayerManager;
import fr.synonia.nrj.services.player.PlayerHarness;
import fr.synonia.nrj.util.FavoritesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PodcastsFragmentTest {

    private static String unread(GridView grid, int position) {
        View cell = grid.getAdapter().getView(position, null, grid);
        return ((TextView) cell.findViewById(R.id.podcast_num_unread_text_view)).getText().toString();
    }

    /**
     * The podcasts with their unread counts; a podcast's episodes, one of them played, then paused,
     * shared and skipped to the next and previous episodes from the episodes screen's mini player.
     */
    @Test
    public void listsPodcastsAndPlaysAnEpisode() throws Exception {
        PlayerHarness harness = new PlayerHarness();
        BaseApplication.setQuestionnaire(null);
        MainActivity activity = MainScreen.start();
        PodcastsFragment screen = (PodcastsFragment) MainScreen.open(activity, MenuFragment.podcastsMenuId);
        GridView grid = screen.podcastsGridView;
        MainScreen.await(() -> grid.getAdapter().getCount() == 2);
        assertEquals("2", unread(grid, 0));
        assertEquals("1", unread(grid, 1));

        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        PodcastEpisodesListActivity episodes = Robolectric.buildActivity(PodcastEpisodesListActivity.class, intent).setup().get();
        PodcastEpisodesListFragment list = (PodcastEpisodesListFragment) episodes.getSupportFragmentManager()
                .findFragmentById(R.id.podcast_episodes_container);
        RecyclerView recycler = list.podcastsRecyclerView;
        assertEquals(2, recycler.getAdapter().getItemCount());
        MainScreen.await(() -> recycler.findViewHolderForAdapterPosition(1) != null);
        PlayerHarness.playable(((PodcastDetailAdapter) recycler.getAdapter()).getEpisode(1).getUrl());
        recycler.findViewHolderForAdapterPosition(1).itemView.performClick();

        PodcastEpisode playing = (PodcastEpisode) PlayerManager.getInstance().getCurrentMedia();
        assertEquals("Tuesday", playing.getTitle());
        assertEquals("Morning Show", playing.getPodcast().getTitle());
        assertTrue(FavoritesManager.getInstance(activity).isFavorite(playing));
        assertEquals(View.VISIBLE, episodes.findViewById(R.id.miniPlayer).getVisibility());

        harness.pumpUntil(() -> PlayerManager.getInstance().getPlaybackState() == PlaybackStateCompat.STATE_PLAYING);
        ((FrameLayout) episodes.findViewById(R.id.miniPlayerControlLayout)).getChildAt(0).performClick();
        harness.pumpUntil(() -> PlayerManager.getInstance().getPlaybackState() == PlaybackStateCompat.STATE_PAUSED);

        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // What was started before the share.
        }
        episodes.findViewById(R.id.miniPlayerShareImageButton).performClick();
        Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Morning Show, Tuesday: " + playing.getUrl(), send.getStringExtra(Intent.EXTRA_TEXT));

        // Next and previous go through the podcast's episodes (after the last comes the first).
        String monday = ((PodcastDetailAdapter) recycler.getAdapter()).getEpisode(0).getUrl();
        PlayerHarness.playable(monday);
        episodes.findViewById(R.id.next).performClick();
        harness.pumpUntil(() -> harness.isPlaying(monday));
        assertEquals("Monday", ((TextView) episodes.findViewById(R.id.miniPlayerTitle)).getText().toString());
        episodes.findViewById(R.id.previous).performClick();
        harness.pumpUntil(() -> harness.isPlaying(playing.getUrl()));
        assertEquals("Tuesday", ((TextView) episodes.findViewById(R.id.miniPlayerTitle)).getText().toString());
        harness.finish();
    }
}
