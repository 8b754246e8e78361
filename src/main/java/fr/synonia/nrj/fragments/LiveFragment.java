package fr.synonia.nrj.fragments;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.R;
import fr.synonia.nrj.abstracts.AbstractFragment;
import fr.synonia.nrj.activities.LiveVideoActivity;
import fr.synonia.nrj.activities.MainActivity;
import fr.synonia.nrj.models.LiveVideo;
import fr.synonia.nrj.models.WebRadios;
import fr.synonia.nrj.models.events.MiniPlayerEvent;
import fr.synonia.nrj.util.PicassoProvider;

/**
 * The drawer's live page: the live video's name under the main radio's logo, and a play button
 * that opens the live video.
 */
public class LiveFragment extends AbstractFragment {

    @BindView(R.id.live_claim) TextView liveClaim;
    @BindView(R.id.live_logo) ImageView liveLogo;
    @BindView(R.id.live_play) ImageButton livePlay;
    @BindView(R.id.live_reminder_layout) View liveReminderLayout;
    @BindView(R.id.live_switch) SwitchCompat liveSwitch;

    public static LiveFragment newInstance() {
        return new LiveFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BaseApplication.getEventBus().post(new MiniPlayerEvent(true, false));

        LiveVideo liveVideo = BaseApplication.getLiveVideo();
        ActionBar actionBar = ((MainActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.action_bar_color)));
            actionBar.setTitle(liveVideo != null ? liveVideo.getName() : null);
        }
        if (liveVideo != null) {
            liveClaim.setText(liveVideo.getName());
        }
        WebRadios radio = BaseApplication.getMainWebRadio();
        if (radio != null && radio.getLogo() != null) {
            PicassoProvider.getPicasso(getActivity()).load(BaseApplication.getLogoUrl(radio.getLogo())).into(liveLogo);
        }
        livePlay.setOnClickListener(v -> startActivity(new Intent(getActivity(), LiveVideoActivity.class)));
        // The live video carries no start time, so there is nothing to be reminded of.
        liveReminderLayout.setVisibility(View.GONE);
    }
}
