/*
 * Connects a Smart ad view to the InMobi SDK. requestAd reads the account and placement ids from
 * the parameter map and sets the SDK up once per adapter instance. It then drops any earlier
 * banner or interstitial and loads a new InMobi banner when the view is a SASBannerView, or an
 * interstitial otherwise. Results arrive later through the two inner listener classes, which
 * report success, failure and clicks to the stored AdRequestHandler and set the MRAID state of the
 * Smart view. requestAd, destroy and the listeners all read and write the handler, view, banner
 * and interstitial fields, and destroy sets them to null.
 */
package com.smartadserver.android.library.mediation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.sdk.InMobiSdk;
import com.smartadserver.android.library.SASBannerView;
import com.smartadserver.android.library.ui.SASAdView;
import com.smartadserver.android.library.util.SASUtil;

import java.util.HashMap;
import java.util.Map;

public class SASInMobiAdapter implements SASMediationSDKAdapter {

    private final static String TAG = "SASInMobiAdapter";
    private static final String ACCOUNT_ID_KEY = "accountID";
    private static final String PLACEMENT_ID_KEY = "placementID";
    /**
     * Replaced on each requestAd and cleared by destroy; the listeners report load results and
     * clicks to whichever handler is stored at that moment.
     */
    private AdRequestHandler adRequestHandler;

    private InMobiBanner bannerAdView;
    private InMobiInterstitial interstitial;

    /**
     * Built once during first-time setup and attached as extras to every banner and interstitial
     * created afterwards; it is null until the first requestAd.
     */
    private HashMap<String, String> parametersMap;
    /**
     * Guards the one-time SDK setup in requestAd. The flag belongs to the adapter instance, so
     * each new adapter calls InMobiSdk.init again.
     */
    private boolean initInMobiDone;

    private IMBannerListenerImpl bannerListener;
    private IMInterstitialListenerImpl interstitialListener;

    private SASAdView sasAdView = null;
    private SASMediationAdContent mediationAdContent = null;

    public SASInMobiAdapter() {
        initInMobiDone = false;
    }

    @Override
    public boolean isSDKAvailable() {
        // The probe loads the banner class by name, so it returns false when the InMobi library is
        // absent from the classpath.
        try {
            Class.forName("com.inmobi.ads.InMobiBanner");
        } catch (ClassNotFoundException e) {
            return false;
        }
        return true;
    }

    /**
     * Must run before any banner or interstitial is built, because those are handed these listener
     * instances; requestAd calls it during first-time setup.
     */
    public void init(Context context) {
        bannerListener = new IMBannerListenerImpl();
        interstitialListener = new IMInterstitialListenerImpl();
    }

    @Override
    public void requestAd(Context context, final SASAdView sasAdView, HashMap<String, String> parameters, AdRequestHandler requestHandler) {

        this.adRequestHandler = requestHandler;
        this.sasAdView = sasAdView;
        String accountID = parameters.get(ACCOUNT_ID_KEY);
        // Stays -1 when the placement value cannot be parsed. For example, "abc" or a missing key
        // (Long.parseLong(null) also throws NumberFormatException) only logs, and the ad is then
        // created with placement -1.
        long placementID = -1;
        String placementID_String = parameters.get(PLACEMENT_ID_KEY);
        // check placement id is numeric
        try {
            placementID = Long.parseLong(placementID_String);
        } catch (NumberFormatException e) {
            SASUtil.logDebug(TAG, "InMobi Invalid Placement format");
        }

        // init inmobi SDK for first use
        if (!initInMobiDone) {
            init(sasAdView.getContext());
            InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG);
            // The cast requires the view's context to be an Activity; any other Context throws
            // ClassCastException here and at the banner and interstitial constructors.
            InMobiSdk.init((Activity)sasAdView.getContext(), accountID);
            parametersMap = new HashMap<>();
            parametersMap.put("tp", "c_smartadserver");
            parametersMap.put("tp-ver", "6.5");
            initInMobiDone = true;
        }

        // Set location
        if (this.sasAdView != null) {
            Location location = sasAdView.getLocation();
            if (location != null) {
                InMobiSdk.setLocation(location);
            }
        }

        // clean potential previous cached banner or interstitial
        cleanPreviousBanner();
        cleanPreviousInterstitial();

        final InMobiBanner mediationView;
        if (sasAdView instanceof SASBannerView){

            // if required create banner ad view
            if (bannerAdView == null) {
                bannerAdView = new InMobiBanner((Activity)sasAdView.getContext(), placementID);
                bannerAdView.setAnimationType(InMobiBanner.AnimationType.ANIMATION_OFF);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(sasAdView.getWidth(), sasAdView.getHeight());
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                bannerAdView.setLayoutParams(params);
                if (SASUtil.debugModeEnabled) {
                    bannerAdView.setBackgroundColor(Color.CYAN);
                }
                // set listener
                bannerAdView.setListener(bannerListener);
                bannerAdView.setEnableAutoRefresh(false);
                bannerAdView.setExtras(parametersMap);
            }

            // The banner sits hidden at child index 0 while it loads. cleanPreviousBanner only
            // detaches a banner that is still INVISIBLE, meaning its load never succeeded. On
            // success the listener detaches it and makes it visible.
            bannerAdView.setVisibility(View.INVISIBLE);
            sasAdView.addView(bannerAdView, 0);
            bannerAdView.load();
            mediationView = bannerAdView;

        }
        else {
            if (interstitial == null) {
                interstitial = new InMobiInterstitial((Activity) sasAdView.getContext(), placementID, interstitialListener);
                interstitial.setExtras(parametersMap);
            }
            interstitial.load();
            // An interstitial exposes no view through the ad content; it is shown from the
            // listener once it has loaded.
            mediationView = null;
        }

        // The anonymous content captures this request's mediationView, so getAdView returns that
        // banner, or null for an interstitial. It offers no AdChoices URL and no native content.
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

    private void cleanPreviousBanner() {
        // A banner made VISIBLE by a successful load is not removed from its current parent; only
        // the adapter's reference to it is dropped.
        if (bannerAdView != null && bannerAdView.getVisibility() == View.INVISIBLE
                && bannerAdView.getParent() instanceof ViewGroup) {
            ((ViewGroup) bannerAdView.getParent()).removeView(bannerAdView);
        }
        bannerAdView = null;
    }

    private void cleanPreviousInterstitial() {
        interstitial = null;
    }

    @Override
    public void destroy() {
        adRequestHandler = null;
        sasAdView = null;
        cleanPreviousBanner();
        cleanPreviousInterstitial();
    }

    @Override
    public SASMediationAdContent getMediationAdContent() {
        return mediationAdContent;
    }

    private class IMBannerListenerImpl implements InMobiBanner.BannerAdListener {

        @Override
        public void onAdLoadSucceeded(InMobiBanner ad) {
            SASUtil.logDebug(TAG, "InMobi onAdLoadSucceeded for banner");
            // Ignores callbacks from a banner that a later request or destroy has already replaced
            // or cleared.
            if (ad != bannerAdView) return;
            // The loaded banner is detached from sasAdView before it is made visible, which also
            // stops a later cleanPreviousBanner from removing it.
            sasAdView.removeView(bannerAdView);
            bannerAdView.setVisibility(View.VISIBLE);
            adRequestHandler.adRequestSucceeded();
            // The MRAID state starts at "default". onAdDisplayed and onAdDismissed below then
            // switch it between "expanded" and "default".
            sasAdView.getMRAIDController().setState("default");
        }

        @Override
        public void onAdLoadFailed(InMobiBanner ad, InMobiAdRequestStatus status) {
            SASUtil.logDebug(TAG, "InMobi  onAdLoadFailed for banner");
            if (ad != bannerAdView) return;
            // The failure text joins the SDK message and status code, for example "Network
            // error(NETWORK_UNREACHABLE)".
            adRequestHandler.adRequestFailed(status.getMessage() + "(" +status.getStatusCode() + ")");
        }

        @Override
        public void onAdRewardActionCompleted(InMobiBanner ad, Map<Object, Object> rewards) {
            SASUtil.logDebug(TAG, "InMobi onAdRewardActionCompleted for banner");
        }

        @Override
        public void onAdDisplayed(InMobiBanner ad) {
            SASUtil.logDebug(TAG, "InMobi onAdDisplayed for banner");
            sasAdView.getMRAIDController().setState("expanded");
        }

        @Override
        public void onAdDismissed(InMobiBanner ad) {
            SASUtil.logDebug(TAG, "InMobi onAdDismissed for banner");
            sasAdView.getMRAIDController().setState("default");
        }

        @Override
        public void onUserLeftApplication(InMobiBanner ad) {
            SASUtil.logDebug(TAG, "InMobi onUserLeftApplication for banner");
        }

        @Override
        public void onAdInteraction(InMobiBanner inMobiBanner, Map<Object, Object> map) {
            SASUtil.logDebug(TAG, "InMobi  onAdInteraction for banner");
            adRequestHandler.adWasClicked();
        }
    }

    private class IMInterstitialListenerImpl implements InMobiInterstitial.InterstitialAdListener2 {

        @Override
        public void onAdLoadSucceeded(InMobiInterstitial ad) {
            SASUtil.logDebug(TAG, "InMobi onAdLoadSucceeded for interstitial");
            if (adRequestHandler != null) {
                // The handler's return value decides whether the interstitial is shown at once.
                // The MRAID state is set to "default" either way.
                boolean shouldShow = adRequestHandler.adRequestSucceeded();
                if (sasAdView != null) sasAdView.getMRAIDController().setState("default");
                if (shouldShow) {
                    if (sasAdView != null) {
                        // The custom-close property is set on the Smart view's MRAID controller
                        // before show is called.
                        sasAdView.getMRAIDController().setExpandUseCustomCloseProperty(true);
                    }
                    // Shows the adapter's current interstitial field, not the ad passed to this
                    // callback.
                    interstitial.show();
                }
            }
        }

        @Override
        public void onAdReceived(InMobiInterstitial inMobiInterstitial) {
            SASUtil.logDebug(TAG, "InMobi onAdReceived for interstitial");
        }

        @Override
        public void onAdLoadFailed(InMobiInterstitial ad, InMobiAdRequestStatus status) {
            SASUtil.logDebug(TAG, "InMobi onAdLoadFailed for interstitial");
            if (adRequestHandler != null) {
                // Uses the same "message(code)" format as the banner failure path.
                adRequestHandler.adRequestFailed(status.getMessage() + "(" +status.getStatusCode() + ")");
            }
        }

        @Override
        public void onAdRewardActionCompleted(InMobiInterstitial ad, Map<Object, Object> rewards) {
            SASUtil.logDebug(TAG, "InMobi onAdRewardActionCompleted for interstitial");
        }

        @Override
        public void onAdDisplayed(InMobiInterstitial ad) {
            SASUtil.logDebug(TAG, "InMobi onAdDisplayed for interstitial");
        }

        @Override
        public void onAdDismissed(InMobiInterstitial ad) {
            SASUtil.logDebug(TAG, "InMobi onAdDismissed for interstitial");
            if (sasAdView != null) {
                // Dismissal closes the Smart view, with close posted through executeOnUIThread
                // instead of being called directly in the callback.
                sasAdView.executeOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        sasAdView.close();
                    }
                });
            }
        }

        @Override
        public void onUserLeftApplication(InMobiInterstitial ad) {
            SASUtil.logDebug(TAG, "InMobi onUserLeftApplication for interstitial");
        }

        @Override
        public void onAdDisplayFailed(InMobiInterstitial ad) {
            SASUtil.logDebug(TAG, "InMobi onAdDisplayFailed for interstitial");
            // A display failure closes the Smart view the same way a dismissal does.
            if (sasAdView != null) {
                sasAdView.executeOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        sasAdView.close();
                    }
                });
            }
        }

        @Override
        public void onAdWillDisplay(InMobiInterstitial ad) {
            SASUtil.logDebug(TAG, "InMobi onAdWillDisplay for interstitial");

        }

        @Override
        public void onAdInteraction(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
            SASUtil.logDebug(TAG, "InMobi onAdInteraction for interstitial");
            // Each InMobi interaction is reported to the handler as a click.
            adRequestHandler.adWasClicked();
        }
    }
}
