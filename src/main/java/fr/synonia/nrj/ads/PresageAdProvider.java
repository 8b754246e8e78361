/*
 * Serves interstitials through the Presage SDK, which init points at the activity's base context
 * and starts. Interstitial results are relayed to the base-class listener; the overlay and banner
 * methods do nothing, so the listener gets no callback from them. Both priorities stay at the base
 * value of 0.
 */
package fr.synonia.nrj.ads;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import io.presage.Presage;
import io.presage.utils.IADHandler;

import java.util.Locale;

public class PresageAdProvider extends AdProvider {

    @Override
    public void init(Activity activity) {
        // The SDK is a shared singleton, so each provider instance that runs init sets the context
        // and starts it again.
        Presage.getInstance().setContext(activity.getBaseContext());
        Presage.getInstance().start();
    }

    @Override
    public void loadInterstitial() {
        Log.i("PRESAGE", "loadAdInterstitialSplash");
        // The result arrives through the handler. Found, not found, closed and error each reach
        // the listener, while a display is only logged.
        Presage.getInstance().adToServe("interstitial", new IADHandler() {
            @Override
            public void onAdFound() {
                Log.i("PRESAGE", "ad found");
                if (listener != null) {
                    listener.onAdLoaded(null);
                }
            }

            @Override
            public void onAdNotFound() {
                Log.i("PRESAGE", "ad not found");
                if (listener != null) {
                    listener.onAdError(new Exception("Ad not found"));
                }
            }

            @Override
            public void onAdDisplayed() {
                Log.i("PRESAGE", "ad displayed");
            }

            @Override
            public void onAdClosed() {
                Log.i("PRESAGE", "ad closed");
                if (listener != null) {
                    listener.onAdClosed();
                }
            }

            // The numeric code is only logged; the listener receives the same "Ad not found"
            // message as for onAdNotFound.
            @Override
            public void onAdError(int errorCode) {
                Log.i("PRESAGE", String.format(Locale.FRENCH, "error with code %d", errorCode));
                if (listener != null) {
                    listener.onAdError(new Exception("Ad not found"));
                }
            }
        });
    }

    @Override
    public void loadInterstitialOverlay() {

    }

    @Override
    public void showBanner(ViewGroup container) {

    }

    @Override
    public void showBannerOverlay(ViewGroup container) {

    }

    @Override
    public void showBannerSecondary(ViewGroup container) {

    }

    @Override
    public void showBannerTertiary(ViewGroup container) {

    }
}
