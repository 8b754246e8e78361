/*
 * Screen that holds the add-alarm fragment and serves both to create and to edit an alarm. An
 * intent carrying EXTRA_ALARM switches it into edit mode: the title changes and the parcelled
 * alarm is loaded into the fragment. Without that extra the fragment keeps its own state and the
 * add title remains. onCreateOptionsMenu shows only the add-alarm menu.
 */
package fr.synonia.nrj.activities.alarm;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import butterknife.BindView;
import butterknife.ButterKnife;

import fr.synonia.nrj.R;

import fr.synonia.nrj.abstracts.AbstractActivity;
import fr.synonia.nrj.fragments.AddAlarmFragment;
import fr.synonia.nrj.models.Alarm;

public class AlarmAddActivity extends AbstractActivity {

	/**
	 * Two distinct public request codes, 2356 for adding and 2357 for editing.
	 */
	public static int REQUEST_CODE_ADD = 2356;
	public static int REQUEST_CODE_EDIT = 2357;
	public static String REQUEST_ALARM_DATA_KEY = "REQUEST_ALARM_DATA";
	public static String EXTRA_ALARM_KEY = "EXTRA_ALARM";
	@BindView(R.id.toolbar)
	Toolbar toolbar;
	/**
	 * Set only in edit mode and stays null when adding.
	 */
	private Alarm alarm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Lock to portrait unless the boolean resource allows otherwise
		if (!getResources().getBoolean(R.bool.is_tablet)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alarm_add);
		ButterKnife.bind(this);
		try {
			setSupportActionBar(toolbar);
		} catch (Throwable ignored) {
		}
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.action_toolbar));
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back);
			actionBar.setTitle(R.string.alarm_add_title);
		}
		// Edit mode
		if (getIntent().getExtras() != null && getIntent().hasExtra(EXTRA_ALARM_KEY)) {
			if (actionBar != null) {
				actionBar.setTitle(R.string.alarm_edit_title);
			}
			this.alarm = getIntent().getParcelableExtra(EXTRA_ALARM_KEY);
		}
		// The fragment comes from the inflated layout, so it must run after setContentView. A
		// missing fragment or a null alarm skips loading.
		AddAlarmFragment addAlarmFragment = (AddAlarmFragment) getSupportFragmentManager()
				.findFragmentById(R.id.addAlarmActivity_addAlarmFragment);
		if (addAlarmFragment != null && this.alarm != null) {
			addAlarmFragment.loadAlarm(alarm);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Clearing first ensures that only the add-alarm items are shown.
		menu.clear();
		getMenuInflater().inflate(R.menu.menu_add_alarm, menu);
		return true;
	}
}
