package fr.synonia.nrj.activities;

import com.facebook.applinks.AppLinkData;

/**
 * Deferred app link answer. Fetching it lets Facebook attribute the install; the app opens no
 * other screen for a link, so the answer itself is not used.
 */
final class DeferredLinkCallback {

    static AppLinkData.CompletionHandler create() {
        return appLinkData -> {
        };
    }
}
