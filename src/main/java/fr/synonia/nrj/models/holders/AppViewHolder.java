/*
 * RecyclerView row holder for an app entry. It looks up the icon and the open-or-download label
 * once at construction, so binding code reuses them without repeated findViewById calls.
 */
package fr.synonia.nrj.models.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import fr.synonia.nrj.R;

public class AppViewHolder extends RecyclerView.ViewHolder{

    public ImageView appIconImageView;
    public TextView openOrDownloadTextView;

    public AppViewHolder(View itemView) {
        super(itemView);

        openOrDownloadTextView = (TextView) itemView.findViewById(R.id.download);
        appIconImageView = (ImageView) itemView.findViewById(R.id.imageView);
    }

}
