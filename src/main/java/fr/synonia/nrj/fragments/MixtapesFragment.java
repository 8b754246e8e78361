/*
 * Shows the mixtapes screen: a tab strip over a ViewPager filled by MixtapePagerAdapter, with a
 * banner ad area. onViewCreated sets up the pager and requests mixtapes from the API only when the
 * application cache is empty. It then picks the start page from the arguments or saved state and
 * reports screen views to two analytics trackers. loadMixtapes stores the results in the
 * application-wide cache and tells the pager adapter its data changed.
 */
package fr.synonia.nrj.fragments;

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

import butterknife.BindView;

import com.astuetz.PagerSlidingTabStrip;
import com.crashlytics.android.Crashlytics;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.R;
import fr.synonia.nrj.abstracts.AbstractFragment;
import fr.synonia.nrj.adapters.MixtapePagerAdapter;
import fr.synonia.nrj.activities.MainActivity;
import fr.synonia.nrj.ads.AdPlacement;
import fr.synonia.nrj.analytics.AnalyticsTracker;
import fr.synonia.nrj.analytics.AnalyticsTracker2;
import fr.synonia.nrj.util.DateFormats;
import fr.synonia.nrj.util.ViewAnimator;
import fr.synonia.nrj.models.Mixtape;
import fr.synonia.nrj.models.Mixtapes;
import fr.synonia.nrj.models.events.MiniPlayerEvent;
import fr.synonia.nrj.rest.ApiServiceFactory;
import fr.synonia.nrj.rest.MTSAPI;

import java.text.ParseException;
import java.util.Date;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MixtapesFragment extends AbstractFragment {


    public static int initialPage = 0;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @BindView(R.id.banner)
    ViewGroup banner;

    /**
     * Argument key for the page to open; saved state uses the separate key selectedPage.
     */
    private static String selectedItemKey = "MIXTAPE_SELECTED_ITEM";
    /**
     * Page index updated by the page listener and saved; pages 0 and 1 are the two that analytics
     * tells apart.
     */
    private int currentPage = 0;

    /**
     * selectedItem is a pager page index; onViewCreated uses it only if no saved page overrides
     * it.
     */
    public static MixtapesFragment newInstance(int selectedItem) {

        MixtapesFragment fragment = new MixtapesFragment();

        Bundle args = new Bundle();
        args.putInt(selectedItemKey, selectedItem);


        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Results go into the application cache and the pages are rebuilt from it. A failed request
     * leaves the cache unchanged.
     */
    private void loadMixtapes() {
        MTSAPI mtsService = ApiServiceFactory.create2(MTSAPI.class).createService(getString(R.string.api_base_url));

        // Null when the major version resource is below 2, in which case no spot id is sent.
        // Otherwise the major version number itself is sent: version_major 3 sends 3, and
        // version_major 1 sends null.
        Integer spot_id = null;
        if (getResources().getInteger(R.integer.version_major) >= 2) {
            spot_id = getResources().getInteger(R.integer.version_major);
        }

        mtsService.getMixtapes(getString(R.string.api_key), spot_id, getString(R.string.device_id),
                new Callback<Mixtapes>() {
                    @Override
                    public void success(Mixtapes mixtapes, Response response) {
                        // If the response date cannot be parsed, the error is logged and each
                        // mixtape keeps its own date. Otherwise every mixtape is stamped with the
                        // response date.
                        Date mixtapeResponseDate = null;
                        try {
                            mixtapeResponseDate = DateFormats.MIXTAPE_FORMAT.parse(mixtapes.getDate());
                        } catch (ParseException e) {
                            Crashlytics.logException(e);
                        }
                        if (mixtapeResponseDate != null) {
                            for (Mixtape mixtape : mixtapes.getMixtapes()) {
                                mixtape.setDate(mixtapeResponseDate);
                            }
                        }
                        BaseApplication.setCachedMixtapes(mixtapes);
                        // The callback runs asynchronously. If the fragment is no longer added,
                        // only the cache is updated and the pager is left alone.
                        if (isAdded()) {
                            pager.getAdapter().notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {

                    }
                });

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mixtapes;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enables options menu callbacks so onCreateOptionsMenu can clear the menu.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Requires the host to be MainActivity, or the cast throws. The action bar colour and
        // title are reset each time the view is created.
        ActionBar supportBar = ((MainActivity) getActivity()).getSupportActionBar();
        if (supportBar != null) {
            supportBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.action_bar_color)));
            supportBar.setTitle(R.string.mixtapes_title);
        }
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under selectedPage, which onViewCreated prefers over the argument.
        outState.putInt("selectedPage", currentPage);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        BaseApplication.getEventBus().post(new MiniPlayerEvent(true, false));
        MixtapePagerAdapter adapter = new MixtapePagerAdapter(getChildFragmentManager());
        // Loads from the network only when the cache is null or holds no mixtapes; a non-empty
        // cache is reused without a refresh.
        if (BaseApplication.getCachedMixtapes() == null || BaseApplication.getCachedMixtapes().getMixtapes().isEmpty()) {
            loadMixtapes();
        }
        // The Retrofit success callback runs on the main thread after this method returns, and it
        // reads pager.getAdapter(), which is set here.
        pager.setAdapter(adapter);

        // A home screen view is sent every time the view is created, whatever page ends up
        // selected.
        AnalyticsTracker2.getInstance().setCategory(R.integer.analytics_category_mixtapes).setScreen(R.string.analytics_screen_mixtapes_home).sendScreenView();

        tabs.setTextSize((int) getResources().getDimension(R.dimen.tabs_offset));
        tabs.setViewPager(pager);
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                // Only pages 0 and 1 are tracked; any other index sends nothing.
                if (currentPage == 0) {
                    AnalyticsTracker2.getInstance().setCategory(R.integer.analytics_category_mixtapes).setScreen(R.string.analytics_screen_mixtapes_home).sendScreenView();
                    AnalyticsTracker.getInstance().trackScreen("Hors connexion my emport\u00e9");
                }
                else if (currentPage == 1) {
                    AnalyticsTracker2.getInstance().setCategory(R.integer.analytics_category_mixtapes).setScreen(R.string.analytics_screen_mixtapes_availables).sendScreenView();
                    AnalyticsTracker.getInstance().trackScreen("Hors connexion a emporter");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The argument sets the start page first and a saved selectedPage then replaces it.
        // Example: an argument of 1 with a saved page of 0 opens page 0.
        if (this.getArguments() != null) {
            currentPage = this.getArguments().getInt(selectedItemKey);
        }
        if (savedInstanceState != null && savedInstanceState.containsKey("selectedPage")) {
            currentPage = savedInstanceState.getInt("selectedPage", 0);
        }

        pager.setCurrentItem(currentPage);
        // Initial tracking for the legacy tracker: page 0 sends the first name and any other page
        // sends the second.
        if (currentPage == 0) {
            AnalyticsTracker.getInstance().trackScreen("Hors connexion my emport\u00e9");
        }
        else {
            AnalyticsTracker.getInstance().trackScreen("Hors connexion a emporter");
        }


        // Starts the banner view with the mixtapes ad placement.
        ViewAnimator.startAnimation(getActivity(), banner, AdPlacement.MIXTAPES);
    }

}
