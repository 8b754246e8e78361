/*
 * Shows a web page inside the main activity. It loads a URL passed in the arguments if there is
 * one, and otherwise the redirect URL from the application info. On view creation it posts a mini
 * player event, records analytics and configures the WebView with JavaScript and storage enabled.
 * It then installs a client that cross-fades the page and a progress indicator on each load. The
 * client intercepts two URLs defined as string resources: a logged-in user gets a dialog, anyone
 * else is sent to the login screen, and the web view does not navigate to either URL.
 */
package fr.synonia.nrj.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog.Builder;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.R;
import fr.synonia.nrj.abstracts.AbstractFragment;
import fr.synonia.nrj.activities.LoginActivity;
import fr.synonia.nrj.activities.MainActivity;
import fr.synonia.nrj.analytics.AnalyticsTracker;
import fr.synonia.nrj.analytics.AnalyticsTracker2;
import fr.synonia.nrj.models.events.MiniPlayerEvent;
import fr.synonia.nrj.util.FavoritesManager;

public class MarketingFragment extends AbstractFragment {

    // Arguments
    public static String ARG_URL = "ARG_URL";

    // Layout
    @BindView(R.id.marketing_webview)
    WebView webView;
    /**
     * Bound with a plain lookup, so it is null when the layout lacks this id.
     */
    @Nullable
    @BindView(R.id.main_progress)
    View activityIndicator;

    /*
     ***************************************
     * Public methods
     ***************************************
     */

    public static MarketingFragment newInstance() {
        // Creates the fragment without arguments, so it loads the redirect URL from the
        // application info unless ARG_URL is later put in its arguments.
        return new MarketingFragment();
    }

    /*
     ***************************************
     * AbstractFragment methods
     ***************************************
     */

    @Override
    public boolean isTrackingEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_marketing;
    }

    /*
     ***************************************
     * Fragment methods
     ***************************************
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Required for onCreateOptionsMenu below to be called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes items already in the menu before the superclass runs, so this screen keeps only
        // what the superclass adds, if anything.
        menu.clear();

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View parent = super.onCreateView(inflater, container, savedInstanceState);

        // Casts the host to MainActivity, so attaching this fragment to any other activity throws
        // ClassCastException.
        ActionBar actionBar = ((MainActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.action_bar_color)));
            // The title changes only when a marketing label is set; otherwise the current title
            // stays.
            if (!TextUtils.isEmpty(BaseApplication.getAppInfos().getMarketingLabel())) {
                actionBar.setTitle(BaseApplication.getAppInfos().getMarketingLabel());
            }
        }

        return parent;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        BaseApplication.getEventBus().post(new MiniPlayerEvent(true, false));

        // analytics
        AnalyticsTracker2.getInstance().setPage(R.integer.analytics_category_home).setAction(R.string.analytics_action_marketing_page).send();
        AnalyticsTracker.getInstance().trackScreen(BaseApplication.getAppInfos().getMarketingLabel());

        // load url
        webView.clearCache(true);
        // Cache and history are wiped before each load, so content is fetched again and going back
        // inside the web view cannot reach a page from an earlier visit.
        webView.clearHistory();
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // The client is set before loadUrl, so the first load already gets the fade animations and
        // URL interception.
        webView.setWebViewClient(new MarketingWebViewClient());
        String url = BaseApplication.getAppInfos().getMarketingRedirectUrl();
        // An ARG_URL entry in the arguments takes precedence over the redirect URL from the
        // application info.
        if (getArguments() != null && getArguments().containsKey(ARG_URL)) {
            url = getArguments().getString(ARG_URL);
        }
        webView.loadUrl(url);
    }

    /*
     ***************************************
     * Private methods
     ***************************************
     */

    private void showErrorDialog() {
        Builder dialog = new Builder(getContext());
        // The message is chosen from the login state at the moment the dialog is built: the
        // register text when logged out, the connected text when logged in.
        boolean register = !FavoritesManager.getInstance(getActivity()).isLoggedIn();
        int message = register ? R.string.marketing_dialog_register : R.string.marketing_dialog_connected;
        dialog.title(R.string.alert_title_marketing)
                .content(message)
                .positiveText(android.R.string.ok);
        // Any exception thrown while showing is swallowed, so the intercepted link then has no
        // visible effect.
        try {
            dialog.show();
        } catch (Exception ex) {
            // ignore
        }
    }

    /**
     * Links page loading to the fragment's views. When a load starts it fades the page out and the
     * indicator in, and when the load finishes it does the reverse, each over 500 ms.
     */
    private class MarketingWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Both animations start from the views' current alpha. If a page finishes before the
            // start fade is done, the new animation takes over from wherever the fade had reached.
            webView.animate().alpha(1.0f).setDuration(500).setInterpolator(new AccelerateInterpolator()).start();
            activityIndicator.animate().alpha(0.0f).setDuration(500).setInterpolator(new AccelerateInterpolator()).start();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            webView.animate().alpha(0.0f).setDuration(500).setInterpolator(new AccelerateInterpolator()).start();
            activityIndicator.animate().alpha(1.0f).setDuration(500).setInterpolator(new AccelerateInterpolator()).start();
        }

        /**
         * The String overload is used; on newer API levels the default WebResourceRequest overload
         * delegates to it.
         */
        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Context context = view.getContext();
            // The URL must equal one of the two resource strings exactly. Any other URL, including
            // one with an added query or fragment, falls through to default handling.
            if (context != null && (url.equals(context.getString(R.string.marketing_banner_finish_deal))
                    || url.equals(context.getString(R.string.marketing_banner_finish_cancellation)))) {
                if (FavoritesManager.getInstance(context).isLoggedIn()) {
                    showErrorDialog();
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
                // Returning true stops the web view from loading the intercepted URL.
                return true;
            }

            // The default returns false, so the web view loads every other URL itself.
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
