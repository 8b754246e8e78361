/*
 * WebView client for the marketing banner page. When the page finishes loading, the fragment is
 * marked as loaded. When the page follows a link, the tap is tracked, the action bar is shown
 * again and the banner is hidden, and then the link is handled here: the two finish links show a
 * message to a logged-in user or open the login screen, and any other link goes to
 * MainActivity.openUrl. Every path returns true, so the WebView never loads a link itself.
 */
package fr.synonia.nrj.fragments;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.afollestad.materialdialogs.MaterialDialog;
import com.crashlytics.android.Crashlytics;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.R;
import fr.synonia.nrj.activities.LoginActivity;
import fr.synonia.nrj.activities.MainActivity;
import fr.synonia.nrj.analytics.AnalyticsTracker2;
import fr.synonia.nrj.util.FavoritesManager;

    class HomeWebViewClient extends WebViewClient {
        final HomeFragment fragment;

        HomeWebViewClient(HomeFragment fragment) {
            this.fragment = fragment;
        }

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            HomeFragment.setMarketingPageLoaded(fragment, true);
        }

        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // getAppInfos() is read without a null check, so the app infos must already be loaded
            // when a link is followed.
            AnalyticsTracker2.getInstance().trackMarketing(true, BaseApplication.getAppInfos().getMarketingLabel());

            if (fragment.getActivity() != null) {
                // The action bar is stored in the fragment before it is shown, and only while an
                // activity is attached.
                HomeFragment.setActionBar(fragment, ((MainActivity) fragment.getActivity()).getSupportActionBar());
                if (HomeFragment.getActionBar(fragment) != null)
                    HomeFragment.getActionBar(fragment).show();
            }

            // The banner is hidden for every link, before the URL is even looked at.
            HomeFragment.hideMarketingBanner(fragment);

            // The banner's final links show a message or the login screen; any other link is opened by the activity
            if (url.equals(fragment.getString(R.string.marketing_banner_finish_deal)) || url.equals(fragment.getString(R.string.marketing_banner_finish_cancellation))) {
                // A logged-in user gets a dialog whose message depends on whether the marketing
                // app is installed. Anyone else is sent to LoginActivity.
                if (FavoritesManager.getInstance(fragment.getContext()).isLoggedIn()) {
                    MaterialDialog.Builder localBuilder = new MaterialDialog.Builder(fragment.getContext());
                    int message;
                    if (FavoritesManager.getInstance(fragment.getActivity()).isMarketingAppInstalled()) {
                        message = R.string.alert_message_marketing_app_installed;
                    } else {
                        message = R.string.alert_message_marketing_app_not_installed;
                    }
                    localBuilder.title(R.string.alert_title_marketing).content(message).positiveText(android.R.string.ok);

                    // If showing the dialog throws, the exception is logged and the method still
                    // returns true below, so the link is not loaded.
                    try {
                        localBuilder.show();
                        return true;
                    } catch (Exception localException) {
                        Crashlytics.logException(localException);
                    }

                } else {
                    Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
                    fragment.startActivity(intent);
                }
                return true;
            }

            ((MainActivity) fragment.getActivity()).openUrl(url);
            return true;
        }
    }
