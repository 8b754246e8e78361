/*
 * Builds a suggestions screen as a RecyclerView. Positions 0 and 2 are title rows, position 1 is a
 * new-radios block driven by a NewRadiosController, and every position from 3 on is a row of mood
 * radios. The radios of the current Mood are laid out in rows of `columns` cells, so getItemCount
 * and the row binding both depend on that width. Each cell shows the radio logo, a playing marker
 * and equalizer for the player's current radio, a favourite icon, and the cover of the radio's
 * current metadata. Clicks and long clicks on cells go to an optional RadioClickListener.
 */
package fr.synonia.nrj.adapters;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.R;
import fr.synonia.nrj.models.Media;
import fr.synonia.nrj.models.Mood;
import fr.synonia.nrj.models.Playlist;
import fr.synonia.nrj.models.WebRadios;
import fr.synonia.nrj.models.holders.SuggestionHeaderViewHolder;
import fr.synonia.nrj.models.holders.SuggestionMoodsViewHolder;
import fr.synonia.nrj.models.holders.SuggestionNewRadiosViewHolder;
import fr.synonia.nrj.player.PlayerManager;
import fr.synonia.nrj.services.player.MetadatasService;
import fr.synonia.nrj.ui.alarms.NewRadiosController;
import fr.synonia.nrj.util.DrawableUtils;
import fr.synonia.nrj.util.FavoritesManager;
import fr.synonia.nrj.util.PicassoProvider;

import java.util.ArrayList;

public class SuggestionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Activity activity;
    /**
     * Cells per mood row: 3 on phones or when no activity is given, 5 on ten-inch tablets and 7 on
     * other tablets. The value is fixed once the constructor ends.
     */
    private int columns = 3;

    private RadioClickListener listener;
    private Mood mood;
    private String firstTitle;
    private String secondTitle;
    private ArrayList<Integer> newRadioIds;
    private Fragment fragment;

    public SuggestionsAdapter(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
        if (activity != null) {
            if (activity.getResources().getBoolean(R.bool.is_tablet)) {
                if (activity.getResources().getBoolean(R.bool.is_tenInchTablet)) {
                    columns = 5;
                }
                else {
                    columns = 7;
                }
            }
        }
    }

    public void setListener(RadioClickListener listener) {
        this.listener = listener;
    }

    /**
     * Does not notify, so the new mood shows only after the caller refreshes the adapter.
     */
    public void setMood(Mood mood){
        this.mood = mood;
    }

    public void setFirstTitle(String title){
        this.firstTitle = title;
        // Position 0 is the first title row, so only that row is rebound.
        notifyItemChanged(0);
    }

    /**
     * Also does not notify, so the ids reach a controller only when position 1 is bound again.
     */
    public void setNewRadioIds(ArrayList<Integer> radioIds){
        this.newRadioIds = radioIds;
    }

    boolean dispatchRadioLongClick(WebRadios radio, View v) {
        listener.onRadioLongClick(v, radio);
        return true;
    }

    void dispatchRadioClick(WebRadios radio, View v) {
        listener.onRadioClick(v, radio);
    }

    public void setSecondTitle(String title){
        this.secondTitle = title;
        notifyItemChanged(2);
    }

    @Override
    public int getItemCount() {
        int count = 0;

        // The number of mood rows is the radio count divided by columns, rounded up: 8 radios in 3
        // columns give ceil(2.67) = 3 rows and a total count of 6. With no mood or no radios, only
        // the three fixed rows remain.
        if (mood != null && mood.getWebRadioses() != null && mood.getWebRadioses().size() > 0) {
            float nb = (float) mood.getWebRadioses().size() / columns;
            count = Math.max(1, (int) Math.ceil(nb));
        }
        return 3 + count;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 and 2 share the title type, and onBindViewHolder tells them apart by
        // position.
        if (position == 0 || position == 2){
            return 0; // title
        }
        else if (position == 1){
            return 1; // newradios
        }
        else {
            return 2; // moods
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof SuggestionHeaderViewHolder){
            TextView number = ((SuggestionHeaderViewHolder) holder).suggestionsHeaderTitleTextView;
            // When the holder has no title view, the row is left as inflated.
            if (number == null) {
                return;
            }

            if (position == 0){
                number.setText(firstTitle);
            }
            else if (position == 2){
                number.setText(secondTitle);
            }
        }
        else if (holder instanceof SuggestionNewRadiosViewHolder){
            // A new controller is built for each bind of the new-radios row and kept on the
            // holder; onViewRecycled releases it.
            NewRadiosController controller = new NewRadiosController(fragment, holder.itemView);
            controller.setRadioIds(newRadioIds);
            ((SuggestionNewRadiosViewHolder) holder).setController(controller);
        }
        else if (holder instanceof SuggestionMoodsViewHolder){
            LinearLayout row = ( (SuggestionMoodsViewHolder) holder).moodRowContainer;
            // A recycled row still holds the cells of its previous mood row, so they are removed
            // before new ones are added.
            row.removeAllViews();
            for (int i = 0; i < columns; i++) {
                if (mood == null || mood.getWebRadioses() == null){
                    return; // nothing to do
                }

                // The row at position 4 with 3 columns covers radio indices 3, 4 and 5. On the
                // last, partial row the loop ends early.
                int index = ((position - 3) * columns) + i;
                if (mood != null && mood.getWebRadioses().size() <= index) {
                    return;
                }

                // Entries for which getRadioById returns null get no cell, so that row shows fewer
                // cells.
                WebRadios w = BaseApplication.getRadioById(mood.getWebRadioses().get(index));
                if (w != null) {
                    RelativeLayout cellView = (RelativeLayout) LayoutInflater.from(row.getContext()).inflate(R.layout.content_suggestion_cell, row, false);
                    ImageView coverIView = ((ImageView) cellView.findViewById(R.id.suggestion_cell_img));
                    ImageView logoIView = ((ImageView) cellView.findViewById(R.id.suggestion_cell_radio_logo));

                    ImageView favoritesIcon = (ImageView) cellView.findViewById(R.id.suggestion_cell_favorites);
                    final ImageView equalizerIView = (ImageView) cellView.findViewById(R.id.suggestion_cell_eq);
                    View playingView = cellView.findViewById(R.id.suggestion_cell_playing);

                    // Each cell gets its own equalizer drawable, since cells are inflated fresh on
                    // every bind.
                    final AnimationDrawable equalizerAnimationDrawable = DrawableUtils.createRandomAnimation();
                    equalizerIView.setImageDrawable(equalizerAnimationDrawable);

                    //EQ can be displayed !!
                    Media media = PlayerManager.getInstance().getCurrentMedia();

                    boolean same = false;

                    // The playing marker only needs the same radio id. The equalizer below also
                    // needs STATE_PLAYING, so a paused current radio shows the marker without the
                    // animation.
                    if (media != null && media instanceof WebRadios
                            && ((WebRadios) media).getRadioId() == w.getRadioId()) {
                        same = true;
                    }

                    if (same) {
                        playingView.setVisibility(View.VISIBLE);
                    }
                    else {
                        playingView.setVisibility(View.GONE);
                    }

                    if (media != null && media instanceof WebRadios
                            && ((WebRadios) media).getRadioId() == w.getRadioId()
                            && PlayerManager.getInstance().getPlaybackState() == PlaybackStateCompat.STATE_PLAYING) {
                        // When the radio's color is -1, the theme color is used for the tint
                        // instead.
                        if (((WebRadios) media).getColor() != -1) {
                            equalizerAnimationDrawable.setColorFilter(((WebRadios) media).getColor(), PorterDuff.Mode.SRC_ATOP);
                        }
                        else {
                            equalizerAnimationDrawable.setColorFilter(BaseApplication.getThemeColor(), PorterDuff.Mode.SRC_ATOP);
                        }

                        equalizerAnimationDrawable.start();
                        equalizerIView.setVisibility(View.VISIBLE);
                    }
                    else {
                        equalizerAnimationDrawable.stop();
                        equalizerIView.setVisibility(View.INVISIBLE);
                    }

                    if (FavoritesManager.getInstance(BaseApplication.getAppContext()).isFavorite(w)) {
                        favoritesIcon.setVisibility(View.VISIBLE);
                    }
                    else {
                        favoritesIcon.setVisibility(View.GONE);
                    }

                    PicassoProvider.getPicasso(BaseApplication.getAppContext())
                            .load(BaseApplication.getLogoUrl(w.getLogo()))
                            .into(logoIView);

                    // The cover is loaded only when the radio has a playlist whose current
                    // metadata has a non-empty cover image. Otherwise the freshly inflated cell
                    // keeps its layout's image.
                    final Playlist playlist = MetadatasService.getPlaylist(w.getRadioId());
                    // Cover image of the current metadata
                    if (playlist != null && playlist.getCurrentMetadata() != null && playlist.getCurrentMetadata().getCoverImage().length() > 0) {
                        String coverUrl = BaseApplication.getCoverUrl(playlist.getCurrentMetadata().getCoverImage());
                        PicassoProvider.getPicasso(BaseApplication.getAppContext())
                                .load(coverUrl)
                                .resizeDimen(R.dimen.suggestion_cover_size, R.dimen.suggestion_cover_size)
                                .into(coverIView);
                    }
                    row.addView(cellView);

                    // Listeners are attached only when one is set at bind time, and each lambda
                    // keeps the cell's own radio.
                    if (listener != null) {
                        cellView.setOnClickListener(v -> dispatchRadioClick(w, v));
                        cellView.setOnLongClickListener(v -> dispatchRadioLongClick(w, v));
                    }
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        switch (viewType){
            case 0: // titles
                return new SuggestionHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.card_suggestion_header, parent, false));
            case 1 : // newradios
                return new SuggestionNewRadiosViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.card_new_radios, parent, false));
            case 2 : // moods
                return new SuggestionMoodsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.card_suggestion_moods, parent, false));
            // Not reached, since getItemViewType only returns 0, 1 or 2.
            default:
                return null;
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder){
        super.onViewRecycled(holder);
        // Releasing the controller here pairs with its creation in onBindViewHolder, so each
        // recycled new-radios row drops the controller it was bound with.
        if (holder instanceof SuggestionNewRadiosViewHolder) {
            ((SuggestionNewRadiosViewHolder) holder).getController().release();
            ((SuggestionNewRadiosViewHolder) holder).setController(null);
        }
    }

    /**
     * The View passed to these methods is the tapped cell.
     */
    public interface RadioClickListener {
        public void onRadioClick(View v, WebRadios radio);
        public void onRadioLongClick(View v, WebRadios radio);
    }
}
