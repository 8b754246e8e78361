/*
 * Lets the user pick a country name from a searchable list and hands it back to the calling
 * activity as a result. onCreate binds the views, styles the toolbar and attaches a CountryAdapter
 * to the RecyclerView, then loads the names from CountryUtils into that adapter.
 * onCreateOptionsMenu restyles the search view and registers this activity as its query listener,
 * so each text change is passed on to the adapter's filter. When the adapter reports a choice, the
 * name goes back in an Intent extra and the activity finishes.
 */
package fr.synonia.nrj.activities;

import android.animation.LayoutTransition;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import fr.synonia.nrj.R;

import fr.synonia.nrj.abstracts.AbstractActivity;
import fr.synonia.nrj.adapters.CountryAdapter;
import fr.synonia.nrj.util.CountryUtils;

import java.util.ArrayList;

public class CountrySelectorActivity extends AbstractActivity implements SearchView.OnQueryTextListener,
        CountryAdapter.CountrySelectListener {

    /**
     * Latest list from CountryUtils; it is kept here and pushed into the adapter by loadCountries.
     */
    private ArrayList<String> countries;
    /**
     * Created in onCreate just before loadCountries runs; it is null before that, which
     * loadCountries checks.
     */
    CountryAdapter adapter;
    /**
     * Set only when the options menu is created; onBackPressed reads it to decide whether the
     * search field is still open.
     */
    private SearchView searchView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.countries_recycler_view)
    RecyclerView countriesListView;

    /**
     * Replaces the stored list and pushes it into the adapter only if the adapter already exists;
     * a call before onCreate builds the adapter only updates the field.
     */
    private void loadCountries() {
        countries = CountryUtils.getCountryNames();
        if (adapter != null) {
            adapter.updateCountries(countries);
        }
    }

    @Override
    public void onCountrySelected(String countryName) {
        // The chosen name is returned under the "country_name" extra with result code 2, so the
        // caller's result handling must match code 2 to read it.
        Intent intent = new Intent();
        intent.putExtra("country_name", countryName);
        setResult(2, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an expanded search field and consumes the press; only a press with
        // the field already collapsed leaves the activity.
        if (!searchView.isIconified()) {
            searchView.setIconified(true);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Devices whose is_tablet boolean resource is false are locked to portrait; tablets keep
        // free rotation.
        if (!getResources().getBoolean(R.bool.is_tablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_selector);
        ButterKnife.bind(this);

        // A failure while installing the toolbar is swallowed; the null check on the action bar
        // below then skips the styling.
        try {
            setSupportActionBar(toolbar);
        } catch (Throwable t) {
        }

        // Get our support ActionBar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.action_bar_color)));

            actionBar.setTitle(getString(R.string.country_selector_title));

            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.ic_arrow_left_white));
        }

        // The adapter is created and attached before loadCountries, so the first list reaches it.
        adapter = new CountryAdapter(this);

        countriesListView.setLayoutManager(new LinearLayoutManager(this));
        countriesListView.setHasFixedSize(true);
        countriesListView.setAdapter(adapter);

        loadCountries();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_country_search, menu);

        // Get the SearchView and style its inner views
        MenuItem searchItem = menu.findItem(R.id.action_search);
        // getActionView can return null when the item has no action view; in that case the styling
        // block and listener registration are skipped.
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);

        if (null != searchView) {
            // Inner views of the support SearchView are found by their appcompat ids and restyled:
            // no compound icons, transparent background, white text, hidden cursor and an empty
            // hint.
            final EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
            searchEditText.setCompoundDrawables(null, null, null, null);
            searchEditText.setBackgroundColor(Color.TRANSPARENT);
            searchEditText.setTextColor(Color.WHITE);
            searchEditText.setCursorVisible(false);
            searchEditText.setHintTextColor(Color.WHITE);
            searchEditText.setHint("");

            ImageView closeIcon = (ImageView) searchView.findViewById(R.id.search_close_btn);
            if (null != closeIcon) {
                closeIcon.setImageResource(R.drawable.ic_action_close);
            }
            LinearLayout searchBar = (LinearLayout) searchView.findViewById(R.id.search_bar);

            // The search bar animates its own layout changes over 200 ms as it expands and
            // collapses.
            LayoutTransition layoutTransition = new LayoutTransition();
            layoutTransition.setDuration(200);
            searchBar.setLayoutTransition(layoutTransition);

            searchView.setOnQueryTextListener(this);

        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow only finishes, so the caller receives no country extra.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting only consumes the event, because filtering already runs on every text change.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // A null or empty query is turned into "" before filtering; any other text is passed to
        // the adapter's filter unchanged.
        if (TextUtils.isEmpty(query)) {
            adapter.getFilter().filter("");
        } else {
            adapter.getFilter().filter(query);
        }
        return true;
    }

}
