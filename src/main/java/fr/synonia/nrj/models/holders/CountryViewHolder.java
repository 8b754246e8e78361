/*
 * RecyclerView row holder for a country entry that caches the row's root view, the country name
 * and a group label.
 */
package fr.synonia.nrj.models.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import fr.synonia.nrj.R;

public class CountryViewHolder extends RecyclerView.ViewHolder {

    public View itemViewRoot;
    public TextView countryNameTextView;
    public TextView groupLabelTextView;

    public CountryViewHolder(View itemView) {
        super(itemView);

        // Each lookup returns null if the inflated layout lacks that id, and the casts throw if an
        // id belongs to a different widget type.
        itemViewRoot = itemView.findViewById(R.id.root);
        countryNameTextView = (TextView) itemView.findViewById(R.id.country_name_text_view);
        groupLabelTextView = (TextView) itemView.findViewById(R.id.group_label_text_view);
    }
}
