package fr.synonia.nrj.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.crashlytics.android.Crashlytics;
import com.squareup.otto.Subscribe;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.R;
import fr.synonia.nrj.abstracts.AbstractFragment;
import fr.synonia.nrj.adapters.MixtapeAvailableAdapter;
import fr.synonia.nrj.models.Mixtape;
import fr.synonia.nrj.models.events.DownloadProgressEvent;
import fr.synonia.nrj.models.events.DownloadStartEvent;
import fr.synonia.nrj.models.events.SnackBarEvent;
import fr.synonia.nrj.player.PlayerManager;
import fr.synonia.nrj.util.FavoritesManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Mixtapes page 1: the mixtapes on offer. Each can be downloaded to the device, with progress and
 * a stop button; a downloaded one plays from the device.
 */
public class MixtapesAvailableFragment extends AbstractFragment implements MixtapeAvailableAdapter.ItemActionListener {

    /**
     * Running downloads by mixtape URL; they outlive the page.
     */
    private static final HashMap<String, Download> downloads = new HashMap<>();

    @BindView(R.id.mixtapes_available_title_text_view) TextView mixtapesAvailableTitleTextView;
    @BindView(R.id.mixtapes_available_recycler_view) RecyclerView mixtapesAvailableRecyclerView;

    private MixtapeAvailableAdapter adapter;

    public static MixtapesAvailableFragment newInstance() {
        return new MixtapesAvailableFragment();
    }

    public static CharSequence getTitle() {
        return BaseApplication.getAppContext().getString(R.string.mixtapes_available_title);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mixtapes_available;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mixtapesAvailableTitleTextView.setText(R.string.mixtapes_available_header);
        adapter = new MixtapeAvailableAdapter(getActivity());
        adapter.setListener(this);
        // A mixtape already on the device is listed as saved, so it plays from its file.
        if (BaseApplication.getCachedMixtapes() != null) {
            ArrayList<Mixtape> saved = FavoritesManager.getInstance(getActivity()).getMixtapes();
            ArrayList<Mixtape> mixtapes = new ArrayList<>();
            for (Mixtape mixtape : BaseApplication.getCachedMixtapes().getMixtapes()) {
                mixtapes.add(savedCopy(saved, mixtape));
            }
            adapter.addAll(mixtapes);
        }
        mixtapesAvailableRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mixtapesAvailableRecyclerView.setAdapter(adapter);
        BaseApplication.getEventBus().register(this);
    }

    @Override
    public void onDestroyView() {
        BaseApplication.getEventBus().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A mixtape deleted on the other page is offered for download again.
        if (isVisibleToUser && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private static Mixtape savedCopy(ArrayList<Mixtape> savedMixtapes, Mixtape mixtape) {
        for (Mixtape saved : savedMixtapes) {
            if (saved.getUrl().equals(mixtape.getUrl())) {
                return saved;
            }
        }
        return mixtape;
    }

    @Subscribe
    public void onDownloadProgress(DownloadProgressEvent event) {
        adapter.updateProgress(event.getMixtapeUrl(), event.getProgress(), event.getMax());
    }

    @Override
    public void onItemClicked(View view, int position) {
        PlayerManager.getInstance().play(savedCopy(FavoritesManager.getInstance(getActivity()).getMixtapes(), adapter.getMixtape(position)));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDownloadClicked(View view, int position) {
        Mixtape mixtape = adapter.getMixtape(position);
        synchronized (downloads) {
            if (!downloads.containsKey(mixtape.getUrl())) {
                Download download = new Download(getActivity().getApplicationContext(), mixtape);
                downloads.put(mixtape.getUrl(), download);
                download.start();
            }
        }
    }

    @Override
    public void onStopClicked(View view, int position) {
        synchronized (downloads) {
            Download download = downloads.get(adapter.getMixtape(position).getUrl());
            if (download != null) {
                download.cancelled = true;
            }
        }
    }

    /**
     * Copies the mixtape into the app's files, posting DownloadProgressEvent as it goes. Once the
     * file is complete the mixtape is saved with its local URL, then the last event (progress =
     * max) is posted. A stopped or failed download leaves no file and posts progress 0 of 0.
     */
    static class Download extends Thread {
        private final Context context;
        private final Mixtape mixtape;
        volatile boolean cancelled;

        Download(Context context, Mixtape mixtape) {
            this.context = context;
            this.mixtape = mixtape;
        }

        @Override
        public void run() {
            BaseApplication.getEventBus().post(new DownloadStartEvent(mixtape.getTitle(), mixtape.getRadioId()));
            File directory = new File(context.getFilesDir(), "mixtapes");
            File file = new File(directory, Uri.parse(mixtape.getUrl()).getLastPathSegment());
            try {
                directory.mkdirs();
                HttpURLConnection connection = (HttpURLConnection) new URL(mixtape.getUrl()).openConnection();
                int total = connection.getContentLength();
                int downloaded = 0;
                int percent = -1;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int count;
                    while (!cancelled && (count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                        downloaded += count;
                        if (total > 0 && downloaded < total && downloaded * 100L / total != percent) {
                            percent = (int) (downloaded * 100L / total);
                            BaseApplication.getEventBus().post(new DownloadProgressEvent(mixtape.getUrl(), total, downloaded));
                        }
                    }
                } finally {
                    connection.disconnect();
                }
                if (!cancelled) {
                    mixtape.setLocalUrl(Uri.fromFile(file).toString());
                    FavoritesManager.getInstance(context).addMixtape(mixtape);
                    BaseApplication.getEventBus().post(new DownloadProgressEvent(mixtape.getUrl(), downloaded, downloaded));
                }
            } catch (IOException e) {
                Crashlytics.logException(e);
                cancelled = true;
                BaseApplication.getEventBus().post(new SnackBarEvent(R.string.network_error_message));
            } finally {
                if (cancelled) {
                    file.delete();
                    BaseApplication.getEventBus().post(new DownloadProgressEvent(mixtape.getUrl(), 0, 0));
                }
                synchronized (downloads) {
                    downloads.remove(mixtape.getUrl());
                }
            }
        }
    }
}
