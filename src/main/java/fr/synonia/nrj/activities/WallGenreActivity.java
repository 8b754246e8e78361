/*
 * Shows a grid of music genres and passes the user's choice back to the screen that opened it.
 * setupGenreList fills the grid from the application-wide genre list. A genre click opens
 * WallActivity for a result, and onActivityResult forwards that result to this activity's caller
 * and closes. A mixtape click closes with RESULT_OK and no data, and the home arrow closes with
 * RESULT_CANCELED. onCreate sends one audience event, and onResume tracks the screen each time it
 * returns to the foreground.
 */
package fr.synonia.nrj.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import fr.synonia.nrj.R;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.adapters.GenreAdapter;
import fr.synonia.nrj.analytics.AnalyticsTracker;
import fr.synonia.nrj.analytics.AnalyticsTracker2;
import fr.synonia.nrj.abstracts.AbstractActivity;
import fr.synonia.nrj.util.DrawableUtils;
import fr.synonia.nrj.models.WebRadios;
import fr.synonia.nrj.ui.CustomLayoutManager;

public class WallGenreActivity extends AbstractActivity implements GenreAdapter.GenreClickListener {

	/**
	 * Key under which onActivityResult stores the WebRadios it returns to this activity's caller.
	 */
	public static String EXTRA_RADIO_KEY = "EXTRA_RADIO";

	@BindView(R.id.wall_genre_recycler_view)
	RecyclerView wallGenreRecyclerView;

	@BindView(R.id.toolbar)
	Toolbar toolbar;
	/**
	 * Created in setupGenreList; the span lookup below reads its item count each time the grid
	 * lays out.
	 */
	private GenreAdapter genreAdapter;

	/**
	 * Sets up the genre list and its adapter
	 */
	private void setupGenreList() {
		// Disable default recyclerview item animations
		wallGenreRecyclerView.setItemAnimator(null);

		// Create a new custom manager to plug it into our recyclerview
		CustomLayoutManager layoutManager = new CustomLayoutManager(this, 3);
		// First and last items span the full width
		GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int i) {
				// The first and last positions fill all 3 columns and the rest take one each, so 5
				// items give a full row, a row of 3, then a full row. With a single item, position
				// 0 is both first and last and spans 3.
				return (i == 0 || i == genreAdapter.getItemCount() - 1) ? 3 : 1;
			}
		};
		layoutManager.setSpanSizeLookup(spanSizeLookup);

		// Set manager to recyclerview
		wallGenreRecyclerView.setLayoutManager(layoutManager);
		genreAdapter = new GenreAdapter(this);
		// When no app info is loaded, the adapter stays empty and the grid shows nothing.
		if (BaseApplication.getAppInfos() != null) {
			genreAdapter.addAll(BaseApplication.getAppInfos().getGenres());
		}
		wallGenreRecyclerView.setAdapter(genreAdapter);
		// Routes the adapter's primary, secondary and mixtape clicks to the callbacks in this
		// activity.
		genreAdapter.setListener(this);
	}

	@Override
	public void onGenreClick(View v, int position) {
		Intent wallIntent = new Intent(this, WallActivity.class);
		// Sends the genre at the clicked position so the wall can open on that genre.
		wallIntent.putExtra(WallActivity.EXTRA_GENRE, genreAdapter.getGenre(position));
		startActivityForResult(wallIntent, WallActivity.REQUEST_CODE_WALL);
	}

	@Override
	public void onGenreSecondaryClick(View v, int position) {
		// Opens the wall with no genre extra but the same request code, so its result is forwarded
		// the same way.
		Intent wallIntent = new Intent(this, WallActivity.class);
		startActivityForResult(wallIntent, WallActivity.REQUEST_CODE_WALL);
	}

	@Override
	public boolean isTrackingEnabled() {
		return true;
	}

	/**
	 * Finish activity & send result
	 */
	@Override
	public void onMixtapeClick() {
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result from the wall is forwarded; a cancelled wall leaves this screen open.
		if (requestCode == WallActivity.REQUEST_CODE_WALL && resultCode == RESULT_OK) {
			Intent intent = new Intent();
			// Pass the wall's result back to the caller
			WebRadios radios = data.getParcelableExtra(WallActivity.EXTRA_RADIOS);
			// The genre is copied only when it is present and non-null, while the radios extra is
			// always put, even when it is null.
			if (data.hasExtra(WallActivity.EXTRA_GENRE)) {
				Parcelable parcelableExtra = data.getParcelableExtra(WallActivity.EXTRA_GENRE);
				if (parcelableExtra != null)
					intent.putExtra(WallActivity.EXTRA_GENRE, parcelableExtra);
			}
			intent.putExtra(EXTRA_RADIO_KEY, radios);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Lock to portrait unless the boolean resource allows otherwise
		if (!getResources().getBoolean(R.bool.is_tablet)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		// The orientation is requested before super.onCreate, so the activity is created in that
		// orientation.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wall_genre);
		ButterKnife.bind(this);
		// If setting the toolbar fails, the exception is logged and the action bar may then be
		// null, in which case the styling block below is skipped.
		try {
			setSupportActionBar(toolbar);
		} catch (Exception e) {
			Crashlytics.logException(e);
		}
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setTitle("");
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.action_bar_color)));
			Drawable tintedDrawable = DrawableUtils.getTintedDrawable(this, R.drawable.ic_arrow_back, R.color.nrj_white);
			// The back icon is set on the toolbar itself, tinted white.
			toolbar.setNavigationIcon(tintedDrawable);
		}
		AnalyticsTracker2.getInstance().setId(R.integer.audience_id_wall).setName(R.string.audience_name_wall).setLabel(R.string.audience_label_wall).send();
		// Must run after ButterKnife.bind, because it uses the bound recycler view.
		setupGenreList();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// Cancels with an empty intent instead of forwarding any genre or radios.
			setResult(RESULT_CANCELED, new Intent());
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsTracker.getInstance().trackScreen("Style de hits");
	}
}
