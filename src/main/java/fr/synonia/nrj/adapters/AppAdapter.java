/*
 * Binds a list of App items to RecyclerView rows that show each app's icon and an open or download
 * label, and forwards row taps to one optional AppClickListener. Rows are inflated from list_app
 * into AppViewHolder, and binding loads the icon through the shared Picasso instance.
 */
package fr.synonia.nrj.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.R;
import fr.synonia.nrj.models.App;
import fr.synonia.nrj.models.holders.AppViewHolder;
import fr.synonia.nrj.util.PackageUtils;
import fr.synonia.nrj.util.PicassoProvider;

public class AppAdapter extends ItemListAdapter<App, RecyclerView.ViewHolder> {

	private AppClickListener listener;

	@Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		View v = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.list_app, parent, false);
		return new AppViewHolder(v);
	}

	@Override public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
		// The click handler is attached only when a listener is already set at bind time, and it
		// captures this bind's position, so a listener set later reaches only rows bound
		// afterwards.
		if (listener != null) {
			holder.itemView.setOnClickListener(v -> dispatchItemClick(holder, position, v));
		}

		if (holder instanceof AppViewHolder) {
			App app = getItem(position);

			// The label reads open when PackageUtils reports the app's url value as installed, and
			// download otherwise.
			if (PackageUtils.isPackageInstalled(app.getUrl())) {
				((AppViewHolder) holder).openOrDownloadTextView.setText(R.string.home_open);
			} else {
				((AppViewHolder) holder).openOrDownloadTextView.setText(R.string.home_download);
			}

			PicassoProvider.getPicasso(BaseApplication.getAppContext())
					.load(app.getIcon())
					.into(((AppViewHolder) holder).appIconImageView);
		}
	}

	void dispatchItemClick(RecyclerView.ViewHolder holder, int position, View v) {
		listener.onItemClick(holder.itemView, position);
	}

	public void setListener(AppClickListener listener) {
		this.listener = listener;
	}

	public interface AppClickListener {

		void onItemClick(View v, int position);
	}
}
