/*
 * Plain holder that caches a frequency row's name, frequency and group-label text views. They are
 * looked up once from the given view, so list code reuses them instead of searching the view tree
 * again.
 */
package fr.synonia.nrj.models.holders;

import android.view.View;
import android.widget.TextView;

import fr.synonia.nrj.R;

public class FrequenciesViewHolder {

    public TextView frequencyNameTextView;
    public TextView frequencyTextView;

    public TextView groupLabelTextView;

    public FrequenciesViewHolder(View view) {
        frequencyNameTextView = (TextView) view.findViewById(R.id.tv_frequency_name);
        frequencyTextView = (TextView) view.findViewById(R.id.tv_frequency);
        groupLabelTextView = (TextView) view.findViewById(R.id.group_label_text_view);
    }

}
