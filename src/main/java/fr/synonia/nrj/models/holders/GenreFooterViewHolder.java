/*
 * RecyclerView holder for the genre wall footer. ButterKnife fills the annotated fields from the
 * item view, and then the all-radios button gets an accent tint on one Android release.
 */
package fr.synonia.nrj.models.holders;

import android.content.res.ColorStateList;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import fr.synonia.nrj.R;

public class GenreFooterViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.wall_genre_all_radios)
    public AppCompatButton wallGenreAllRadiosButton;

    @BindView(R.id.genre_mixtape_layout)
    public View genreMixtapeLayout;

    @BindView(R.id.genre_mixtape_title)
    public TextView genreMixtapeTitle;

    @BindView(R.id.genre_mixtape_button)
    public ImageView genreMixtapeButton;

    public GenreFooterViewHolder(View itemView) {
        super(itemView);

        // Binding must run before any field is read. A required view missing from the layout makes
        // the binding throw here.
        ButterKnife.bind(this, itemView);

        // Only API level 21 exactly matches; every other version keeps the button's default tint.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
            int mainColor = ContextCompat.getColor(itemView.getContext(), R.color.nrj_theme_accent);
            // A single empty state set matches every state, so the accent color applies whether
            // the button is pressed, focused or disabled.
            ColorStateList colorStateList = new ColorStateList(new int[][]{new int[]{}}, new int[]{mainColor});
            wallGenreAllRadiosButton.setSupportBackgroundTintList(colorStateList);
        }
    }

}
