/*
 * Lays out a RecyclerView of genre cards between one header row and one footer row, reading the
 * genres from the items held by ItemListAdapter. The header shows the genre selection label from
 * the app infos, and each card shows a genre's name and image. The footer offers a mixtape entry
 * and an all-radios button. Taps on cards, the mixtape area and the all-radios button are routed
 * to one optional GenreClickListener.
 */
package fr.synonia.nrj.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.R;
import fr.synonia.nrj.models.AppInfos;
import fr.synonia.nrj.models.Genre;
import fr.synonia.nrj.models.holders.GenreFooterViewHolder;
import fr.synonia.nrj.models.holders.GenreHeaderViewHolder;
import fr.synonia.nrj.models.holders.GenreViewHolder;
import fr.synonia.nrj.util.PicassoProvider;

public class GenreAdapter extends ItemListAdapter {

	private final Context context;
	private GenreClickListener listener;

	public GenreAdapter(Context context) {
		this.context = context;
	}

	// One header and one footer surround the genres
	@Override public int getItemCount() {
		return items.size() + 2;
	}

	// 0: header, 1: footer, 2: genre
	@Override public int getItemViewType(int position) {
		// With 3 genres the count is 5: position 0 is the header, position 4 is the footer and
		// positions 1 to 3 are genres. With no genres, position 1 is the footer.
		if (position == 0) {
			return 0;
		} else if (position == getItemCount() - 1) {
			return 1;
		} else {
			return 2;
		}
	}

	@Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		if (viewType == 2) {
			View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.list_genre, parent, false);
			return new GenreViewHolder(view);
		} else if (viewType == 0) {
			View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.genre_header, parent, false);
			return new GenreHeaderViewHolder(view);
		} else if (viewType == 1) {
			View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.genre_footer, parent, false);
			return new GenreFooterViewHolder(view);
		} else {
			// Any other view type gives null, and getItemViewType only returns 0, 1 or 2.
			return null;
		}
	}

	@Override public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

		if (holder instanceof GenreHeaderViewHolder) {
			GenreHeaderViewHolder viewHolder = (GenreHeaderViewHolder) holder;

			// The header keeps its inflated text when the app infos or its label is null.
			if (BaseApplication.getAppInfos() != null
					&& BaseApplication.getAppInfos().getGenreSelectionLabel() != null) {
				viewHolder.wallGenreTitle.setText(BaseApplication.getAppInfos().getGenreSelectionLabel());
			}

		} else if (holder instanceof GenreViewHolder) {

			final Genre genre = getGenre(position);

			final GenreViewHolder viewHolder = (GenreViewHolder) holder;
			// The card listener is attached only if a listener is set at bind time, and the lambda
			// captures this bind's position. The listener receives the adapter position, so
			// getGenre is needed to reach the genre.
			if (listener != null) {
				viewHolder.genreCardView.setOnClickListener(v -> dispatchPrimaryClick(holder, position, v));
			}

			if (!TextUtils.isEmpty(genre.getName())) {
				viewHolder.genreTextView.setText(genre.getName());
			}

			if (!TextUtils.isEmpty(genre.getImage())) {
				PicassoProvider.getPicasso(context).load(genre.getImage()).into(viewHolder.genreImageView);
			}
		} else if (holder instanceof GenreFooterViewHolder) {

			final GenreFooterViewHolder viewHolder = (GenreFooterViewHolder) holder;

			// The mixtape area starts hidden and is shown when either the label check or the image
			// check passes. Both checks require hasMixtapeMenu, so without it the mixtape area
			// stays hidden.
			viewHolder.genreMixtapeLayout.setVisibility(View.GONE);
			AppInfos appInfos = BaseApplication.getAppInfos();
			if (appInfos != null && appInfos.getMixtapeLabel() != null
					&& appInfos.hasMixtapeMenu()) {
				viewHolder.genreMixtapeLayout.setVisibility(View.VISIBLE);
				viewHolder.genreMixtapeTitle.setVisibility(View.VISIBLE);
				// A non-null but empty label makes the title visible while leaving its existing
				// text.
				if (!TextUtils.isEmpty(appInfos.getMixtapeLabel())) {
					viewHolder.genreMixtapeTitle.setText(appInfos.getMixtapeLabel());
				}
			} else {
				viewHolder.genreMixtapeTitle.setVisibility(View.GONE);
			}
			if (appInfos != null && !TextUtils.isEmpty(appInfos.getMixtapeImageUrl()) && appInfos.hasMixtapeMenu()) {
				viewHolder.genreMixtapeLayout.setVisibility(View.VISIBLE);
				viewHolder.genreMixtapeButton.setVisibility(View.VISIBLE);
				PicassoProvider.getPicasso(context)
						.load(appInfos.getMixtapeImageUrl())
						.into(viewHolder.genreMixtapeButton);
			} else {
				viewHolder.genreMixtapeButton.setVisibility(View.GONE);
			}

			if (listener != null) {
				// Footer clicks, like card clicks, are attached only when a listener is set at
				// bind time.
				viewHolder.genreMixtapeLayout.setOnClickListener(v -> dispatchMixtapeClick(v));
				viewHolder.wallGenreAllRadiosButton.setOnClickListener(v -> dispatchSecondaryClick(holder, position, v));
			}
		}
	}

	void dispatchSecondaryClick(RecyclerView.ViewHolder holder, int position, View v) {
		listener.onGenreSecondaryClick(holder.itemView, position);
	}

	void dispatchPrimaryClick(RecyclerView.ViewHolder holder, int position, View v) {
		listener.onGenreClick(holder.itemView, position);
	}

	void dispatchMixtapeClick(View v) {
		listener.onMixtapeClick();
	}

	@Override public long getItemId(int position) {
		return position;
	}

	@Override public Object getItem(int position) {
		return getGenre(position);
	}

	public Genre getGenre(int position) {
		// Positions are shifted by one for the header, so valid genre positions run from 1 to
		// items.size().
		return (Genre) items.get(position - 1);
	}

	public void setListener(GenreClickListener listener) {
		this.listener = listener;
	}

	public interface GenreClickListener {

		void onGenreClick(View v, int position);

		void onGenreSecondaryClick(View v, int position);

		void onMixtapeClick();
	}
}
