/*
 * Binds each MediaItem to a compact listening row, choosing the image, the next label and the
 * overlay color from whatever PlayerManager reports as the current media on each bind. Web radios
 * show each item's cover, podcasts a fixed placeholder and mixtapes their radio's logo, while the
 * overlay color follows the radio's own color, the theme or a default resource.
 */
package fr.synonia.nrj.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.R;
import fr.synonia.nrj.models.Media;
import fr.synonia.nrj.models.MediaItem;
import fr.synonia.nrj.models.Mixtape;
import fr.synonia.nrj.models.PodcastEpisode;
import fr.synonia.nrj.models.WebRadios;
import fr.synonia.nrj.models.holders.ListeningViewHolder;
import fr.synonia.nrj.player.PlayerManager;
import fr.synonia.nrj.util.PicassoProvider;

import java.util.ArrayList;

public class ListeningListAdapter extends BaseAdapter {

    /**
     * Replaced by the constructor's list, which getCount reads directly, so that list must not be
     * null.
     */
    private ArrayList<MediaItem> items = new ArrayList<>();

    public ListeningListAdapter(ArrayList<MediaItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListeningViewHolder viewHolder;

        // Recycled views are reused only when tagged with a ListeningViewHolder; freshly inflated
        // ones also get the row background color, which reused ones already carry.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.list_listening, parent, false);
            viewHolder = new ListeningViewHolder(convertView);
            convertView.setBackgroundResource(R.color.listening_row_background);
            convertView.setTag(viewHolder);
        } else {
            if (!(convertView.getTag() instanceof ListeningViewHolder)) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                convertView = inflater.inflate(R.layout.list_listening, parent, false);
                viewHolder = new ListeningViewHolder(convertView);
                convertView.setBackgroundResource(R.color.listening_row_background);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ListeningViewHolder) convertView.getTag();
            }
        }

        MediaItem mediaItem = (MediaItem) getItem(position);

        Media media = PlayerManager.getInstance().getCurrentMedia();

        // For any media type not handled here, the image is left as it was.
        if (media instanceof WebRadios) {
            if (mediaItem.getAlbumImageUrl() != null && mediaItem.getAlbumImageUrl().length() > 0) {
                PicassoProvider.getPicasso(BaseApplication.getAppContext())
                        .load(mediaItem.getAlbumImageUrl())
                        .resizeDimen(R.dimen.listening_cover_size,
                                R.dimen.listening_cover_size)
                        .into(viewHolder.radioImageView);
            } else {
                // Without a cover the pending load is cancelled before the image is cleared, so a
                // late Picasso response or a recycled row's old cover can't appear on this item.
                PicassoProvider.getPicasso(BaseApplication.getAppContext()).cancelRequest(viewHolder.radioImageView);
                viewHolder.radioImageView.setImageDrawable(null);
            }
        } else if (media instanceof PodcastEpisode) {
            viewHolder.radioImageView.setImageResource(R.drawable.ic_podcast_placeholder);
        } else if (media instanceof Mixtape) {
            WebRadios webRadio = BaseApplication.getRadioById(((Mixtape) media).getRadioId());
            if (webRadio != null) {
                PicassoProvider.getPicasso(BaseApplication.getAppContext())
                        .load(BaseApplication.getLogoUrl(webRadio.getLogo()))
                        .resizeDimen(R.dimen.listening_cover_size,
                                R.dimen.listening_cover_size)
                        .into(viewHolder.radioImageView);
            } else {
                PicassoProvider.getPicasso(BaseApplication.getAppContext()).cancelRequest(viewHolder.radioImageView);
                viewHolder.radioImageView.setImageDrawable(null);
            }
        }

        viewHolder.titleTextView.setText(mediaItem.getTitle());
        viewHolder.artistTextView.setText(mediaItem.getArtist());

        // Only the first row of a web radio list is labelled next; INVISIBLE keeps the label's
        // space so every row keeps the same layout.
        if (position == 0 && media instanceof WebRadios) {
            viewHolder.nextTextView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.nextTextView.setVisibility(View.INVISIBLE);
        }

        // Set visible on every bind, whatever state a recycled view was in.
        viewHolder.overlay.setVisibility(View.VISIBLE);

        // A radio color of -1 means none and falls back to the theme color; other media use the
        // default overlay color.
        if (media instanceof WebRadios) {
            if (((WebRadios) media).getColor() != -1) {
                viewHolder.overlay.setBackgroundColor(((WebRadios) media).getColor());
            } else {
                viewHolder.overlay.setBackgroundColor(BaseApplication.getThemeColor());
            }
        } else {
            viewHolder.overlay.setBackgroundColor(convertView.getContext().getResources().getColor(R.color.listening_overlay_default));
        }

        return convertView;
    }
}
