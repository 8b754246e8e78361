/*
 * Shows live video content; the activity itself only sets up its layout and a styled toolbar with
 * a white back arrow that closes the screen. It switches on both tracking hooks it overrides from
 * AbstractActivity.
 */
package fr.synonia.nrj.activities;

import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import fr.synonia.nrj.R;

import fr.synonia.nrj.abstracts.AbstractActivity;

public class LiveVideoActivity extends AbstractActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    public boolean isTrackingEnabled() {
        return true;
    }

    @Override
    public boolean isAppEventsEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Devices whose is_tablet boolean resource is false are locked to portrait; tablets keep
        // free rotation.
        if (!getResources().getBoolean(R.bool.is_tablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_live_video);

        ButterKnife.bind(this);

        // A failure while installing the toolbar is swallowed; the null check on the action bar
        // then skips the styling.
        try {
            setSupportActionBar(toolbar);
        } catch (Throwable t) {
        }

        // Get our support ActionBar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.action_bar_color)));

            // The empty title leaves only the back arrow on the toolbar.
            actionBar.setTitle("");

            actionBar.setDisplayHomeAsUpEnabled(true);
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_arrow_left_white);
            if (drawable != null) {
                // SRC_ATOP keeps the arrow's shape and replaces its colour with white; if the
                // drawable fails to load, null is passed as the indicator, which falls back to the
                // theme's default.
                drawable.setColorFilter(ContextCompat.getColor(this, R.color.nrj_white), PorterDuff.Mode.SRC_ATOP);
            }
            actionBar.setHomeAsUpIndicator(drawable);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow only finishes and sets no result.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
