/*
 * Displays the alarm settings layout under a toolbar styled with the action-bar color, a fixed
 * title and a white left-arrow up indicator. Tapping the up arrow just finishes the activity with
 * no result.
 */
package fr.synonia.nrj.activities.alarm;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import fr.synonia.nrj.R;

import fr.synonia.nrj.abstracts.AbstractActivity;

public class AlarmSettingsActivity extends AbstractActivity {

	@BindView(R.id.toolbar)
	Toolbar toolbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Lock to portrait unless the boolean resource allows otherwise
		if (!getResources().getBoolean(R.bool.is_tablet)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alarm_settings);
		ButterKnife.bind(this);
		// Any failure is ignored, and the action bar styling then only happens when
		// getSupportActionBar still returns one.
		try {
			setSupportActionBar(toolbar);
		} catch (Throwable ignored) {
		}
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.action_bar_color)));
			actionBar.setTitle(R.string.alarm_settings_title);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_left_white);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// Closes without setting a result.
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
