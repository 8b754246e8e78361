package com.soltebex.sdk.interstitial;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.soltebex.AdsTestSupport;
import com.soltebex.sdk.MNGAdResponse;
import com.soltebex.sdk.MNGBaseInterstitialActivity;

import fr.synonia.nrj.ads.AdPlacement;
import fr.synonia.nrj.ads.AdProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The overlay interstitial of the app, served by the in-house ad server: shown in the SDK's
 * interstitial activity, whose close reaches the app.
 */
@RunWith(RobolectricTestRunner.class)
public class MNGInterstitialAdActivityTest {

    private Activity activity;
    private final StringBuilder told = new StringBuilder();

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
        AdsTestSupport.startSdk(activity);
    }

    @After
    public void tearDown() throws Exception {
        AdsTestSupport.resetSdk();
    }

    @Test
    public void theOverlayIsShownAndItsCloseReachesTheApp() {
        AdProvider provider = AdPlacement.getInstance().getProvider(AdPlacement.SPLASH);
        provider.init(activity);
        provider.setListener(new AdProvider.AdListener2() {
            public void onAdLoaded(Object ad) {
                told.append("loaded ");
            }

            public void onAdError(Exception e) {
                told.append("error ");
            }

            public void onAdClosed() {
                told.append("closed ");
            }
        });
        provider.loadInterstitialOverlay();
        AdsTestSupport.await(() -> told.toString().equals("loaded "));

        Intent shown = shadowOf(activity).getNextStartedActivity();
        assertEquals(MNGInterstitialAdActivity.class.getName(), shown.getComponent().getClassName());
        MNGAdResponse ad = shown.getParcelableExtra(MNGBaseInterstitialActivity.AD_EXTRA);
        assertEquals("<p>Stand-in overlay</p>", ad.getContent());
        ActivityController<MNGInterstitialAdActivity> interstitial =
                Robolectric.buildActivity(MNGInterstitialAdActivity.class, shown).setup();
        interstitial.get().finish();
        AdsTestSupport.await(() -> told.toString().equals("loaded closed "));
    }
}
