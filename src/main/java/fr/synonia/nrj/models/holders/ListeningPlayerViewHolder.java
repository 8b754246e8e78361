/*
 * Plain holder for the listening screen's player controls that caches the share, like, dislike,
 * cast and seek views and wires the play/pause area to the shared player. The controller is built
 * from the view's context, playPauseControlLayout and PlayerManager.getInstance().getPlayer(), so
 * the PlayerManager singleton must be reachable when a holder is created.
 */
package fr.synonia.nrj.models.holders;

import android.support.v7.app.MediaRouteButton;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import fr.synonia.nrj.R;
import fr.synonia.nrj.player.PlayerManager;
import fr.synonia.nrj.ui.alarms.PlayPauseButtonController;

public class ListeningPlayerViewHolder {

    public ImageButton shareImageButton;
    public Button likeImageButton;
    public FrameLayout playPauseControlLayout;
    public Button dislikeImageButton;

    public MediaRouteButton chromecastMediaRouteButton;

    public View seekToolbarLayout;
    public SeekBar seekBar;
    public TextView remainingTimeTextView;
    public TextView elapsedTimeTextView;

    /**
     * Held so the controller stays referenced for as long as the holder is; nothing in this class
     * reads it again.
     */
    private PlayPauseButtonController playPauseButtonController;

    public ListeningPlayerViewHolder(View view) {
        shareImageButton = (ImageButton) view.findViewById(R.id.share);
        likeImageButton = (Button) view.findViewById(R.id.like);
        playPauseControlLayout = (FrameLayout) view.findViewById(R.id.play_pause_control_layout);
        dislikeImageButton = (Button) view.findViewById(R.id.dislike);
        chromecastMediaRouteButton = (MediaRouteButton) view.findViewById(R.id.chromecast_media_route_button);
        seekToolbarLayout = view.findViewById(R.id.seek_toolbar_layout);
        seekBar = (SeekBar) view.findViewById(R.id.seek_bar);
        remainingTimeTextView = (TextView) view.findViewById(R.id.remaining_time_text_view);
        elapsedTimeTextView = (TextView) view.findViewById(R.id.elapsed_time_text_view);

        // The field is null in every new holder, so each construction creates exactly one
        // controller. It is bound to the layout found above, so playPauseControlLayout must be
        // looked up before this step.
        if (playPauseButtonController == null) {
            playPauseButtonController = new PlayPauseButtonController(view.getContext(), playPauseControlLayout, PlayerManager.getInstance().getPlayer());
        }
    }
}
