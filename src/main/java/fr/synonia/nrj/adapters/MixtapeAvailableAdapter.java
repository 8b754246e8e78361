/*
 * Renders the list of downloadable mixtapes and switches each row between three looks. Mixtapes
 * that FavoritesManager reports as saved get play/pause controls. A row with an entry in
 * progressMap gets a progress bar and a stop button, and any other row gets a download button.
 * Taps go to an ItemActionListener, whose handlers are installed only on rows bound after
 * setListener. Progress reports arrive by URL through updateProgress, are stored per list index,
 * and trigger a rebind that redraws the row. Play/pause controllers are created on each bind and
 * released on rebind or detach.
 */
package fr.synonia.nrj.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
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
import fr.synonia.nrj.models.holders.MixtapeAvailableViewHolder;
import fr.synonia.nrj.player.PlayerManager;
import fr.synonia.nrj.ui.alarms.PlayPauseButtonController;
import fr.synonia.nrj.util.FavoritesManager;
import fr.synonia.nrj.util.PicassoProvider;

import java.util.HashMap;

/**
 * Positions passed to every callback are indexes into the inherited items list, read through
 * getMixtape.
 */
public class MixtapeAvailableAdapter extends ItemListAdapter<Mixtape, RecyclerView.ViewHolder> {

    private final Context context;
    private ItemActionListener listener;
    /**
     * Maps a row index to its latest download progress. An entry exists only while updateProgress
     * reports downloaded different from total, and it makes an unsaved row show the progress bar
     * instead of the download button.
     */
    private HashMap<Integer, DownloadProgress> progressMap = new HashMap<>();

    public MixtapeAvailableAdapter(Context context) {
        this.context = context;
    }

    /**
     * Scans items in order and compares URLs with equals. Returns -1 when no item has that URL,
     * which updateProgress uses to ignore reports for mixtapes not in this list.
     */
    private int indexOfUrl(String url) {
        for (Mixtape mixtape : items) {
            if (mixtape.getUrl().equals(url)) {
                return items.indexOf(mixtape);
            }
        }
        return -1;
    }

    public Mixtape getMixtape(int index) {
        return items.get(index);
    }

    /**
     * Forwards a tap on the stop button to the listener
     *
     * @param position the position of the item that should stop the download
     */
    void onStopClick(RecyclerView.ViewHolder holder, int position, View v) {
        // This is reached only through the handler that onBindViewHolder installs while listener
        // is non-null.
        listener.onStopClicked(holder.itemView, position);
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Forwards the tap only when the mixtape is already saved; taps on rows that still need
     * downloading do nothing.
     */
    void onItemClick(Mixtape mixtape, RecyclerView.ViewHolder holder, int position, View v) {
        if (FavoritesManager.getInstance(context).isSaved(mixtape)) {
            listener.onItemClicked(holder.itemView, position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Mixtape mixtape = getMixtape(position);
        MixtapeAvailableViewHolder mixtapeViewHolder = ((MixtapeAvailableViewHolder) holder);
        // set listener
        if (listener != null) {
            // The handlers capture the mixtape and position as of this bind, so a row reports the
            // position it had when it was last bound.
            holder.itemView.setOnClickListener(view -> onItemClick(mixtape, holder, position, view));
            mixtapeViewHolder.mixtapeAvailableDownloadButton.setOnClickListener(view -> onDownloadClick(mixtapeViewHolder, holder, position, view));
            mixtapeViewHolder.mixtapeAvailableStopButton.setOnClickListener(view -> onStopClick(holder, position, view));
        }
        // The stop icon is tinted with the app theme colour again on every bind.
        mixtapeViewHolder.mixtapeAvailableStopButton.getDrawable().setColorFilter(BaseApplication.getThemeColor(), PorterDuff.Mode.SRC_ATOP);
        // set the media player controller
        PlayPauseButtonController previousController = mixtapeViewHolder.getPlayPauseButtonController();
        // A recycled holder may still carry the controller from its previous bind, so it is
        // released before a new one is attached to the same layout.
        if (previousController != null) {
            previousController.release();
        }
        PlayPauseButtonController playPauseButtonController = new PlayPauseButtonController(context, mixtapeViewHolder.mixtapeAvailablePlayPauseControlLayout, mixtape, R.drawable.ic_mixtape_play, R.drawable.ic_mixtape_pause, true);
        mixtapeViewHolder.setPlayPauseButtonController(playPauseButtonController);
        // The controls start hidden, and only the saved branch below makes them visible again.
        mixtapeViewHolder.mixtapeAvailablePlayPauseControlLayout.setVisibility(View.GONE);
        // set mixtape infos
        mixtapeViewHolder.mixtapeAvailableTitle.setText(mixtape.getTitle());
        // The duration is divided by 60, rounded to a whole number and passed as a float. For
        // example, 3700 gives 61.67, which rounds to 62 and is formatted as 62.0f.
        mixtapeViewHolder.mixtapeAvailableDuration.setText(context.getString(R.string.mixtape_item_size,
                (float) Math.round(mixtape.getDuration() / 60.0)));
        // set image url
        if (mixtape.getPicture() != null && mixtape.getPicture().length() > 0) {
            // Spaces in the picture URL are encoded before loading, so "my cover.jpg" becomes
            // "my%20cover.jpg".
            PicassoProvider.getPicasso(context).load(mixtape.getPicture().replace(" ", "%20")).into(mixtapeViewHolder.mixtapeAvailableImageView);
        }
        // set radio title
        final WebRadios webRadios = BaseApplication.getRadioById(mixtape.getRadioId());
        if (webRadios != null && webRadios.getName() != null) {
            mixtapeViewHolder.mixtapeAvailableRadioTitle.setText(webRadios.getName());
        }

        // Each branch below sets the visibility of every row widget, because a recycled holder may
        // still show another row's download or playback state.
        if (FavoritesManager.getInstance(context).isSaved(mixtape)) {
            mixtapeViewHolder.mixtapeAvailableRadioTitle.setVisibility(View.VISIBLE);
            mixtapeViewHolder.mixtapeAvailableProgressBar.setVisibility(View.GONE);
            // Restores the large height and indeterminate mode that an earlier download-state bind
            // may have changed on this holder.
            mixtapeViewHolder.mixtapeAvailableProgressBar.getLayoutParams().height = (int) context.getResources().getDimension(R.dimen.music_action_large_height);
            mixtapeViewHolder.mixtapeAvailableProgressBar.setIndeterminate(true);
            mixtapeViewHolder.mixtapeAvailableStopButton.setVisibility(View.GONE);
            mixtapeViewHolder.mixtapeAvailableProgressText.setVisibility(View.GONE);
            mixtapeViewHolder.mixtapeAvailableDownloadButton.setVisibility(View.GONE);
            mixtapeViewHolder.mixtapeAvailablePlayPauseControlLayout.setVisibility(View.VISIBLE);

            // Stops any equalizer animation left from a previous bind; it restarts below only for
            // the mixtape that is playing.
            mixtapeViewHolder.mixtapeAvailableEqualizer.setVisibility(View.GONE);
            mixtapeViewHolder.mixtapeEqualizerAnimationDrawable.stop();

            Media media = PlayerManager.getInstance().getCurrentMedia();

            // The equalizer replaces the controls only for the mixtape that is currently loaded,
            // and only while the player state is neither STATE_STOPPED nor STATE_PAUSED.
            if (media != null && media instanceof Mixtape && ((Mixtape) media).getUrl().equals(mixtape.getUrl())) {
                // show the equalizer instead of the controls for the current mixtape
                if ((PlayerManager.getInstance().getPlaybackState() != PlaybackStateCompat.STATE_STOPPED) && (PlayerManager.getInstance().getPlaybackState() != PlaybackStateCompat.STATE_PAUSED)) {
                    // For example, the loaded mixtape in STATE_PLAYING or STATE_BUFFERING lands
                    // here, and the animated equalizer replaces the controls.
                    mixtapeViewHolder.mixtapeAvailableEqualizer.setVisibility(View.VISIBLE);
                    mixtapeViewHolder.mixtapeEqualizerAnimationDrawable.start();
                    mixtapeViewHolder.mixtapeAvailablePlayPauseControlLayout.setVisibility(View.GONE);
                }
            }
        } else {
            // hide the equalizer
            mixtapeViewHolder.mixtapeAvailableEqualizer.setVisibility(View.GONE);
            // An entry here means updateProgress reported an unfinished download for this index,
            // so the bar becomes determinate with a fixed maximum of 100.
            if (progressMap.containsKey(position)) {
                mixtapeViewHolder.mixtapeAvailableDownloadButton.setVisibility(View.GONE);
                mixtapeViewHolder.mixtapeAvailableRadioTitle.setVisibility(View.INVISIBLE);
                mixtapeViewHolder.mixtapeAvailableProgressBar.setVisibility(View.VISIBLE);
                mixtapeViewHolder.mixtapeAvailableProgressBar.getLayoutParams().height = (int) context.getResources().getDimension(R.dimen.music_action_height);
                mixtapeViewHolder.mixtapeAvailableProgressBar.setIndeterminate(false);
                DownloadProgress progress = this.progressMap.get(position);
                double total = progress.getTotal();
                // The percentage is a double, so 512 of 2048 gives 25.0. The bar receives the
                // truncated int, so 999 of 1000 shows 99 while the text is formatted from the
                // unrounded 99.9.
                double current = progress.getDownloaded() * 100.0 / total;
                mixtapeViewHolder.mixtapeAvailableProgressBar.setMax(100);
                mixtapeViewHolder.mixtapeAvailableProgressBar.setProgress((int) current);
                mixtapeViewHolder.mixtapeAvailableProgressText.setVisibility(View.VISIBLE);
                mixtapeViewHolder.mixtapeAvailableProgressText.setText(context.getString(R.string.progress_format, current));
                mixtapeViewHolder.mixtapeAvailableStopButton.setVisibility(View.VISIBLE);
            } else {
                // With no saved file and no tracked download, the row offers only the download
                // button, and the progress widgets go back to their idle size and mode.
                mixtapeViewHolder.mixtapeAvailableRadioTitle.setVisibility(View.INVISIBLE);
                mixtapeViewHolder.mixtapeAvailableProgressBar.setVisibility(View.GONE);
                mixtapeViewHolder.mixtapeAvailableProgressBar.getLayoutParams().height = (int) context.getResources().getDimension(R.dimen.music_action_large_height);
                mixtapeViewHolder.mixtapeAvailableProgressBar.setIndeterminate(true);
                mixtapeViewHolder.mixtapeAvailableStopButton.setVisibility(View.GONE);
                mixtapeViewHolder.mixtapeAvailableProgressText.setVisibility(View.GONE);
                mixtapeViewHolder.mixtapeAvailableDownloadButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Callback for whenever the user taps on the download button of the item
     *
     * @param position the position of the item that will trigger the download
     */
    void onDownloadClick(MixtapeAvailableViewHolder mixtapeViewHolder, RecyclerView.ViewHolder holder, int position, View v) {
        // The row switches to an indeterminate zero-percent look at once, before the listener is
        // told. No progressMap entry is added here, so the bar turns determinate only after
        // updateProgress reports and the row is rebound.
        mixtapeViewHolder.mixtapeAvailableDownloadButton.setVisibility(View.GONE);
        mixtapeViewHolder.mixtapeAvailableProgressBar.setVisibility(View.VISIBLE);
        mixtapeViewHolder.mixtapeAvailableRadioTitle.setVisibility(View.INVISIBLE);
        mixtapeViewHolder.mixtapeAvailableProgressBar.setIndeterminate(true);
        mixtapeViewHolder.mixtapeAvailableProgressText.setText(context.getString(R.string.progress_format, 0f));
        mixtapeViewHolder.mixtapeAvailableProgressBar.setMax(100);
        mixtapeViewHolder.mixtapeAvailableProgressBar.setProgress(0);
        mixtapeViewHolder.mixtapeAvailableStopButton.setVisibility(View.VISIBLE);
        // The listener is non-null here because this handler is installed only when it is set.
        listener.onDownloadClicked(holder.itemView, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Every row uses the same layout whatever viewType is, matching the constant from
        // getItemViewType.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_available_mixtape, parent, false);
        return new MixtapeAvailableViewHolder(view);
    }

    /**
     * Resolves the URL to a row and rebinds it. While downloaded differs from total, the stored
     * entry is replaced. Once they are equal (for example 2048 of 2048) the entry is removed, and
     * the rebind shows the saved controls or the download button depending on FavoritesManager.
     */
    public void updateProgress(String mixtapeUrl, int downloaded, int total) {
        int index = indexOfUrl(mixtapeUrl);
        if (index == -1) {
            return;
        }
        // clean up the progress map when the download is finished
        if (downloaded != total) {
            progressMap.put(index, DownloadProgress.of(downloaded, total));
        } else {
            progressMap.remove(index);
        }
        notifyItemChanged(index);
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
        // Every row shares one view type.
        return 1;
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        MixtapeAvailableViewHolder mixtapeViewHolder = ((MixtapeAvailableViewHolder) holder);
        // Releases and clears the controller when the row leaves the window. Clearing it lets the
        // next bind's release check skip this holder.
        if (mixtapeViewHolder.getPlayPauseButtonController() != null) {
            mixtapeViewHolder.getPlayPauseButtonController().release();
            mixtapeViewHolder.setPlayPauseButtonController(null);
        }
    }

    /**
     * onItemClicked fires only for saved mixtapes, onDownloadClicked fires after the row has
     * switched to its progress look, and onStopClicked comes from the stop button shown during a
     * download.
     */
    public interface ItemActionListener {
        /**
         * Callback for whenever the user taps on the item position
         *
         * @param view     the corresponding view
         * @param position the position of the item triggering the action
         */
        void onItemClicked(View view, int position);

        /**
         * Callback for whenever the user taps on the item to download the associated mixtape
         *
         * @param view     the corresponding view
         * @param position the position of the item triggering the action
         */
        void onDownloadClicked(View view, int position);

        /**
         * Callback for whenever the user taps on the stop button while downloading
         *
         * @param view     the corresponding view
         * @param position the position of the item triggering the action
         */
        void onStopClicked(View view, int position);
    }

    /**
     * Holds data on the download progress
     */
    public static class DownloadProgress {
        /**
         * Both values come straight from updateProgress, and onBindViewHolder divides downloaded
         * by total to get the percentage.
         */
        private int downloaded;
        private int total;

        /**
         * @param downloaded the downloaded size
         * @param total      the total file size
         * @return a new instance of DownloadProgress
         */
        public static DownloadProgress of(int downloaded, int total) {
            DownloadProgress downloadProgress = new DownloadProgress();
            downloadProgress.setDownloaded(downloaded);
            downloadProgress.setTotal(total);
            return downloadProgress;
        }

        public int getDownloaded() {
            return downloaded;
        }

        public void setDownloaded(int downloaded) {
            this.downloaded = downloaded;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
