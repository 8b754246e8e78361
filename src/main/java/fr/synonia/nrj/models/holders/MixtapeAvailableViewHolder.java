/*
 * Keeps the views of one downloadable mixtape row in a RecyclerView, so they are looked up once
 * and not on every bind. The constructor finds each child view, darkens the play/pause container
 * background and gives the equalizer image its own animation drawable. Callers then use the public
 * fields directly. A play/pause controller can be attached to the holder with the getter and
 * setter, and it stays attached until it is replaced.
 */
package fr.synonia.nrj.models.holders;

import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import fr.synonia.nrj.R;
import fr.synonia.nrj.ui.alarms.PlayPauseButtonController;
import fr.synonia.nrj.util.DrawableUtils;

public class MixtapeAvailableViewHolder extends RecyclerView.ViewHolder {

    public ImageView mixtapeAvailableImageView;
    public TextView mixtapeAvailableTitle;
    public TextView mixtapeAvailableDuration;
    public TextView mixtapeAvailableRadioTitle;
    public Button mixtapeAvailableDownloadButton;
    public ImageButton mixtapeAvailableStopButton;
    public ProgressBar mixtapeAvailableProgressBar;
    public TextView mixtapeAvailableProgressText;
    public FrameLayout mixtapeAvailablePlayPauseControlLayout;
    public ImageView mixtapeAvailableEqualizer;
    /**
     * Keeps a reference to the drawable set on the equalizer image, so callers can start or stop
     * that animation without reading it back from the ImageView.
     */
    public AnimationDrawable mixtapeEqualizerAnimationDrawable;
    /**
     * The constructor does not set this field, so it stays null until setPlayPauseButtonController
     * is called.
     */
    private PlayPauseButtonController playPauseButtonController;

    public MixtapeAvailableViewHolder(View itemView) {
        super(itemView);
        mixtapeAvailableTitle = (TextView) itemView.findViewById(R.id.mixtapeAvailableTitle);
        mixtapeAvailableImageView = (ImageView) itemView.findViewById(R.id.mixtapeAvailableImageView);
        mixtapeAvailableDuration = (TextView) itemView.findViewById(R.id.mixtapeAvailableDuration);
        mixtapeAvailableRadioTitle = (TextView) itemView.findViewById(R.id.mixtapeAvailableRadioTitle);
        mixtapeAvailableDownloadButton = (Button) itemView.findViewById(R.id.mixtapeAvailableDownloadButton);
        mixtapeAvailableStopButton = (ImageButton) itemView.findViewById(R.id.mixtapeAvailableStopButtonDownload);
        mixtapeAvailableProgressBar = (ProgressBar) itemView.findViewById(R.id.mixtapeAvailableProgress);
        mixtapeAvailableProgressText = (TextView) itemView.findViewById(R.id.mixtapeAvailableProgressText);
        mixtapeAvailablePlayPauseControlLayout = (FrameLayout) itemView.findViewById(R.id.mixtapeAvailablePlayPauseControlLayout);
        // SRC_ATOP paints the black_30 colour only over the opaque pixels of the background, which
        // darkens it and keeps its shape. The layout must give this FrameLayout a background,
        // because getBackground() is used without a null check.
        mixtapeAvailablePlayPauseControlLayout.getBackground().setColorFilter(itemView.getContext().getResources().getColor(R.color.black_30), PorterDuff.Mode.SRC_ATOP);
        mixtapeAvailableEqualizer = (ImageView) itemView.findViewById(R.id.mixtapeAvailableEqualizer);
        // An instance field with no initializer is still null inside the constructor, so every
        // holder creates its own random animation and none is shared between rows.
        if (mixtapeEqualizerAnimationDrawable == null) {
            mixtapeEqualizerAnimationDrawable = DrawableUtils.createRandomAnimation();
            mixtapeAvailableEqualizer.setImageDrawable(mixtapeEqualizerAnimationDrawable);
        }
    }

    public PlayPauseButtonController getPlayPauseButtonController() {
        return playPauseButtonController;
    }

    public void setPlayPauseButtonController(PlayPauseButtonController playPauseButtonController) {
        this.playPauseButtonController = playPauseButtonController;
    }
}
