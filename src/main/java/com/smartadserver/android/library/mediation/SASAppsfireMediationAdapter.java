/*
 * Bridges a Smart AdServer ad request to a third-party ad SDK and relays that SDK's results back
 * through the request handler. requestAd stores the handler and target view in fields, builds the
 * listeners once, then either loads a sized banner for a SASBannerView or loads a displayable
 * native ad shown as an interstitial for any other view. Both listener classes read the handler
 * and view fields when each callback fires, so destroy, which nulls those fields, stops the
 * null-guarded callback work. The loaded banner, or null for an interstitial, is exposed through
 * getMediationAdContent.
 */
package com.smartadserver.android.library.mediation;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.soltebex.sdk.listener.MNGHimonoAdListener;
import com.soltebex.sdk.listener.MNGNativeAdListener;
import com.soltebex.sdk.listener.MNGSushiAdListener;
import com.soltebex.sdk.nativead.MNGDisplayableNativeAd;
import com.soltebex.sdk.nativead.MNGHimonoAd;
import com.soltebex.sdk.nativead.MNGNativeAd;
import com.soltebex.sdk.nativead.MNGSushiAd;
import com.soltebex.sdk.util.MNGAdSize;
import com.smartadserver.android.library.SASBannerView;
import com.smartadserver.android.library.ui.SASAdView;
import com.smartadserver.android.library.util.SASUtil;

import java.util.HashMap;

public class SASAppsfireMediationAdapter implements SASMediationSDKAdapter {

    private static final String TAG = "SASAppsfireMediationAdapter";

    /**
     * Key in the mediation parameter map that holds the publisher id passed to both banner and
     * interstitial loads.
     */
    private static final String PUBLISHER_ID_KEY = "PUBLISHER_ID";

    private SASMediationSDKAdapter.AdRequestHandler adRequestHandler;
    private SASAdView sasAdView;

    /**
     * Set after the first requestAd so the listener objects are built only once and reused across
     * requests.
     */
    private boolean initAppsfireDone;

    private MNGHimonoAdListener bannerListener;
    /**
     * Implements both the native-ad and the displayed-ad listener interfaces, so one object
     * receives load, error, click and dismiss events for an interstitial.
     */
    private MNGNativeAdListenerImpl interstitialListener;
    private MNGHimonoAd bannerAdView;
    private MNGDisplayableNativeAd interstitial;

    /**
     * Stays null until the first requestAd, so getMediationAdContent returns null before any
     * request.
     */
    private SASMediationAdContent mediationAdContent = null;



    public SASAppsfireMediationAdapter() {
        initAppsfireDone = false;
        sasAdView = null;
    }



    //region - Private methods

    private void cleanPreviousBanner() {
        // Only the reference is dropped, so the next request builds a new banner view.
        bannerAdView = null;
    }



    private void cleanPreviousInterstitial() {
        interstitial = null;
    }



    private class MNGHimonoAdListenerImpl implements MNGHimonoAdListener {

        /**
         * Handler is checked for null because the callback may arrive after destroy cleared it.
         */
        @Override
        public void himonoBannerViewDidFailToLoadAd(MNGHimonoAd himonoBannerView, Exception e) {
            SASUtil.logDebug(TAG, "Appsfire  himonoBannerViewDidFailToLoadAd for banner");
            if (adRequestHandler != null) adRequestHandler.adRequestFailed(e.getMessage());
        }



        @Override
        public void himonoBannerViewDidLoadAd(MNGHimonoAd himonoBannerView) {
            SASUtil.logDebug(TAG, "Appsfire himonoBannerViewDidLoadAd for banner");
            if (adRequestHandler != null) adRequestHandler.adRequestSucceeded();
            // The MRAID state is set to "default" only after the handler has been told of success.
            if (sasAdView != null) sasAdView.getMRAIDController().setState("default");
        }



        @Override
        public void himonoBannerViewDidRecordClick(MNGHimonoAd himonoBannerView) {
            SASUtil.logDebug(TAG, "Appsfire  himonoBannerViewDidRecordClick for banner");
            adRequestHandler.adWasClicked();
        }
    }



    private class MNGNativeAdListenerImpl implements MNGNativeAdListener, MNGSushiAdListener {

        @Override
        public void onAdLoaded(MNGNativeAd mngNativeAd) {
            // The ad is shown only when a handler is set and its adRequestSucceeded call returns
            // true; after destroy the handler is null and a late load shows nothing.
            boolean isInterstitialMode = adRequestHandler != null && adRequestHandler.adRequestSucceeded();

            if (sasAdView != null) sasAdView.getMRAIDController().setState("default");
            if (isInterstitialMode) {
                if (sasAdView != null) {
                    // The custom-close flag is set before the ad is shown.
                    sasAdView.getMRAIDController().setExpandUseCustomCloseProperty(true);
                }

                // cast to MNGDisplayableNativeAd
                if (mngNativeAd instanceof MNGDisplayableNativeAd) {
                    // Get the MNGSushiAd and display it
                    MNGSushiAd sushiAd = ((MNGDisplayableNativeAd) mngNativeAd).getSushiAd();
                    // Registering this same object routes the shown ad's click and dismiss events
                    // to the methods below.
                    sushiAd.setSushiAdListener(this);
                    // show ad
                    sushiAd.showAd();
                }
            }
        }



        @Override
        public void onError(MNGNativeAd mngNativeAd, Exception e) {
            SASUtil.logDebug(TAG, "Appsfire onError for interstitial");
            if (adRequestHandler != null) adRequestHandler.adRequestFailed(e.getMessage());
        }



        @Override
        public void onAdClicked(MNGNativeAd mngNativeAd) {
        }



        @Override
        public void onAdClicked(MNGSushiAd mngSushiAd) {
            SASUtil.logDebug(TAG, "Appsfire onAdClicked for interstitial1");
            adRequestHandler.adWasClicked();
        }



        @Override
        public void onInterstitialDisplayed(MNGSushiAd mngSushiAd) {
            SASUtil.logDebug(TAG, "Appsfire onInterstitialDisplayed for interstitial");
        }



        @Override
        public void onInterstitialDismissed(MNGSushiAd mngSushiAd) {
            SASUtil.logDebug(TAG, "Appsfire onInterstitialDismissed for interstitial1");
            if (sasAdView != null) {
                // Closing is posted through the ad view's UI-thread helper because the dismiss
                // callback's thread is not guaranteed here.
                sasAdView.executeOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        sasAdView.close();
                    }
                });
            }
        }
    }



    /**
     * Dynamically create an Appsfire banner view w/ the appropriate size of the SASBannerView.
     */
    private void createAppropriateSizedBanner() {
        DisplayMetrics metrics = new DisplayMetrics();
        // Screen density is needed to convert between the view's pixel size and the
        // density-independent heights of the ad sizes.
        Display display = ((WindowManager)sasAdView.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        display.getMetrics(metrics);
        float density = metrics.density;

        // compute size
        int width = Math.round(sasAdView.getWidth() / density);
        // Example: a view 300 px tall at density 2.0 gives 150.
        int height = Math.round(sasAdView.getHeight() / density);

        MNGAdSize bannerSize;

        // Sizes are tried tallest first and the first one whose height fits the view wins; if none
        // fits, the smallest banner size is used anyway.
        if (height >= MNGAdSize.getSolteBexSizeHeight250Rectangle().getHeight()) {
            bannerSize = MNGAdSize.getSolteBexSizeHeight250Rectangle();
        } else if (height >= MNGAdSize.getSolteBexHeight90Banner().getHeight()) {
            bannerSize = MNGAdSize.getSolteBexHeight90Banner();
        } else {
            bannerSize = MNGAdSize.getSolteBexHeight50Banner();
        }

        bannerAdView = new MNGHimonoAd(sasAdView.getContext(), bannerSize);
        bannerAdView.setRefreshAutomatically(false);
        // The chosen size's height is converted back to pixels by multiplying by density, so the
        // layout height matches the ad while the width fills the parent.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Math.round(bannerSize.getHeight() * density));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        bannerAdView.setLayoutParams(layoutParams);
    }



    //endregion




    //region - Public methods


    /**
     * Build the wrapper
     */
    public void init() {
        bannerListener = new MNGHimonoAdListenerImpl();
        interstitialListener = new MNGNativeAdListenerImpl();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isSDKAvailable() {
        // Class.forName throws ClassNotFoundException when the SDK is not on the classpath, which
        // turns into a false result instead of a crash.
        try {
            // Test if Appsfire SDK class is available
            Class.forName("com.soltebex.sdk.nativead.MNGHimonoAd");
            return true;
        } catch (ClassNotFoundException classNotFoundException) {
            return false;
        }
    }



    /**
     * {@inheritDoc}
     */
    @Override
    public void requestAd(Context context, final SASAdView sasAdView, HashMap<String, String> parameterMap, SASMediationSDKAdapter.AdRequestHandler adRequestHandler) {

        // Stored before any load starts, because the listeners read these fields when their
        // callbacks fire.
        this.adRequestHandler = adRequestHandler;
        this.sasAdView = sasAdView;

        // Get publisherId
        String publisherId = parameterMap.get(PUBLISHER_ID_KEY);

        // Initialize SDK wrapper
        if (!initAppsfireDone) {
            init();
            initAppsfireDone = true;
        }


        cleanPreviousBanner();
        // Clearing both references means the banner check below always finds a null view and
        // builds a new one on each request.
        cleanPreviousInterstitial();

        // Get reference view
        final MNGHimonoAd mediationView;

        // Any view that is not a SASBannerView is treated as an interstitial placement.
        if (sasAdView instanceof SASBannerView) {
            if (bannerAdView == null) {
                createAppropriateSizedBanner();
                if (SASUtil.debugModeEnabled) {
                    // In debug mode the cyan background shows the banner's bounds inside the ad
                    // view.
                    bannerAdView.setBackgroundColor(Color.CYAN);
                }
                bannerAdView.setHimonoListener(bannerListener);
            }
            // Request a banner
            bannerAdView.loadAd(publisherId);
            mediationView = bannerAdView;

        } else {
            // Create new interstitial and request an ad
            interstitial = new MNGDisplayableNativeAd(sasAdView.getContext(), publisherId);
            interstitial.setNativeAdListener(interstitialListener);
            interstitial.loadAd();
            // Interstitials are shown by the SDK itself, so no view is handed back to the caller.
            mediationView = null;
        }

        // The content object captures mediationView, so it keeps returning this request's banner
        // even after the field is cleared.
        mediationAdContent = new SASMediationAdContent() {
            @Override
            public View getAdView() {
                return mediationView;
            }

            @Override
            public String getAdChoicesUrl() {
                return null;
            }

            @Override
            public NativeAdContent getNativeAdContent() {
                return null;
            }
        };
    }

    @Override
    public SASMediationAdContent getMediationAdContent() {
        return mediationAdContent;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void destroy() {
        // With these nulled, later SDK callbacks skip their null-guarded handler and view calls.
        adRequestHandler = null;
        sasAdView = null;
        cleanPreviousBanner();
        cleanPreviousInterstitial();
    }

    //endregion


}
