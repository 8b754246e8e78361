package fr.synonia.nrj.ui.alarms;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.squareup.otto.Subscribe;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.R;
import fr.synonia.nrj.cast.CastController;
import fr.synonia.nrj.models.Media;
import fr.synonia.nrj.models.Mixtape;
import fr.synonia.nrj.models.events.PlayingEvent;
import fr.synonia.nrj.player.PlayerManager;

/**
 * A play/pause button put into a FrameLayout. It drives either the player session (its
 * controller, or the Cast device while casting) or one mixtape through PlayerManager; the icon
 * follows the playback state.
 */
public class PlayPauseButtonController {

    private final Context context;
    private final ImageButton button;
    private final MediaControllerCompat controller;
    private final Mixtape mixtape;
    private final int playDrawable;
    private final int pauseDrawable;
    private final boolean openPlayer;
    private final MediaControllerCompat.Callback controllerCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            // While casting the local session is stopped: the device's state comes through onPlaying.
            if (!CastController.getInstance().isCasting()) {
                showState(state.getState());
            }
        }
    };

    public PlayPauseButtonController(Context context, FrameLayout layout, MediaControllerCompat controller) {
        this(context, layout, controller, null, R.drawable.ic_play, R.drawable.ic_pause, false);
        if (controller != null) {
            controller.registerCallback(controllerCallback);
        }
    }

    /**
     * @param openPlayer whether the full player opens when the mixtape starts
     */
    public PlayPauseButtonController(Context context, FrameLayout layout, Mixtape mixtape, int playDrawable,
                                     int pauseDrawable, boolean openPlayer) {
        this(context, layout, null, mixtape, playDrawable, pauseDrawable, openPlayer);
    }

    private PlayPauseButtonController(Context context, FrameLayout layout, MediaControllerCompat controller,
                                      Mixtape mixtape, int playDrawable, int pauseDrawable, boolean openPlayer) {
        this.context = context;
        this.controller = controller;
        this.mixtape = mixtape;
        this.playDrawable = playDrawable;
        this.pauseDrawable = pauseDrawable;
        this.openPlayer = openPlayer;
        button = new ImageButton(context);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setImageResource(playDrawable);
        button.setOnClickListener(v -> onClick());
        layout.removeAllViews();
        layout.addView(button, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        BaseApplication.getEventBus().register(this);
        onPlaying(new PlayingEvent(PlayerManager.getInstance().getPlaybackState()));
    }

    private boolean isPlaying(int state) {
        if (state != PlaybackStateCompat.STATE_PLAYING && state != PlaybackStateCompat.STATE_BUFFERING) {
            return false;
        }
        if (mixtape == null) {
            return true;
        }
        Media media = PlayerManager.getInstance().getCurrentMedia();
        return media instanceof Mixtape && ((Mixtape) media).getUrl().equals(mixtape.getUrl());
    }

    private void showState(int state) {
        button.setImageResource(isPlaying(state) ? pauseDrawable : playDrawable);
    }

    private void onClick() {
        if (mixtape == null) {
            if (controller == null) {
                return;
            }
            PlaybackStateCompat state = controller.getPlaybackState();
            // Casting (mixtapes stay local): after the device's state as PlayerManager keeps it.
            if (!(PlayerManager.getInstance().getCurrentMedia() instanceof Mixtape)
                    && CastController.getInstance().playPause(isPlaying(PlayerManager.getInstance().getPlaybackState()))) {
                return;
            }
            if (state != null && isPlaying(state.getState())) {
                controller.getTransportControls().pause();
            } else {
                controller.getTransportControls().play();
            }
        } else if (isPlaying(PlayerManager.getInstance().getPlaybackState())) {
            PlayerManager.getInstance().pause();
        } else {
            PlayerManager.getInstance().playMedia(mixtape, openPlayer, context);
        }
    }

    @Subscribe
    public void onPlaying(PlayingEvent event) {
        // The player session's button follows the bus (the Cast device's state) only while casting.
        if (mixtape != null || CastController.getInstance().isCasting()) {
            showState(event.getState());
        } else if (controller != null && controller.getPlaybackState() != null) {
            showState(controller.getPlaybackState().getState());
        }
    }

    public void release() {
        BaseApplication.getEventBus().unregister(this);
        if (controller != null) {
            controller.unregisterCallback(controllerCallback);
        }
    }
}
