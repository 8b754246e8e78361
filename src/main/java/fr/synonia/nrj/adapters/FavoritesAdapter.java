/*
 * Fills favorite-radio rows for a ListView with a single row type, reusing row views through a
 * FavoriteViewHolder kept in the view tag. Each row shows the radio logo, its claim text and the
 * first metadata entry from MetadatasService. It also shows an animated equalizer when
 * PlayerManager reports that this radio is playing. setFavorites swaps the whole list and
 * refreshes.
 */
package fr.synonia.nrj.adapters;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.R;
import fr.synonia.nrj.models.Favorite;
import fr.synonia.nrj.models.Media;
import fr.synonia.nrj.models.Metadata;
import fr.synonia.nrj.models.Playlist;
import fr.synonia.nrj.models.WebRadios;
import fr.synonia.nrj.models.holders.FavoriteViewHolder;
import fr.synonia.nrj.player.PlayerManager;
import fr.synonia.nrj.services.player.MetadatasService;
import fr.synonia.nrj.util.PicassoProvider;

import java.util.ArrayList;

public class FavoritesAdapter extends BaseAdapter {

	private ArrayList<Favorite> favorites = new ArrayList<Favorite>();

	@Override public int getItemViewType(int position) {
		return 0;
	}

	@Override public int getCount() {
		return favorites.size();
	}

	@Override public Object getItem(int i) {
		return getFavorite(i);
	}

	@Override public long getItemId(int i) {
		return i;
	}

	@Override public View getView(int position, View convertView, ViewGroup parent) {
		return getRowView(position, convertView, parent);
	}

	private View getRowView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		FavoriteViewHolder holder;
		// A new row is inflated and tagged with its holder only when no recycled view is given. A
		// recycled view reuses the holder stored in its tag.
		if (rowView == null) {
			rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_favorite, parent, false);
			holder = new FavoriteViewHolder(rowView);
			rowView.setTag(holder);
		} else {
			holder = (FavoriteViewHolder) rowView.getTag();
		}
		WebRadios webradio = getFavorite(position).getWebradio();

		final Media mediaPlaying = PlayerManager.getInstance().getCurrentMedia();
		// The equalizer runs only when the current media is a WebRadios with the same radio id and
		// the playback state is playing. In every other case it is stopped and hidden, so a
		// recycled row does not keep a stale animation.
		if (mediaPlaying instanceof WebRadios
				&& ((WebRadios) mediaPlaying).getRadioId() == webradio.getRadioId()
				&& PlayerManager.getInstance().getPlaybackState() == PlaybackStateCompat.STATE_PLAYING) {
			// A color of -1 means the radio has no color, so the theme color tints the equalizer
			// instead.
			if (webradio.getColor() != -1) {
				holder.equalizerAnimationDrawable.setColorFilter(webradio.getColor(), PorterDuff.Mode.SRC_ATOP);
			} else {
				holder.equalizerAnimationDrawable.setColorFilter(BaseApplication.getThemeColor(), PorterDuff.Mode.SRC_ATOP);
			}
			// When the radio has a color and a non-empty color string, the parsed string replaces
			// the tint set just above. Color.parseColor throws IllegalArgumentException for a
			// string it cannot parse.
			if (webradio.getColor() != -1 && webradio.getColorString() != null && webradio.getColorString().length() > 0) {
				holder.equalizerAnimationDrawable.setColorFilter(Color.parseColor(webradio.getColorString()), PorterDuff.Mode.SRC_ATOP);
			}
			holder.equalizerAnimationDrawable.start();
			holder.playerAnimate.setVisibility(View.VISIBLE);
		} else {
			holder.equalizerAnimationDrawable.stop();
			holder.playerAnimate.setVisibility(View.GONE);
		}

		String url = BaseApplication.getLogoUrl(webradio.getLogo());
		PicassoProvider.getPicasso(BaseApplication.getAppContext()).load(url).into(holder.radioImageView);

		// Checks if there is a geolocated claim for this webradio
		String claim;
		if (webradio.getGeoClaim() != null && webradio.getGeoClaim().length() > 0) {
			claim = webradio.getGeoClaim();
		} else {
			claim = webradio.getClaim();
		}
		holder.claimTextView.setText(claim);

		// Displays metadatas if available
		Playlist playlist = MetadatasService.getPlaylist(webradio.getRadioId());
		// With no playlist or an empty one, both texts are cleared so a recycled row shows no old
		// track.
		if (playlist != null && playlist.getMetadatas().size() > 0) {
			Metadata lastMetadata = (Metadata) playlist.getMetadatas().get(0);
			holder.artistTextView.setText(lastMetadata.getArtistName());
			holder.titleTextView.setText(lastMetadata.getTitle());
		} else {
			holder.artistTextView.setText("");
			holder.titleTextView.setText("");
		}

		return rowView;
	}

	/**
	 * Throws IndexOutOfBoundsException for a position outside the list.
	 */
	public Favorite getFavorite(int position) {
		return favorites.get(position);
	}

	public void setFavorites(ArrayList<Favorite> favorites) {
		this.favorites = favorites;
		notifyDataSetChanged();
	}
}
