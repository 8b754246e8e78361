/*
 * Lists the apps described in the app-wide AppInfos and opens the one the user taps. onCreateView
 * sets up the action bar and the list. onViewCreated rebuilds appList and hands the same items to
 * a fresh AppAdapter, whose clicks come back through onItemClick. openApp deep-links into an
 * installed app and stops playback, or else opens the store page. If no activity can handle either
 * intent, a snackbar offers a retry that runs openApp again.
 */
package fr.synonia.nrj.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.R;
import fr.synonia.nrj.abstracts.AbstractFragment;
import fr.synonia.nrj.activities.MainActivity;
import fr.synonia.nrj.adapters.AppAdapter;
import fr.synonia.nrj.analytics.AnalyticsTracker;
import fr.synonia.nrj.analytics.AnalyticsTracker2;
import fr.synonia.nrj.models.App;
import fr.synonia.nrj.models.AppInfos;
import fr.synonia.nrj.models.events.AppDownloadEvent;
import fr.synonia.nrj.models.events.MiniPlayerEvent;
import fr.synonia.nrj.models.events.SnackBarEvent;
import fr.synonia.nrj.player.PlayerManager;
import fr.synonia.nrj.util.PackageUtils;

import java.util.ArrayList;
import java.util.Locale;

public class ApplicationsFragment extends AbstractFragment implements AppAdapter.AppClickListener {

    @BindView(R.id.applicationsRecyclerView) RecyclerView applicationsRecyclerView;

    /**
     * Holds the adapter's items in the same order, so an adapter position can index it directly.
     */
    private ArrayList<App> appList = new ArrayList<>();

    public static ApplicationsFragment newInstance() {
        return new ApplicationsFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_applications;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu below gets called.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops any items already in the shared menu, so this screen shows none.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        AnalyticsTracker2.getInstance()
                .setCategory(R.string.GA2_category_divertir)
                .setLabel(R.string.GA2_label_applications)
                .send();

        // Assumes the host is MainActivity; any other host fails here with a ClassCastException.
        ActionBar actionBar = ((MainActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.colorPrimary)));
            actionBar.setTitle(R.string.applications_title_label);
        }

        applicationsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        applicationsRecyclerView.setHasFixedSize(true);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        AnalyticsTracker.getInstance().trackScreen("Applications");
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        BaseApplication.getEventBus().post(new MiniPlayerEvent(true, false));

        AppInfos infos = BaseApplication.getAppInfos();

        // Cleared first so that a recreated view doesn't add the apps twice. With no AppInfos or
        // no app list, the list stays empty.
        appList.clear();
        if (infos != null) {
            if (infos.getApps() != null) {
                appList.addAll(infos.getApps());
            }
        }

        AppAdapter adapter = new AppAdapter();
        adapter.setListener(this);
        adapter.addAll(appList);

        applicationsRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View v, int position) {
        // Relies on appList matching the order given to the adapter in onViewCreated.
        App currentApp = appList.get(position);

        openApp(currentApp);
    }

    void retryDownload(App currentApp, View v) {
        openApp(currentApp);
    }

    private void openApp(App currentApp) {
        // The download event is posted on every attempt, including retries and launches of apps
        // already installed.
        BaseApplication.getEventBus().post(new AppDownloadEvent(currentApp.getName()));

        // The app's URL field is used as its package name, both for this check and for the store
        // link below.
        if (PackageUtils.isPackageInstalled(currentApp.getUrl())) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            String uri = String.format(Locale.getDefault(), "%swebradios", currentApp.getScheme());
            intent.setData(Uri.parse(uri));

            try {
                startActivity(intent);
                // Playback stops only after the launch succeeds, so a failed launch leaves the
                // radio playing.
                PlayerManager.getInstance().stop();
            } catch (ActivityNotFoundException e) {
                // The retry action calls retryDownload, which runs openApp again from the start.
                BaseApplication.getEventBus().post(new SnackBarEvent(
                        R.string.application_try_label,
                        R.string.retry_label,
                        v -> retryDownload(currentApp, v)
                ));
            }
        } else {
            AnalyticsTracker2.getInstance()
                    .setCategory(R.string.GA2_category_advertising)
                    .sendEvent(getString(R.string.ga_nrj_click));

            try {
                // Opens the app's page in the store app through the market scheme. With no store
                // app to handle it, the snackbar below appears.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + currentApp.getUrl())));
            } catch (ActivityNotFoundException e) {
                BaseApplication.getEventBus().post(new SnackBarEvent(
                        R.string.application_try_label,
                        R.string.retry_label,
                        v -> retryDownload(currentApp, v)
                ));
            }
        }
    }
}
