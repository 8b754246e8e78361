/*
 * Renders saved mixtapes as rows with play/pause controls, the mixtape's date and its radio name.
 * For the mixtape currently loaded in PlayerManager and not stopped or paused, an animated
 * equalizer replaces the controls. Lists passed to addAll are added in reverse order. Taps and
 * long presses go to a SavedItemListener, whose handlers are installed only on rows bound after
 * setListener. A controller is created on each bind and released when the row is detached.
 */
package fr.synonia.nrj.adapters;

import android.content.Context;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.R;
import fr.synonia.nrj.models.Media;
import fr.synonia.nrj.models.Mixtape;
import fr.synonia.nrj.models.WebRadios;
import fr.synonia.nrj.models.holders.MixtapeSavedViewHolder;
import fr.synonia.nrj.player.PlayerManager;
import fr.synonia.nrj.ui.alarms.PlayPauseButtonController;
import fr.synonia.nrj.util.DateFormats;
import fr.synonia.nrj.util.PicassoProvider;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class MixtapeSavedAdapter extends ItemListAdapter<Mixtape, RecyclerView.ViewHolder> {

    private final Context context;
    private SavedItemListener listener;

    public MixtapeSavedAdapter(Context context) {
        this.context = context;
    }

    public Mixtape getMixtape(int index) {
        return items.get(index);
    }

    public void setListener(SavedItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void addAll(Collection collection) {
        if (collection instanceof List)
            Collections.reverse((List) collection);
        super.addAll(collection);
        if (collection instanceof List)
            Collections.reverse((List) collection);
    }

    void onItemClick(RecyclerView.ViewHolder holder, int position, View v) {
        listener.onItemClicked(holder.itemView, position);
    }

    /**
     * Returning true tells Android the long press was consumed, so no click is also delivered for
     * it.
     */
    boolean onItemLongClick(RecyclerView.ViewHolder holder, int position, View v) {
        listener.onItemLongClicked(holder.itemView, position);
        return true;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (listener != null) {
            // The handlers capture the position as of this bind, so a row reports the position it
            // had when it was last bound.
            holder.itemView.setOnClickListener(view -> onItemClick(holder, position, view));
            holder.itemView.setOnLongClickListener(view -> onItemLongClick(holder, position, view));
        }
        MixtapeSavedViewHolder savedViewHolder = ((MixtapeSavedViewHolder) holder);
        Mixtape mixtape = getMixtape(position);
        // set the media player controller
        PlayPauseButtonController playPauseButtonController = new PlayPauseButtonController(context, savedViewHolder.mixtapeSavedPlayPauseControlLayout, mixtape, R.drawable.ic_mixtape_play, R.drawable.ic_mixtape_pause, true);
        savedViewHolder.setPlayPauseButtonController(playPauseButtonController);
        // setData
        savedViewHolder.mixtapeSavedTitle.setText(mixtape.getTitle());
        // As in the available list, the duration is divided by 60 and rounded, so 90 gives 1.5,
        // which rounds to 2.0f.
        savedViewHolder.mixtapeSavedDuration.setText(context.getString(R.string.mixtape_item_size, (float) Math.round(mixtape.getDuration() / 60.0)));
        // set image
        if (mixtape.getPicture() != null && mixtape.getPicture().length() > 0) {
            // Here the picture URL is loaded as it stands, with no encoding of spaces.
            PicassoProvider.getPicasso(context).load(mixtape.getPicture()).into(savedViewHolder.mixtapeSavedImageView);
        }
        // set the date
        if (mixtape.getDate() != null) {
            savedViewHolder.mixtapeSavedDate.setText(DateFormats.DISPLAY_DATE.format(mixtape.getDate()));
        }
        // set the radio name
        final WebRadios webRadios = BaseApplication.getRadioById(mixtape.getRadioId());
        if (webRadios != null && webRadios.getName() != null) {
            savedViewHolder.mixtapeSavedRadioTitle.setText(webRadios.getName());
        }

        // hide the equalizer
        savedViewHolder.mixtapeSavedPlayPauseControlLayout.setVisibility(View.VISIBLE);
        // The controls are made visible and the equalizer stopped first, because a recycled holder
        // may still show the equalizer from the row that was playing.
        savedViewHolder.mixtapeSavedEqualizer.setVisibility(View.GONE);
        savedViewHolder.mixtapeSavedEqualizerAnimationDrawable.stop();

        // update equalizer visibility
        Media media = PlayerManager.getInstance().getCurrentMedia();

        // The equalizer replaces the controls only for the mixtape that is currently loaded, and
        // only while the player state is neither STATE_STOPPED nor STATE_PAUSED.
        if (media != null && media instanceof Mixtape && ((Mixtape) media).getUrl().equals(mixtape.getUrl())) {
            // show the equalizer instead of the controls for the current mixtape
            if ((PlayerManager.getInstance().getPlaybackState() != PlaybackStateCompat.STATE_STOPPED) && (PlayerManager.getInstance().getPlaybackState() != PlaybackStateCompat.STATE_PAUSED)) {
                // Any state other than stopped or paused (such as playing or buffering) on the
                // matching URL shows the equalizer instead of the controls.
                savedViewHolder.mixtapeSavedEqualizer.setVisibility(View.VISIBLE);
                savedViewHolder.mixtapeSavedEqualizerAnimationDrawable.start();
                savedViewHolder.mixtapeSavedPlayPauseControlLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Every row uses the same layout whatever viewType is.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_saved_mixtape, parent, false);
        return new MixtapeSavedViewHolder(view);
    }

    @Override
    public Mixtape getItem(int i) {
        return getMixtape(i);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int id) {
        // The id is the position itself, so ids follow positions rather than mixtapes.
        return id;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        MixtapeSavedViewHolder mixtapeViewHolder = ((MixtapeSavedViewHolder) holder);
        // Releases the controller attached by this holder's most recent bind.
        mixtapeViewHolder.getPlayPauseButtonController().release();
    }

    /**
     * Both callbacks receive the row view and the position captured at the row's last bind.
     */
    public interface SavedItemListener {
        /**
         * Callback for whenever the user taps on the item position
         *
         * @param view     the corresponding view
         * @param position the position of the item triggering the action
         */
        void onItemClicked(View view, int position);

        /**
         * Callback for whenever the user performs a long click on the item
         *
         * @param view     the corresponding view
         * @param position the position of the item triggering the action
         */
        void onItemLongClicked(View view, int position);
    }
}
