/*
 * Feeds a list whose first row is a large card for the media now playing and whose other rows are
 * compact entries built from a list of MediaItem. getView picks the binder by position, and both
 * binders read the current media from PlayerManager on every bind, so the card's contents depend
 * on whether a web radio, a podcast episode or a mixtape is playing. For podcasts and mixtapes the
 * card hands PlayerManager a progress callback built from this adapter and the bound holder, and
 * progress updates then refresh the times, the seek bar and, for mixtapes, the song shown. The
 * seeking flag and currentSong are shared between those updates and the seek bar listeners. Web
 * radio cards also offer a menu whose favorite actions end in the registered listener.
 */
package fr.synonia.nrj.adapters;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.SeekBar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.R;
import fr.synonia.nrj.analytics.AnalyticsTracker2;
import fr.synonia.nrj.models.Media;
import fr.synonia.nrj.models.MediaItem;
import fr.synonia.nrj.models.Mixtape;
import fr.synonia.nrj.models.MixtapeSong;
import fr.synonia.nrj.models.PodcastEpisode;
import fr.synonia.nrj.models.WebRadios;
import fr.synonia.nrj.models.holders.ListeningHighlightViewHolder;
import fr.synonia.nrj.models.holders.ListeningViewHolder;
import fr.synonia.nrj.player.PlayerManager;
import fr.synonia.nrj.util.FavoritesManager;
import fr.synonia.nrj.util.PicassoProvider;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class ListeningHighlightAdapter extends BaseAdapter {

    /**
     * Replaced by the constructor's argument, which may be null; getCount treats null as zero
     * rows.
     */
    private ArrayList<MediaItem> items = new ArrayList<>();
    /**
     * Set through setListener and may stay null; both favorite paths skip the callback when it is.
     */
    private OnRadioSelectedListener listener;
    /**
     * Mixtape song last shown in the card; updateProgress compares each looked-up song against it,
     * so the artist and title text are rewritten only when the song changes.
     */
    private MixtapeSong currentSong;
    /**
     * True while the user drags the card's seek bar; progress updates then leave the bar's
     * position alone so they don't pull the thumb away, and releasing the bar calls seekTo.
     */
    private boolean seeking = false;

    /**
     * Called by both favorite actions with the web radio the action was taken on.
     */
    public interface OnRadioSelectedListener {
        void onRadioSelected(WebRadios radio);
    }

    /**
     * Holds the caller's list itself rather than a copy, so later changes to it show after
     * notifyDataSetChanged.
     */
    public ListeningHighlightAdapter(ArrayList<MediaItem> items) {
        this.items = items;
    }

    /**
     * Binds a compact row, used for every position but 0. A recycled view is reused only if its
     * tag is a ListeningViewHolder; views built by bindHighlightItem carry the other holder type,
     * so they are inflated anew instead of being cast.
     */
    private View bindListeningItem(int position, View convertView, ViewGroup parent) {
        ListeningViewHolder viewHolder;

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.list_listening, parent, false);
            viewHolder = new ListeningViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            if (!(convertView.getTag() instanceof ListeningViewHolder)) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                convertView = inflater.inflate(R.layout.list_listening, parent, false);
                viewHolder = new ListeningViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ListeningViewHolder) convertView.getTag();
            }
        }

        MediaItem mediaItem = (MediaItem) getItem(position);

        // A null or empty cover URL hides the image view, so a recycled row can't keep showing the
        // previous item's cover.
        if (mediaItem.getAlbumImageUrl() != null && mediaItem.getAlbumImageUrl().length() > 0) {
            viewHolder.radioImageView.setVisibility(View.VISIBLE);
            PicassoProvider.getPicasso(BaseApplication.getAppContext())
                    .load(mediaItem.getAlbumImageUrl())
                    .fit()
                    .centerCrop()
                    .noFade()
                    .into(viewHolder.radioImageView);
        } else {
            viewHolder.radioImageView.setVisibility(View.GONE);
        }

        // Cleared on null so a recycled row doesn't keep the earlier item's artist.
        if (mediaItem.getArtist() != null)
            viewHolder.artistTextView.setText(mediaItem.getArtist());
        else
            viewHolder.artistTextView.setText("");

        viewHolder.titleTextView.setText(mediaItem.getTitle());

        // Position 0 is the card, so position 1 is the first compact row and the only one that
        // shows the next label.
        if (position == 1) {
            viewHolder.nextTextView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.nextTextView.setVisibility(View.GONE);
        }

        Media media = PlayerManager.getInstance().getCurrentMedia();

        // A web radio color of -1 counts as no color and falls back to the app theme color; any
        // other media gets the default overlay color resource.
        if (media instanceof WebRadios) {
            if (((WebRadios) media).getColor() != -1) {
                viewHolder.overlay.setBackgroundColor(((WebRadios) media).getColor());
            } else {
                viewHolder.overlay.setBackgroundColor(BaseApplication.getThemeColor());
            }
        } else {
            viewHolder.overlay.setBackgroundColor(ContextCompat.getColor(convertView.getContext(), R.color.listening_overlay_default));
        }

        return convertView;
    }

    // Skips to the next track of the current web radio.
    static void onNextClick(View view) {
        PlayerManager.getInstance().playNext();
    }

    /**
     * Binds the card at position 0, reusing a recycled view only when its tag holds a
     * ListeningHighlightViewHolder and otherwise inflating the highlight layout.
     */
    private View bindHighlightItem(final int position, View convertView, ViewGroup parent) {
        final ListeningHighlightViewHolder viewHolder;

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.list_listening_highlight, parent, false);
            viewHolder = new ListeningHighlightViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            if (!(convertView.getTag() instanceof ListeningHighlightViewHolder)) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                convertView = inflater.inflate(R.layout.list_listening_highlight, parent, false);
                viewHolder = new ListeningHighlightViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ListeningHighlightViewHolder) convertView.getTag();
            }
        }

        Media media = PlayerManager.getInstance().getCurrentMedia();
        MediaItem mediaItem = (MediaItem) getItem(position);


        final ImageButton menuButton = viewHolder.menuButton;

        // Web radios get the next button only when hasNext, and its listener is removed otherwise
        // so a recycled card can't keep an old one; the seek toolbar is always hidden for them,
        // and the menu button shows only for radios that are not premium.
        if (media instanceof WebRadios) {
            if (((WebRadios) media).hasNext()) {
                viewHolder.nextImageView.setVisibility(View.VISIBLE);
                viewHolder.nextImageView.setOnClickListener(NextButtonClickFactory.create());
            } else {
                viewHolder.nextImageView.setVisibility(View.GONE);
                viewHolder.nextImageView.setOnClickListener(null);
            }

            viewHolder.seekToolbarLayout.setVisibility(View.GONE);

            if (!((WebRadios) media).isPremium()) {
                menuButton.setVisibility(View.VISIBLE);
            } else {
                menuButton.setVisibility(View.GONE);
            }

            // The listener is attached even for premium radios, whose button is hidden;
            // showPopupMenu also returns early for those.
            menuButton.setOnClickListener(MenuButtonClickFactory.create(this, menuButton, convertView));
        } else {
            menuButton.setVisibility(View.GONE);
        }

        // Taken from the item first; the mixtape branch below may overwrite it with the current
        // song's title.
        viewHolder.titleTextView.setText(mediaItem.getTitle());

        if (media instanceof WebRadios) {
            WebRadios radio = (WebRadios) PlayerManager.getInstance().getCurrentMedia();
            String logoUrl;
            // The HD logo is used only when the player enables it and the radio has a non-empty HD
            // logo name; whichever name is picked is turned into a URL by getLogoUrl.
            if (PlayerManager.getInstance().isHdLogoEnabled() && radio.getLogoHD().length() > 0) {
                logoUrl = radio.getLogoHD();
            } else {
                logoUrl = radio.getLogo();
            }
            String url = BaseApplication.getLogoUrl(logoUrl);
            PicassoProvider.getPicasso(BaseApplication.getAppContext())
                    .load(url)
                    .fit()
                    .into(viewHolder.radioImageView);

            viewHolder.artistTextView.setText(mediaItem.getArtist());

            final ImageButton favoriteButton = viewHolder.favoriteButton;
            // The favorite button here only marks state: it is visible when the radio is already a
            // favorite and gone otherwise.
            boolean isFavorite = FavoritesManager.getInstance(convertView.getContext())
                    .isFavorite(radio);
            if (!isFavorite) {
                favoriteButton.setVisibility(View.GONE);
            } else {
                favoriteButton.setVisibility(View.VISIBLE);
            }
        } else if (media instanceof PodcastEpisode) {
            // Podcasts show the podcast's title in the artist slot and a fixed placeholder image
            // instead of a logo.
            viewHolder.artistTextView.setText(mediaItem.getPodcast().getTitle());
            viewHolder.radioImageView.setImageResource(R.drawable.ic_podcast_placeholder);
            viewHolder.seekToolbarLayout.setVisibility(View.VISIBLE);
            // The callback is rebuilt on each bind from this adapter and this holder, so it refers
            // to the holder just bound.
            PlayerManager.getInstance().setProgressCallback(PodcastProgressCallbackFactory.create(this, viewHolder));

            // Only the start and end of a drag matter: starting sets seeking so progress updates
            // stop moving the bar, and releasing seeks the player to the bar's value, which is in
            // milliseconds because the updates set its max to getDuration.
            viewHolder.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    seeking = true;
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    seeking = false;
                    PlayerManager.getInstance().seekTo(seekBar.getProgress());
                }
            });

        } else if (media instanceof Mixtape) {
            // Mixtape cards show the logo of the radio the mixtape belongs to; if no radio matches
            // the id, the image is left as it was.
            WebRadios webRadio = BaseApplication.getRadioById(((Mixtape) media).getRadioId());
            if (webRadio != null) {
                PicassoProvider.getPicasso(BaseApplication.getAppContext())
                        .load(BaseApplication.getLogoUrl(webRadio.getLogo()))
                        .into(viewHolder.radioImageView);
            }

            viewHolder.seekToolbarLayout.setVisibility(View.VISIBLE);
            PlayerManager.getInstance().setProgressCallback(MixtapeProgressCallbackFactory.create(this, viewHolder));

            // Looks up the song at 0 seconds so the card opens on the first song; updateProgress
            // later looks songs up by elapsed seconds as playback moves on.
            MixtapeSong currentSong = ((Mixtape) media).getCurrentSong(0);

            if (currentSong != null) {
                this.currentSong = currentSong;

                viewHolder.artistTextView.setText(currentSong.getArtist());
                viewHolder.titleTextView.setText(currentSong.getTitle());
            }

            // Same drag handling as the podcast branch, sharing the same seeking flag.
            viewHolder.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    seeking = true;
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    seeking = false;
                    PlayerManager.getInstance().seekTo(seekBar.getProgress());
                }
            });
        }

        return convertView;
    }

    /**
     * Shows the favorite menu for the current web radio. The cast relies on the current media
     * still being a WebRadios, as it was when the card bound this listener.
     */
    void showPopupMenu(final ImageButton menuButton, final View parent, View convertView) {
        final WebRadios selectedWebRadio = (WebRadios) PlayerManager.getInstance().getCurrentMedia();
        if (selectedWebRadio.isPremium())
            return;

        PopupMenu popupMenu = new PopupMenu(menuButton.getContext(), menuButton);
        popupMenu.getMenuInflater().inflate(R.menu.menu_listening_popup, popupMenu.getMenu());
        boolean isFavorite = FavoritesManager.getInstance(parent.getContext())
                .isFavorite(selectedWebRadio);
        // Exactly one of add and delete is visible, chosen by whether the radio is already a
        // favorite.
        if (isFavorite) {
            popupMenu.getMenu().findItem(R.id.action_delete_from_favorites).setVisible(true);
            popupMenu.getMenu().findItem(R.id.action_add_to_favorites).setVisible(false);
        } else {
            popupMenu.getMenu().findItem(R.id.action_add_to_favorites).setVisible(true);
            popupMenu.getMenu().findItem(R.id.action_delete_from_favorites).setVisible(false);
        }
        popupMenu.setOnMenuItemClickListener(PopupItemClickFactory.create(this, parent, selectedWebRadio));
        popupMenu.show();

        notifyDataSetChanged();
    }

    public void setListener(OnRadioSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Logs a favorites event labelled home with the radio's name, then passes the radio to the
     * listener if one is set; the dialog and action arguments are not read.
     */
    void onFavoriteConfirmed(WebRadios selectedWebRadio, MaterialDialog dialog, DialogAction which) {
        AnalyticsTracker2.getInstance()
                .setCategory(R.integer.analytics_category_favorites)
                .setAction(R.string.analytics_action_delete_favorite)
                .setLabel("home")
                .sendEvent(selectedWebRadio.getName());

        if (listener != null) {
            listener.onRadioSelected(selectedWebRadio);
        }
    }

    /**
     * Takes the playback position in milliseconds. It sets the seek bar max to the duration on
     * every call, shows the time left with a leading minus and the time played without one, and
     * drops the hours field whenever it is zero. Example: duration 3,725,000 and progress 65,000
     * leave 3,660,000, shown as -01:01:00, while 65,000 is shown as 01:05.
     */
    void updateProgress(ListeningHighlightViewHolder viewHolder, int progress) {
        int millis = PlayerManager.getInstance().getDuration();

        viewHolder.seekBar.setMax(millis);

        millis -= progress;

        long hours = TimeUnit.MILLISECONDS.toHours(millis);

        // Minutes within the hour: total minutes less the minutes in whole hours, e.g. 3,660,000
        // ms gives 61 - 60 = 1; seconds below are found the same way against whole minutes.
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis) -
                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis));

        long seconds = TimeUnit.MILLISECONDS.toSeconds(millis) -
                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis));

        if (hours != 0) {
            viewHolder.remainingTimeTextView.setText(String.format("-%02d:%02d:%02d", hours, minutes, seconds));
        } else {
            viewHolder.remainingTimeTextView.setText(String.format("-%02d:%02d", minutes, seconds));
        }

        hours = TimeUnit.MILLISECONDS.toHours(progress);

        minutes = TimeUnit.MILLISECONDS.toMinutes(progress) -
                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(progress));

        seconds = TimeUnit.MILLISECONDS.toSeconds(progress) -
                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(progress));

        if (hours != 0) {
            viewHolder.elapsedTimeTextView.setText(String.format("%02d:%02d:%02d", hours, minutes, seconds));
        } else {
            viewHolder.elapsedTimeTextView.setText(String.format("%02d:%02d", minutes, seconds));
        }

        // Skipped during a drag so the thumb stays where the user holds it.
        if (!seeking) {
            viewHolder.seekBar.setProgress(progress);
        }

        Media media = PlayerManager.getInstance().getCurrentMedia();

        // Progress is turned into whole seconds for the song lookup; a null song still replaces
        // currentSong but leaves the text as it was.
        if (media instanceof Mixtape) {
            MixtapeSong currentSong = ((Mixtape) media).getCurrentSong(progress / 1000);

            if (this.currentSong == null || !this.currentSong.equals(currentSong)) {
                this.currentSong = currentSong;

                if (currentSong != null) {
                    viewHolder.artistTextView.setText(currentSong.getArtist());
                    viewHolder.titleTextView.setText(currentSong.getTitle());
                }
            }
        }
    }

    /**
     * Handles the favorite menu choice. Add logs an event and hands the radio to the listener;
     * delete opens a confirmation dialog whose positive action is built from this adapter and the
     * radio. Every path returns true, so the menu always treats the choice as handled.
     */
    boolean onMenuItemSelected(final View parent, final WebRadios selectedWebRadio, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_add_to_favorites:
                AnalyticsTracker2.getInstance()
                        .setCategory(R.integer.analytics_category_favorites)
                        .setAction(R.string.analytics_action_add_favorite)
                        .setLabel("home")
                        .sendEvent(selectedWebRadio.getName());

                if (listener != null) {
                    listener.onRadioSelected(selectedWebRadio);
                    return true;
                }
                break;
            case R.id.action_delete_from_favorites:
                MaterialDialog.Builder builder = new MaterialDialog.Builder(parent.getContext());
                builder.title(R.string.favorite_delete_dialog_title)
                        .content(parent.getContext().getString(R.string.favorite_delete_dialog_content, selectedWebRadio.getName()))
                        .positiveText(R.string.favorite_delete_dialog_positive)
                        .negativeText(R.string.favorite_delete_dialog_negative)
                        .onPositive(DialogPositiveFactory.create(this, selectedWebRadio));

                // Any exception from show is caught, and the method still returns true below.
                try {
                    builder.show();
                    return true;
                } catch (Exception e) {
                    // The dialog could not be shown; the item is still handled.
                }
                break;
        }

        return true;
    }

    /**
     * Same clock and seek bar refresh as updateProgress, without the mixtape song lookup; the
     * example there applies here too.
     */
    void updateTimes(ListeningHighlightViewHolder viewHolder, int progress) {
        int millis = PlayerManager.getInstance().getDuration();

        viewHolder.seekBar.setMax(millis);

        millis -= progress;

        long hours = TimeUnit.MILLISECONDS.toHours(millis);

        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis) -
                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis));

        long seconds = TimeUnit.MILLISECONDS.toSeconds(millis) -
                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis));

        if (hours != 0) {
            viewHolder.remainingTimeTextView.setText(String.format("-%02d:%02d:%02d", hours, minutes, seconds));
        } else {
            viewHolder.remainingTimeTextView.setText(String.format("-%02d:%02d", minutes, seconds));
        }

        hours = TimeUnit.MILLISECONDS.toHours(progress);

        minutes = TimeUnit.MILLISECONDS.toMinutes(progress) -
                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(progress));

        seconds = TimeUnit.MILLISECONDS.toSeconds(progress) -
                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(progress));

        if (hours != 0) {
            viewHolder.elapsedTimeTextView.setText(String.format("%02d:%02d:%02d", hours, minutes, seconds));
        } else {
            viewHolder.elapsedTimeTextView.setText(String.format("%02d:%02d", minutes, seconds));
        }

        if (!seeking) {
            viewHolder.seekBar.setProgress(progress);
        }
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Position 0 is type 1, the card, and every other position is type 2, a compact row.
     */
    @Override
    public int getItemViewType(int position) {
        return (position == 0 ? 1 : 2);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;

        // Type 1 goes to the card binder and any other value to the compact row binder.
        switch (getItemViewType(position)) {
            case 1:
                view = bindHighlightItem(position, convertView, parent);
                break;
            default:
                view = bindListeningItem(position, convertView, parent);
                break;
        }
        return view;
    }
}
