package fr.synonia.nrj.ads;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Base for each ad network. The listener may stay null, so every callback a provider makes must be
 * guarded by a null check.
 */
public abstract class AdProvider {
    /** Receives the outcome of an ad request. */
    public interface AdListener2 {
        void onAdLoaded(Object ad);
        void onAdError(Exception e);
        void onAdClosed();
    }

    public abstract void init(Activity activity);

    public abstract void loadInterstitial();

    public abstract void loadInterstitialOverlay();

    public abstract void showBanner(ViewGroup container);

    public abstract void showBannerOverlay(ViewGroup container);

    /**
     * Both priorities return 0 unless a provider overrides them.
     */
    public int getPriority() { return 0; }

    public abstract void showBannerSecondary(ViewGroup container);

    public int getBannerPriority() { return 0; }

    public abstract void showBannerTertiary(ViewGroup container);

    /**
     * A provider without native, video or square formats shows nothing there.
     */
    public void showNative(ViewGroup container) { }

    public void showVideo(ViewGroup container) { }

    public void showSquare(ViewGroup container) { }

    /**
     * Seconds the ad stays shown, then hidden, in the slide cycle; 0 keeps it in place.
     */
    public int getDisplaySeconds() { return 0; }

    public int getHiddenSeconds() { return 0; }

    protected AdListener2 listener;

    public void setListener(AdListener2 listener) {
        this.listener = listener;
    }
}
