package fr.synonia.nrj.activities;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.MediaRouteButton;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import fr.synonia.nrj.R;
import fr.synonia.nrj.abstracts.AbstractActivity;
import fr.synonia.nrj.ads.AdPlacement;
import fr.synonia.nrj.fragments.PodcastEpisodesListFragment;
import fr.synonia.nrj.models.Podcast;
import fr.synonia.nrj.models.PodcastEpisode;
import fr.synonia.nrj.player.PlayerManager;
import fr.synonia.nrj.ui.alarms.PlayPauseButtonController;
import fr.synonia.nrj.util.PicassoProvider;
import fr.synonia.nrj.util.ShareHelper;
import fr.synonia.nrj.util.ViewAnimator;

/**
 * The episodes of the podcast in extra PODCAST_EXTRA, under a collapsing header with its picture.
 * The mini player shows the episode being played.
 */
public class PodcastEpisodesListActivity extends AbstractActivity {

    public static final String PODCAST_EXTRA = "PODCAST_EXTRA";

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.podcastEpisodesListImageView) ImageView podcastEpisodeListImageView;
    @BindView(R.id.collapsingToolbarLayout) CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.banner) ViewGroup banner;
    ViewGroup miniPlayer;
    FrameLayout miniPlayerControlLayout;
    ProgressBar miniPlayerProgressBar;
    ImageView miniPlayerJacketImageView;
    TextView miniPlayerTitleTextView;
    TextView miniPlayerSubTitleTextView;
    ImageButton miniPlayerShareImageButton;
    View miniPlayerControls;
    ImageButton previous;
    ImageButton next;
    MediaRouteButton chromecastMediaRouteButton;

    private PlayPauseButtonController playPauseButtonController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!getResources().getBoolean(R.bool.is_tablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_podcast_episodes_list);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        Podcast podcast = getIntent().getParcelableExtra(PODCAST_EXTRA);
        collapsingToolbarLayout.setTitle(podcast.getTitle());
        PicassoProvider.getPicasso(this).load(podcast.getPicture()).into(podcastEpisodeListImageView);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.podcast_episodes_container, PodcastEpisodesListFragment.newInstance(podcast))
                    .commit();
        }
        ViewAnimator.startAnimation(this, banner, AdPlacement.PODCASTS);
        if (miniPlayerShareImageButton != null) {
            miniPlayerShareImageButton.setOnClickListener(v -> share());
        }
        if (previous != null) {
            previous.setOnClickListener(v -> {
                PlayerManager.getInstance().playPrevious();
                updateMiniPlayer();
            });
        }
        if (next != null) {
            next.setOnClickListener(v -> {
                PlayerManager.getInstance().playNext();
                updateMiniPlayer();
            });
        }
    }

    @Override
    protected void onDestroy() {
        if (playPauseButtonController != null) {
            playPauseButtonController.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateMiniPlayer();
    }

    /**
     * Shows the mini player while an episode is loaded, with its title and podcast.
     */
    public void updateMiniPlayer() {
        if (miniPlayer == null) {
            return;
        }
        if (!(PlayerManager.getInstance().getCurrentMedia() instanceof PodcastEpisode)) {
            miniPlayer.setVisibility(View.GONE);
            return;
        }
        PodcastEpisode episode = (PodcastEpisode) PlayerManager.getInstance().getCurrentMedia();
        // The player session exists once the player service runs.
        if (playPauseButtonController == null && miniPlayerControlLayout != null && PlayerManager.getInstance().getPlayer() != null) {
            playPauseButtonController = new PlayPauseButtonController(this, miniPlayerControlLayout, PlayerManager.getInstance().getPlayer());
        }
        miniPlayerTitleTextView.setText(episode.getTitle());
        miniPlayerSubTitleTextView.setText(episode.getPodcast() != null ? episode.getPodcast().getTitle() : null);
        if (miniPlayer.getVisibility() != View.VISIBLE) {
            miniPlayer.setVisibility(View.VISIBLE);
            miniPlayer.setAlpha(0f);
            miniPlayer.animate().alpha(1f).setDuration(250).setListener(new PodcastEpisodesListActivity$1(this)).start();
        }
    }

    /**
     * Shares the episode playing.
     */
    private void share() {
        if (PlayerManager.getInstance().getCurrentMedia() instanceof PodcastEpisode) {
            ShareHelper.sharePodcastEpisode((PodcastEpisode) PlayerManager.getInstance().getCurrentMedia());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
