package fr.synonia.nrj.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.squareup.otto.Subscribe;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.R;
import fr.synonia.nrj.abstracts.AbstractFragment;
import fr.synonia.nrj.models.events.CountDownTimerTickEvent;
import fr.synonia.nrj.player.PlayerManager;
import fr.synonia.nrj.player.SleepTimer;
import fr.synonia.nrj.ui.views.SeekArc;

/**
 * Sleep timer page: the minutes set on the arc start a timer that stops playback when it runs
 * out; the arc then counts down. A tap in the centre of the arc cancels the timer.
 */
public class SleepPageFragment extends AbstractFragment implements SeekArc.OnSeekArcChangeListener {
    /**
     * Longest timer the arc offers, in minutes (the full circle).
     */
    private static final int MAX_MINUTES = 120;
    private static final long MINUTE = 60 * 1000L;

    @BindView(R.id.clickableView) View clickableView;
    @BindView(R.id.seekArc) SeekArc seekArc;

    public static SleepPageFragment newInstance() {
        return new SleepPageFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sleep_page;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        seekArc.setMax(MAX_MINUTES);
        seekArc.setOnSeekArcChangeListener(this);
        clickableView.setOnClickListener(v -> {
            seekArc.setProgress(0);
            setTimer(0);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        BaseApplication.getEventBus().register(this);
    }

    @Override
    public void onPause() {
        BaseApplication.getEventBus().unregister(this);
        super.onPause();
    }

    @Override
    public void onStopTrackingTouch(SeekArc arc) {
        setTimer(arc.getProgress());
    }

    private void setTimer(int minutes) {
        if (minutes == 0) {
            PlayerManager.setSleepTimer(null);
            return;
        }
        SleepTimer timer = new SleepTimer(minutes * MINUTE, 1000L);
        PlayerManager.setSleepTimer(timer);
        timer.start();
    }

    @Subscribe
    public void onTimerTick(CountDownTimerTickEvent event) {
        // Whole minutes left, rounded up, so the arc reaches 0 only when the timer ends.
        seekArc.setProgress((int) ((event.getElapsedTime() + MINUTE - 1) / MINUTE));
    }
}
