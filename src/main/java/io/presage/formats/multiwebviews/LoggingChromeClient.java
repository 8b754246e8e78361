/*
 * Chrome client that logs a web view's console output and browser-level callbacks, each line
 * prefixed with the tag given at construction. Every override delegates to WebChromeClient, so the
 * default behaviour is kept. Console messages go to debug, geolocation prompts to info, JavaScript
 * dialogs to warn and storage quota events to error.
 */
package io.presage.formats.multiwebviews;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

import org.apache.log4j.Logger;

public class LoggingChromeClient extends WebChromeClient {
    /**
     * A single logger is shared by all instances; only the tag tells their lines apart.
     */
    private static Logger LOG = Logger
        .getLogger(LoggingChromeClient.class);

    private String tag;

    /**
     * Logs the web view's console messages and chrome callbacks,
     * each line prefixed with the given tag.
     * 
     * @param tag prefix of the log lines.
     */
    public LoggingChromeClient(String tag) {
        super();
        this.tag = tag;
    }

    /**
     * ConsoleMessage exists only from API level 8 (FROYO), which the annotation records.
     */
    @TargetApi(Build.VERSION_CODES.FROYO)
    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {

        LOG.debug(String.format("[%s] %s -- From line %s of %s", tag,
                consoleMessage.message(),
                Integer.toString(consoleMessage.lineNumber()),
                consoleMessage.sourceId()));

        // Returning super's result leaves the decision of whether the message counts as handled to
        // the default client.
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public void onExceededDatabaseQuota(String url,
            String databaseIdentifier, long currentQuota,
            long estimatedSize, long totalUsedQuota,
            WebStorage.QuotaUpdater quotaUpdater) {

        // Only the URL is logged; the quota sizes and the updater are handed to super unchanged.
        LOG.error(String.format("[%s] onExceededDatabaseQuota [%s]", tag,
                url));

        super.onExceededDatabaseQuota(url, databaseIdentifier,
                currentQuota, estimatedSize, totalUsedQuota,
                quotaUpdater);
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {

        LOG.info(String.format("[%s] onGeolocationPermissionsHidePrompt",
                tag));

        super.onGeolocationPermissionsHidePrompt();
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin,
            GeolocationPermissions.Callback callback) {
        LOG.info(String.format(
                "[%s] onGeolocationPermissionsShowPrompt [%s]", tag,
                origin));

        // Handing the callback to super leaves the permission decision to the default client.
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message,
            JsResult result) {

        // Returning super's result keeps the default handling of the alert; the client only
        // observes it.
        LOG.warn(String.format("[%s] onJsAlert %s [%s]", tag, message,
                url));

        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message,
            JsResult result) {
        // As with alerts, only the message and URL are logged before the default handling runs.
        LOG.warn(String.format("[%s] onJsConfirm %s [%s]", tag, message,
                url));
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message,
            String defaultValue, JsPromptResult result) {
        // The prompt's default value is not logged, only its message and URL.
        LOG.warn(String.format("[%s] onJsPrompt %s [%s]", tag, message,
                url));

        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public void onReachedMaxAppCacheSize(long requiredStorage, long quota,
            WebStorage.QuotaUpdater quotaUpdater) {
        // Only the tag is logged here; the required size and the quota are passed to super without
        // being logged.
        LOG.error(String.format("[%s] onReachedMaxAppCacheSize", tag));
        super.onReachedMaxAppCacheSize(requiredStorage, quota,
                quotaUpdater);
    }

}
