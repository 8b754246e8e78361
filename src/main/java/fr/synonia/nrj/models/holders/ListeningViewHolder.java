/*
 * Plain holder that caches a listening row's root layout, track text views, radio image and
 * overlay view, all found once from the given view.
 */
package fr.synonia.nrj.models.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.synonia.nrj.R;

public class ListeningViewHolder {

    public LinearLayout listeningRootView;
    public TextView titleTextView;
    public TextView artistTextView;

    public TextView nextTextView;

    public ImageView radioImageView;
    public View overlay;

    public ListeningViewHolder(View view) {
        // The root id must point to a LinearLayout in the inflated layout, or this cast throws at
        // construction.
        listeningRootView = (LinearLayout) view.findViewById(R.id.listening_root_view);
        titleTextView = (TextView) view.findViewById(R.id.title);
        artistTextView = (TextView) view.findViewById(R.id.artist);
        nextTextView = (TextView) view.findViewById(R.id.next_text_view);
        radioImageView = (ImageView) view.findViewById(R.id.listening_avatar);
        overlay = view.findViewById(R.id.overlay);

    }

}
