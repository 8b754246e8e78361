/*
 * Keeps the views of one saved mixtape row in a RecyclerView, including its date. The constructor
 * looks each view up once, tints the play/pause container and sets a separate random equalizer
 * animation on the holder. A play/pause controller can be attached later through the getter and
 * setter.
 */
package fr.synonia.nrj.models.holders;

import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import fr.synonia.nrj.R;
import fr.synonia.nrj.ui.alarms.PlayPauseButtonController;
import fr.synonia.nrj.util.DrawableUtils;

public class MixtapeSavedViewHolder extends RecyclerView.ViewHolder {

    public ImageView mixtapeSavedImageView;
    public TextView mixtapeSavedTitle;
    public TextView mixtapeSavedDate;
    public TextView mixtapeSavedDuration;
    public TextView mixtapeSavedRadioTitle;
    public FrameLayout mixtapeSavedPlayPauseControlLayout;
    public ImageView mixtapeSavedEqualizer;
    /**
     * This is the same drawable that the constructor sets on mixtapeSavedEqualizer, so starting or
     * stopping it changes what that image shows.
     */
    public AnimationDrawable mixtapeSavedEqualizerAnimationDrawable;
    /**
     * This field is null until a controller is set, and the holder never creates one itself.
     */
    private PlayPauseButtonController playPauseButtonController;

    public MixtapeSavedViewHolder(View itemView) {
        super(itemView);
        mixtapeSavedTitle = (TextView) itemView.findViewById(R.id.mixtapeSavedTitle);
        mixtapeSavedImageView = (ImageView) itemView.findViewById(R.id.mixtapeSavedImageView);
        mixtapeSavedDate = (TextView) itemView.findViewById(R.id.mixtapeSavedDate);
        mixtapeSavedDuration = (TextView) itemView.findViewById(R.id.mixtapeSavedDuration);
        mixtapeSavedRadioTitle = (TextView) itemView.findViewById(R.id.mixtapeSavedRadioTitle);
        mixtapeSavedPlayPauseControlLayout = (FrameLayout) itemView.findViewById(R.id.mixtapeSavedPlayPauseControlLayout);
        // The semi-transparent black is drawn over the background only where the background is
        // opaque. A layout whose container has no background would make getBackground() return
        // null here.
        mixtapeSavedPlayPauseControlLayout.getBackground().setColorFilter(itemView.getContext().getResources().getColor(R.color.black_30), PorterDuff.Mode.SRC_ATOP);
        mixtapeSavedEqualizer = (ImageView) itemView.findViewById(R.id.mixtapeSavedEqualizer);
        // The field is always null in a new holder, so this branch runs on every construction and
        // gives each row its own animation.
        if (mixtapeSavedEqualizerAnimationDrawable == null) {
            mixtapeSavedEqualizerAnimationDrawable = DrawableUtils.createRandomAnimation();
            mixtapeSavedEqualizer.setImageDrawable(mixtapeSavedEqualizerAnimationDrawable);
        }
    }

    public PlayPauseButtonController getPlayPauseButtonController() {
        return playPauseButtonController;
    }

    public void setPlayPauseButtonController(PlayPauseButtonController playPauseButtonController) {
        this.playPauseButtonController = playPauseButtonController;
    }
}
