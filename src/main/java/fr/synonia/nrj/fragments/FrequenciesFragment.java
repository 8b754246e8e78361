package fr.synonia.nrj.fragments;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.squareup.otto.Subscribe;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.R;
import fr.synonia.nrj.abstracts.AbstractFragment;
import fr.synonia.nrj.activities.MainActivity;
import fr.synonia.nrj.adapters.FrequenciesAdapter;
import fr.synonia.nrj.ads.AdPlacement;
import fr.synonia.nrj.models.events.FilterFinishedEvent;
import fr.synonia.nrj.models.events.MiniPlayerEvent;
import fr.synonia.nrj.rest.ApiServiceFactory;
import fr.synonia.nrj.rest.MTSAPI;
import fr.synonia.nrj.util.ViewAnimator;

/**
 * The FM frequencies near the user, by city with a letter index. The search field filters them;
 * FrequenciesCallback fills the list and names the nearest one in the title.
 */
public class FrequenciesFragment extends AbstractFragment {

    @BindView(R.id.frequencies_lv) ListView frequenciesListView;
    @Nullable @BindView(R.id.activity_indicator) View activityIndicator;
    @BindView(R.id.place_holder_tv) TextView placeHolderTextView;
    @BindView(R.id.banner) ViewGroup banner;

    private final FrequenciesAdapter adapter = new FrequenciesAdapter();

    public static FrequenciesFragment newInstance() {
        return new FrequenciesFragment();
    }

    static FrequenciesAdapter getAdapter(FrequenciesFragment fragment) {
        return fragment.adapter;
    }

    /**
     * Asks the server for the frequencies around the stored position (-1 when unknown).
     */
    static void loadFrequencies(FrequenciesFragment fragment) {
        if (fragment.getActivity() == null || fragment.isDetached()) {
            return;
        }
        fragment.activityIndicator.setVisibility(View.VISIBLE);
        fragment.activityIndicator.setAlpha(1f);
        MTSAPI service = ApiServiceFactory.create2(MTSAPI.class).createService(fragment.getString(R.string.api_base_url));
        Integer version = null;
        if (fragment.getResources().getInteger(R.integer.version_major) >= 2) {
            version = fragment.getResources().getInteger(R.integer.version_major);
        }
        service.getFrequencies(fragment.getString(R.string.api_key), version, fragment.getString(R.string.device_id),
                BaseApplication.getLatitude(), BaseApplication.getLongitude(), new FrequenciesCallback(fragment));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_frequencies;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_country_search, menu);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                adapter.getFilter().filter(newText);
                return true;
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BaseApplication.getEventBus().post(new MiniPlayerEvent(true, false));
        ActionBar actionBar = ((MainActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.colorPrimary)));
            actionBar.setTitle(R.string.menu_frequencies);
        }
        frequenciesListView.setAdapter(adapter);
        frequenciesListView.setFastScrollEnabled(true);
        placeHolderTextView.setText(R.string.frequencies_no_result);
        BaseApplication.getEventBus().register(this);
        loadFrequencies(this);
        ViewAnimator.startAnimation(getActivity(), banner, AdPlacement.BANNER);
    }

    @Override
    public void onDestroyView() {
        BaseApplication.getEventBus().unregister(this);
        super.onDestroyView();
    }

    @Subscribe
    public void onFilterFinished(FilterFinishedEvent event) {
        placeHolderTextView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
