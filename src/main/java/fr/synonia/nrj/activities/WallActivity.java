package fr.synonia.nrj.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.R;
import fr.synonia.nrj.abstracts.AbstractActivity;
import fr.synonia.nrj.adapters.WebRadiosAdapter;
import fr.synonia.nrj.ads.AdPlacement;
import fr.synonia.nrj.ads.AdProvider;
import fr.synonia.nrj.models.Genre;
import fr.synonia.nrj.models.GenreRadio;
import fr.synonia.nrj.models.WebRadios;
import fr.synonia.nrj.models.events.FilterFinishedEvent;
import fr.synonia.nrj.models.events.StartInterstitialHiddenEvent;
import fr.synonia.nrj.util.RevealAnimations;

import java.util.ArrayList;

/**
 * The radio wall: a grid of the radios of the genre in EXTRA_GENRE, or of every radio, with a
 * search field. A tap returns the radio (EXTRA_RADIOS, and EXTRA_SELECTED_RADIO for the alarm
 * settings that pick their radio here) with the genre.
 */
public class WallActivity extends AbstractActivity {

    public static String EXTRA_GENRE = "EXTRA_GENRE";
    public static String EXTRA_RADIOS = "EXTRA_RADIOS";
    public static String EXTRA_SELECTED_RADIO = "EXTRA_SELECTED_RADIO";
    public static int REQUEST_CODE_WALL = 4561;
    public static int REQUEST_SELECT_RADIO = 4562;

    /**
     * Columns of the grid in activity_wall.
     */
    private static final int COLUMNS = 3;

    @BindView(R.id.wall_gridview) GridView wallGridView;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.placeholder_textview) TextView placeHolderTextView;
    View tipsOverlay;
    View tipsOverlayBackground;

    private WebRadiosAdapter adapter;
    private Genre genre;

    @Override
    public boolean isTrackingEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!getResources().getBoolean(R.bool.is_tablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wall);
        ButterKnife.bind(this);
        genre = getIntent().getParcelableExtra(EXTRA_GENRE);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.action_bar_color)));
            actionBar.setTitle(genre != null ? genre.getName() : getString(R.string.app_section_wall));
        }

        ArrayList<WebRadios> radios = BaseApplication.getWebRadios();
        if (genre != null) {
            radios = new ArrayList<>();
            for (GenreRadio genreRadio : genre.getHighlightWebRadios()) {
                WebRadios radio = BaseApplication.getRadioById(genreRadio.getWebradio());
                if (radio != null) {
                    radios.add(radio);
                }
            }
        }
        adapter = new WebRadiosAdapter(this, "", COLUMNS, true);
        adapter.addRadios(radios);
        wallGridView.setAdapter(adapter);
        wallGridView.setOnItemClickListener((parent, view, position, id) -> onRadioPicked(adapter.getRadio(position)));
        placeHolderTextView.setText(R.string.wall_no_result);
        BaseApplication.getEventBus().register(this);

        // The tips wait for the start interstitial to go.
        AdProvider interstitial = BaseApplication.isInterstitialEnabled() ? AdPlacement.getInstance().getProvider(AdPlacement.SPLASH) : null;
        if (interstitial != null) {
            interstitial.init(this);
            interstitial.setListener(new WallActivity$1(this));
            interstitial.loadInterstitial();
        } else {
            onStartInterstitialHidden(null);
        }
    }

    @Override
    protected void onDestroy() {
        BaseApplication.getEventBus().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onStartInterstitialHidden(StartInterstitialHiddenEvent event) {
        if (tipsOverlay != null && tipsOverlayBackground != null) {
            RevealAnimations.showTouchPanel(this, tipsOverlay, tipsOverlayBackground);
        }
    }

    @Subscribe
    public void onFilterFinished(FilterFinishedEvent event) {
        placeHolderTextView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    void onRadioPicked(WebRadios radio) {
        Intent data = new Intent();
        data.putExtra(EXTRA_RADIOS, radio);
        data.putExtra(EXTRA_SELECTED_RADIO, radio);
        if (genre != null) {
            data.putExtra(EXTRA_GENRE, genre);
        }
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_country_search, menu);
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
        return true;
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
