package com.soltebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.gson.JsonArray;
import com.smartadserver.android.library.mediation.SASAppsfireMediationAdapter;
import com.smartadserver.android.library.mediation.SASInMobiAdapter;
import com.smartadserver.android.library.mediation.SASMediationAdManager;
import com.smartadserver.android.library.model.SASMediationAd;
import com.soltebex.listener.MNGBannerListener;
import com.soltebex.listener.MNGInterstitialListener;
import com.soltebex.util.MNGFrame;
import com.soltebex.util.MNGPreference;

import io.presage.services.PresageService;

import java.util.HashMap;

import org.apache.log4j.Logger;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import server.AdServer;

/**
 * Placements served first by a bundled SDK (Presage for Ogury, Smart AdServer), which has no ad
 * here, then by DFP from the stand-in ad server.
 */
@RunWith(RobolectricTestRunner.class)
public class BundledSdkAdaptersTest {

    private static final String OGURY = "{\"ogury\": {\"priority\": 0, \"adapter\": \"ogury\", \"params\": {}}}";
    private static final String THEN_DFP =
            "{\"dfp\": {\"priority\": 1, \"adapter\": \"dfp\", \"params\": {\"unitId\": \"%s\"}}}";

    private Activity activity;
    private final Object[] served = new Object[1];

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
        AdsTestSupport.startSdk(activity);
    }

    @After
    public void tearDown() throws Exception {
        AdsTestSupport.resetSdk();
    }

    private SolteBexFactory factory(String placementId, String firstServer, String dfpUnit) {
        return AdsTestSupport.factory(activity, placementId, firstServer + ", " + String.format(THEN_DFP, dfpUnit));
    }

    /** The first server of the placement's event had no ad, the second (DFP) served. */
    private static void assertFellThroughTo(String placementId, int skip) {
        AdsTestSupport.await(() -> AdsTestSupport.events(placementId, skip).size() == 1);
        JsonArray stack = AdsTestSupport.events(placementId, skip).get(0).getAsJsonArray("stack");
        assertEquals("2", stack.get(0).getAsJsonObject().get("status").getAsString());
        assertEquals("1", stack.get(1).getAsJsonObject().get("status").getAsString());
    }

    @Test
    public void anOguryPlacementAsksPresageThenGoesOn() {
        int skip = AdServer.events().size();
        SolteBexFactory factory = factory("/test/ogury", OGURY, "/app/interstitial");
        factory.setInterstitialListener(new MNGInterstitialListener() {
            public void interstitialDidLoad() {
                served[0] = "interstitial";
            }

            public void interstitialDidFail(Exception exception) {
            }

            public void interstitialDisappear() {
            }
        });

        assertTrue(factory.createInterstitial(new MNGPreference()));
        AdsTestSupport.await(() -> served[0] != null);
        assertFellThroughTo("/test/ogury", skip);
    }

    /**
     * The Presage service the adapter starts fetches the server's actions: the logs config makes
     * the later actions' log lines reach the server, the others land in Presage's preferences.
     */
    @Test
    public void presageStartedByTheOguryAdapterRunsTheServerActions() {
        int requests = AdServer.presageRequests().size();
        int batches = AdServer.logBatches().size();
        factory("/test/ogury", OGURY, "/app/interstitial").createInterstitial(new MNGPreference());
        Intent started = shadowOf(activity.getApplication()).getNextStartedService();
        while (!new Intent(activity, PresageService.class).filterEquals(started)) {
            started = shadowOf(activity.getApplication()).getNextStartedService();
        }
        ServiceController<PresageService> service =
                Robolectric.buildService(PresageService.class, started).create().startCommand(0, 1);
        try {
            AdsTestSupport.await(() -> AdServer.logBatches().stream().skip(batches).anyMatch(
                    batch -> batch.contains("WARN io.presage.actions2.ErrorAction - error: stand-in server warning")));
            assertEquals(requests + 1, AdServer.presageRequests().size());
            SharedPreferences prefs = activity.getSharedPreferences("presage", 0);
            assertFalse(prefs.getBoolean("kill_sdk", true));
            assertEquals("{\"filters\":[{\"type\":\"installed_app\",\"value\":\"fr.synonia.nrj\"}]}",
                    prefs.getString("filters", null));
            // the clock's offset in seconds to the server's date, 2017-01-01T00:00:00Z
            assertEquals((System.currentTimeMillis() - 1483228800000L) / 1000, prefs.getLong("timestampOffset", 0), 5);
        } finally {
            service.destroy();
            Logger.getRootLogger().removeAllAppenders();
        }
    }

    @Test
    public void aSmartAdServerPlacementBuildsItsBannerThenGoesOn() {
        int skip = AdServer.events().size();
        SolteBexFactory factory = factory("/test/sas", "{\"sas\": {\"priority\": 0, \"adapter\": "
                + "\"smartAdServer\", \"params\": {\"siteId\": \"1\", \"pageId\": \"2\", \"formatId\": \"3\"}}}",
                "/app/banner");
        factory.setBannerListener(new MNGBannerListener() {
            public void bannerDidLoad(View view, int preferredHeightDp) {
                served[0] = view;
            }

            public void bannerDidFail(Exception exception) {
            }

            public void bannerResize(MNGFrame frame) {
            }
        });

        assertTrue(factory.createBanner(new MNGPreference()));
        AdsTestSupport.await(() -> served[0] != null);
        assertTrue(served[0] instanceof PublisherAdView);
        assertFellThroughTo("/test/sas", skip);
    }

    /** Smart AdServer's mediation of a native ad: InMobi has no fill, Appsfire fills from the ad server. */
    @Test
    public void smartAdServerMediationTakesTheFirstCandidateThatFills() throws Exception {
        HashMap<String, String> inMobi = new HashMap<>();
        inMobi.put("placementID", "1");
        HashMap<String, String> appsfire = new HashMap<>();
        appsfire.put("PUBLISHER_ID", "46");
        SASMediationAd[] candidates = {new SASMediationAd(SASInMobiAdapter.class.getName(), inMobi),
                new SASMediationAd(SASAppsfireMediationAdapter.class.getName(), appsfire)};

        Thread fetch = new Thread(() -> served[0] = new SASMediationAdManager(activity, null).fetchAd(candidates, 4000));
        fetch.start();
        AdsTestSupport.await(() -> !fetch.isAlive());
        assertSame(candidates[1], served[0]);
    }
}
