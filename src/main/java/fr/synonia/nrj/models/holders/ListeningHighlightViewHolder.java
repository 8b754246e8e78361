/*
 * Plain holder, not a RecyclerView.ViewHolder, that caches the views of the highlighted listening
 * item. These fall into track text, action buttons, images, and a seek toolbar with its times and
 * bar. All lookups happen once, in the constructor.
 */
package fr.synonia.nrj.models.holders;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import fr.synonia.nrj.R;

public class ListeningHighlightViewHolder {

    public TextView titleTextView;
    public TextView artistTextView;

    public ImageButton menuButton;
    public ImageButton favoriteButton;
    public ImageView radioImageView;
    public ImageView nextImageView;

    public View seekToolbarLayout;
    public TextView remainingTimeTextView;
    public TextView elapsedTimeTextView;
    public SeekBar seekBar;

    /**
     * A missing id leaves its field null, while an id that belongs to another widget class throws
     * ClassCastException here.
     */
    public ListeningHighlightViewHolder(View view) {
        titleTextView = (TextView) view.findViewById(R.id.title);
        artistTextView = (TextView) view.findViewById(R.id.artist);
        menuButton = (ImageButton) view.findViewById(R.id.menu);
        favoriteButton = (ImageButton) view.findViewById(R.id.favorite_button);
        radioImageView = (ImageView) view.findViewById(R.id.highlight_avatar);
        nextImageView = (ImageView) view.findViewById(R.id.next);
        // The seek toolbar is held as a plain View, so callers can show or hide it as a whole,
        // separately from its bar and labels.
        seekToolbarLayout = view.findViewById(R.id.seek_toolbar_layout);
        remainingTimeTextView = (TextView) view.findViewById(R.id.remaining_time_text_view);
        elapsedTimeTextView = (TextView) view.findViewById(R.id.elapsed_time_text_view);
        seekBar = (SeekBar) view.findViewById(R.id.seek_bar);
    }
}
