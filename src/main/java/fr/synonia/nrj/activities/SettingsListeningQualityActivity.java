package fr.synonia.nrj.activities;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.MediaRouteButton;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import fr.synonia.nrj.R;
import fr.synonia.nrj.abstracts.AbstractActivity;
import fr.synonia.nrj.player.PlayerManager;
import fr.synonia.nrj.util.FavoritesManager;

/**
 * Hosts ListeningQualityFragment (declared in the layout) above the mini player, which shows the
 * playing radio.
 */
public class SettingsListeningQualityActivity extends AbstractActivity {

    Toolbar toolbar;
    ViewGroup miniPlayer;
    FrameLayout miniPlayerControlLayout;
    ProgressBar miniPlayerProgressBar;
    ImageView miniPlayerJacketImageView;
    TextView miniPlayerTitleTextView;
    TextView miniPlayerSubTitleTextView;
    ImageButton miniPlayerShareImageButton;
    LinearLayout miniPlayerControls;
    RelativeLayout miniPlayerInfos;
    ImageButton previous;
    ImageButton next;
    MediaRouteButton chromecastMediaRouteButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!getResources().getBoolean(R.bool.is_tablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_listening_quality);
        ButterKnife.bind(this);
        try {
            setSupportActionBar(toolbar);
        } catch (Throwable ignored) {
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.colorPrimary)));
            actionBar.setTitle(R.string.layout_settings_listening_quality);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.ic_arrow_left_white));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (miniPlayer == null) {
            return;
        }
        if (!PlayerManager.getInstance().isPlaying()) {
            miniPlayer.setVisibility(View.GONE);
            return;
        }
        if (miniPlayerTitleTextView != null) {
            miniPlayerTitleTextView.setText(FavoritesManager.getInstance(this).getCurrentRadioName());
        }
        miniPlayer.setVisibility(View.VISIBLE);
        miniPlayer.setAlpha(0f);
        miniPlayer.animate().alpha(1f).setListener(new SettingsListeningQualityActivity$1(this)).start();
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
