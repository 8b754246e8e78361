/*
 * Prepares the WebView in onViewCreated: it clears the cache and history from earlier loads,
 * enables scripts and storage, then loads the chosen page. EditorialWebViewClient cross-fades the
 * WebView and the loading indicator at each page start and finish, so every navigation inside the
 * page repeats the fade. The action bar title and screen tracking depend on the editorial label in
 * the app-wide AppInfos.
 */
package fr.synonia.nrj.fragments;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.R;
import fr.synonia.nrj.abstracts.AbstractFragment;
import fr.synonia.nrj.activities.MainActivity;
import fr.synonia.nrj.analytics.AnalyticsTracker;
import fr.synonia.nrj.models.events.MiniPlayerEvent;

/**
 * Shows a web page in a WebView. The URL comes from the ARG_URL argument if present, else from the
 * app's editorial URL.
 */
public class EditorialFragment extends AbstractFragment {

    @BindView(R.id.editorialWebView) WebView webView;

    /**
     * Callers put a URL under this key in the fragment's arguments to replace the default page.
     */
    public static String urlArgKey = "ARG_URL";

    /**
     * Nullable because the layout may leave out the indicator; its binding uses a plain lookup,
     * which yields null in that case.
     */
    @Nullable
    @BindView(R.id.activity_indicator) View activityIndicator;

    public static EditorialFragment newInstance() {
        return new EditorialFragment();
    }

    @Override
    public boolean isWebContent() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_editorial;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        BaseApplication.getEventBus().post(new MiniPlayerEvent(true, false));


        ActionBar actionBar = ((MainActivity) getActivity()).getSupportActionBar();
        // Colour, title and screen tracking apply only when there is an action bar and the
        // editorial label is non-empty. Otherwise the bar keeps its earlier look.
        if (actionBar != null && !TextUtils.isEmpty(BaseApplication.getAppInfos().getEditorialLabel())) {
            AnalyticsTracker.getInstance().trackScreen(BaseApplication.getAppInfos().getEditorialLabel());
            actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.colorPrimary)));
            actionBar.setTitle(BaseApplication.getAppInfos().getEditorialLabel());
        }

        // Passing true also deletes cached files on disk. Clearing history keeps back navigation
        // from reaching pages from an earlier load.
        webView.clearCache(true);
        webView.clearHistory();

        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Turns on JavaScript and lets scripts open windows without a user gesture.
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebViewClient(new EditorialWebViewClient());
        // An URL passed in the arguments replaces the default editorial page
        String webViewUrl = BaseApplication.getAppInfos().getEditorialUrl();
        if (getArguments() != null && getArguments().containsKey(urlArgKey)) {
            webViewUrl = getArguments().getString(urlArgKey);
        }

        webView.loadUrl(webViewUrl);
    }

    private class EditorialWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            // Animates the fragment's own webView field rather than the view argument. Only this
            // WebView uses this client.
            webView.animate()
                    .alpha(0)
                    .setDuration(500)
                    .setInterpolator(new AccelerateInterpolator())
                    .start();

            // Both fades last 500 ms, so the page hides while the indicator shows.
            activityIndicator.animate()
                    .alpha(1)
                    .setDuration(500)
                    .setInterpolator(new AccelerateInterpolator())
                    .start();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // The reverse of the fade in onPageStarted: it reveals the loaded page and hides the
            // indicator.
            webView.animate()
                    .alpha(1)
                    .setDuration(500)
                    .setInterpolator(new AccelerateInterpolator())
                    .start();

            activityIndicator.animate()
                    .alpha(0)
                    .setDuration(500)
                    .setInterpolator(new AccelerateInterpolator())
                    .start();
        }
    }
}
