/*
 * Shows the podcast catalogue in one of two modes, chosen by the display_podcasts_pager boolean
 * resource: a tabbed ViewPager with one page per podcast, or a grid that opens a podcast's episode
 * list on tap. onCreateView restores the selected page, themes the action bar, wires the active
 * mode and calls loadPodcasts. The Retrofit callback of loadPodcasts replaces the podcasts field,
 * recounts read episodes against FavoritesManager's read URLs and feeds the active adapter. The
 * selected page is kept in the currentPage field, in BaseApplication and in the saved-instance
 * bundle. A network failure hides the spinner and posts a snackbar whose button retries the load.
 */
package fr.synonia.nrj.fragments;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.astuetz.PagerSlidingTabStrip;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.R;
import fr.synonia.nrj.abstracts.AbstractFragment;
import fr.synonia.nrj.adapters.PodcastsListAdapter;
import fr.synonia.nrj.adapters.PodcastsPagerAdapter;
import fr.synonia.nrj.ads.AdPlacement;
import fr.synonia.nrj.activities.MainActivity;
import fr.synonia.nrj.activities.PodcastEpisodesListActivity;
import fr.synonia.nrj.analytics.AnalyticsTracker;
import fr.synonia.nrj.analytics.AnalyticsTracker2;
import fr.synonia.nrj.util.FavoritesManager;
import fr.synonia.nrj.util.ViewAnimator;
import fr.synonia.nrj.models.Podcast;
import fr.synonia.nrj.models.PodcastEpisode;
import fr.synonia.nrj.models.Podcasts;
import fr.synonia.nrj.models.events.MiniPlayerEvent;
import fr.synonia.nrj.models.events.SnackBarEvent;
import fr.synonia.nrj.rest.ApiServiceFactory;
import fr.synonia.nrj.rest.MTSAPI;

import java.util.ArrayList;
import java.util.Locale;

import me.zhanghai.android.materialprogressbar.IndeterminateCircularProgressDrawable;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PodcastsFragment extends AbstractFragment {
    /**
     * Spinner that fades in when the view is created and fades out when the load succeeds or
     * fails.
     */
    @BindView(R.id.activity_indicator)
    @Nullable
    View activityIndicator;

    /**
     * Used only when display_podcasts_pager is false; the optional binding leaves it null if the
     * layout lacks it.
     */
    @BindView(R.id.podcast_gridView)
    @Nullable
    GridView podcastsGridView;

    /**
     * Used together with tabs only when display_podcasts_pager is true.
     */
    @BindView(R.id.podcast_viewPager)
    @Nullable
    ViewPager podcastViewPager;

    @BindView(R.id.tabs)
    @Nullable
    PagerSlidingTabStrip tabs;

    /**
     * Required binding; ViewAnimator animates it for the PODCASTS ad placement.
     */
    @BindView(R.id.banner)
    ViewGroup banner;

    /**
     * Stays null in pager mode, so onResume and the load callback repeat the resource check before
     * using it.
     */
    private PodcastsListAdapter gridAdapter;
    /**
     * Selected pager page. It is seeded from BaseApplication, overridden by saved state, and
     * updated on every page selection.
     */
    private int currentPage = 0;

    /**
     * Starts empty so onResume and the page listener can iterate before the first load. The load
     * callback replaces it outright and never merges into it.
     */
    private ArrayList<Podcast> podcasts = new ArrayList<Podcast>();
    /**
     * Stays null in grid mode; only the pager branch creates and uses it.
     */
    private PodcastsPagerAdapter pagerAdapter;

    public static PodcastsFragment newInstance() {
        PodcastsFragment fragment = new PodcastsFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_podcasts;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu would not be called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing before delegating drops any items already in the shared menu.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Fields such as activityIndicator are used right after this returns, so the base class
        // must have bound them by then.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        currentPage = BaseApplication.getPodcastPage();
        // A saved position wins over the application-wide one; for example, an app page of 2 and a
        // saved 4 restore page 4.
        if (savedInstanceState != null && savedInstanceState.containsKey("podcastPagerPosition")) {
            currentPage = savedInstanceState.getInt("podcastPagerPosition");
        }

        // The cast requires MainActivity as host; any other activity throws ClassCastException.
        ActionBar actionBar = ((MainActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.podcasts_theme_color)));
            actionBar.setTitle(getString(R.string.title_podcasts));
        }

        // Only builds other than the NRJ ones use the circular progress drawable
        if (!"nrjfrance".contains("nrj")) {
            ((ProgressBar) activityIndicator).setIndeterminateDrawable(new IndeterminateCircularProgressDrawable(getActivity()));
        }

        // Fades in over 250 ms; both callback paths fade it back out with the same duration.
        activityIndicator.animate().alpha(1).setDuration(250).setInterpolator(new AccelerateDecelerateInterpolator()).start();

        // This resource chooses the mode once per view creation; every later branch on it must
        // agree with this choice.
        if (getResources().getBoolean(R.bool.display_podcasts_pager)) {
            pagerAdapter = new PodcastsPagerAdapter(getChildFragmentManager());
            podcastViewPager.setAdapter(pagerAdapter);
            tabs.setViewPager(podcastViewPager);
            tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Storing the page in BaseApplication lets a later onCreateView reopen the
                    // same tab even without saved state.
                    BaseApplication.setPodcastPage(position);
                    currentPage = position;
                    // Indexes the fragment's list, so pager pages must be in the same order as
                    // podcasts.
                    Podcast podcast = podcasts.get(position);

                    AnalyticsTracker2.getInstance().setCategory(R.integer.analytics_category_podcasts)
                            .setAction(R.string.analytics_page_podcasts)
                            .setLabel(String.format(Locale.getDefault(), "podcasts_%s", podcast.getTitle()))
                            .setTitle(podcast.getTitle()).send();
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // Applied before any data exists. The load callback applies it again once the adapter
            // has its podcasts.
            podcastViewPager.setCurrentItem(currentPage);
        } else {
            // Grid mode sends one list-screen hit here, while pager mode reports each selected
            // page.
            AnalyticsTracker2.getInstance().setCategory(R.integer.analytics_category_podcasts)
                    .setAction(R.string.analytics_page_podcasts)
                    .setLabel(R.string.analytics_podcasts_list).send();

            gridAdapter = new PodcastsListAdapter();

            podcastsGridView.setAdapter(gridAdapter);
            // The method reference matches OnItemClickListener's four-argument signature.
            podcastsGridView.setOnItemClickListener(this::openPodcast);
        }

        // Runs in both modes; results arrive asynchronously in the callback below.
        loadPodcasts();

        ViewAnimator.startAnimation(getActivity(), banner, AdPlacement.PODCASTS);
        return view;
    }

    /**
     * pos indexes the fragment's podcasts list, which lines up with the grid because both are set
     * from the same load result.
     */
    void openPodcast(AdapterView<?> parent, View view, int pos, long id) {
        Podcast podcast = podcasts.get(pos);
        Intent intent = new Intent(getActivity(), PodcastEpisodesListActivity.class);
        intent.putExtra("PODCAST_EXTRA", podcast);
        // Launched through the activity, so the result for request code 23245 reaches the
        // activity's onActivityResult, not this fragment's.
        getActivity().startActivityForResult(intent, 23245);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only the grid shows read counts, so the recount runs just in that mode and picks up
        // episodes marked read while another screen was open.
        if (!getResources().getBoolean(R.bool.display_podcasts_pager)) {
            // Update read episodes
            ArrayList<String> readedEpisodes = FavoritesManager.getInstance(getActivity()).getReadEpisodeUrls();

            for(Podcast p : podcasts) {
                // Resetting first keeps repeated resumes from adding up; three matching URLs give
                // a count of 3 on every resume.
                p.resetReadedEpisodes();
                for(PodcastEpisode episode : p.getEpisodes()) {
                    if(readedEpisodes.contains(episode.getUrl())) {
                        p.addReadEpisode();
                    }
                }
            }

            gridAdapter.notifyDataSetChanged();
        }

        AnalyticsTracker.getInstance().trackScreen("Podcasts");
    }

    private void loadPodcasts() {
        // A request must not start once the fragment has lost its activity, because getString and
        // getResources below need one.
        if (getActivity() == null || isDetached()) {
            return;
        }

        MTSAPI podcastService = ApiServiceFactory.create2(MTSAPI.class).createService(getString(R.string.api_base_url));
        Integer nbMaxPodcasts = null;

        // The API version is sent only when it is 2 or more. For example, 1 becomes null, while 3
        // is passed as 3.
        if (getResources().getInteger(R.integer.version_major) >= 2) {
            nbMaxPodcasts = getResources().getInteger(R.integer.version_major);
        }

        podcastService.getPodcasts(getString(R.string.api_key), nbMaxPodcasts, getString(R.string.device_id), new Callback<Podcasts>() {
            @Override
            public void success(Podcasts podcasts, Response response) {
                handlePodcastsLoaded(podcasts, response);
            }

            @Override
            public void failure(RetrofitError error) {
                // The fragment may have been detached while the request was in flight; touching
                // views or resources then would fail.
                if (getActivity() == null || isDetached()) {
                    return;
                }

                activityIndicator.animate().alpha(0).setDuration(250).setInterpolator(new AccelerateDecelerateInterpolator()).start();
                // this::retryLoad refers to the anonymous Callback's own method, so the snackbar
                // button re-enters loadPodcasts through it.
                BaseApplication.getEventBus().post(new SnackBarEvent(R.string.network_error_message, R.string.button, this::retryLoad));
            }

            void retryLoad(View view) {
                if (getActivity() == null || isDetached()) {
                    return;
                }
                // Each retry issues a fresh request with a new callback.
                loadPodcasts();
            }

            public void handlePodcastsLoaded(Podcasts podcasts, Response response) {
                if (getActivity() == null || isDetached()) {
                    return;
                }

                activityIndicator.animate().alpha(0).setDuration(250).setInterpolator(new AccelerateDecelerateInterpolator()).start();

                // A null body or list keeps the previous list, so the recount below still runs
                // over the existing data.
                if(podcasts != null && podcasts.getPodcasts() != null) {
                    PodcastsFragment.this.podcasts = podcasts.getPodcasts();
                }
                ArrayList<String> readedEpisodes = FavoritesManager.getInstance(getActivity()).getReadEpisodeUrls();

                // Same recount as onResume, so counts are right before the adapters first render.
                for(Podcast p : PodcastsFragment.this.podcasts) {
                    p.resetReadedEpisodes();
                    for(PodcastEpisode episode : p.getEpisodes()) {

                        if(readedEpisodes.contains(episode.getUrl())) {
                            p.addReadEpisode();
                        }
                    }
                }

                if (!getResources().getBoolean(R.bool.display_podcasts_pager)) {
                    // The adapter gets a new list only when one arrived, but notifyDataSetChanged
                    // still runs so the recounted read totals show.
                    if (podcasts != null && podcasts.getPodcasts() != null) {
                        gridAdapter.setPodcasts(podcasts.getPodcasts());
                    }

                    gridAdapter.notifyDataSetChanged();
                } else {
                    if (podcasts != null) {
                        pagerAdapter.setPodcasts(podcasts.getPodcasts());
                    }

                    // Reapplies the restored page now that the adapter has been given its
                    // podcasts.
                    podcastViewPager.setCurrentItem(currentPage);

                    // Reports the first podcast when the list is non-empty; a title of Morning
                    // gives the label podcasts_Morning.
                    if(podcasts != null && podcasts.getPodcasts() != null && podcasts.getPodcasts().size() > 0) {
                        AnalyticsTracker2.getInstance().setCategory(R.integer.analytics_category_podcasts)
                                .setAction(R.string.analytics_page_podcasts)
                                .setLabel(String.format(Locale.getDefault(), "podcasts_%s",
                                        podcasts.getPodcasts().get(0).getTitle()))
                                .setTitle(podcasts.getPodcasts().get(0).getTitle()).send();
                    }
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreateView reads this back under the same key, where it overrides the BaseApplication
        // value.
        outState.putInt("podcastPagerPosition", currentPage);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Posted each time the view is created, so the mini-player state is sent again whenever
        // this screen is shown.
        BaseApplication.getEventBus().post(new MiniPlayerEvent(true, false));
    }
}
