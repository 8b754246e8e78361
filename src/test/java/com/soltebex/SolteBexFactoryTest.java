package com.soltebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.google.gson.JsonObject;
import com.soltebex.listener.MNGBannerListener;
import com.soltebex.listener.MNGInterstitialListener;
import com.soltebex.util.MNGFrame;
import com.soltebex.util.MNGPreference;
import com.soltebex.util.MNGSharedPreferences;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AdServer;

/**
 * The mediation SDK against the stand-in dispatcher and ad server: start-up, capping, analytics.
 */
@RunWith(RobolectricTestRunner.class)
public class SolteBexFactoryTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AdsTestSupport.startSdk(context);
    }

    @After
    public void tearDown() throws Exception {
        AdsTestSupport.resetSdk();
    }

    @Test
    public void initializeStoresTheDispatcherPlacements() throws Exception {
        assertTrue(SolteBexFactory.isInitialized());
        MNGSharedPreferences preferences = new MNGSharedPreferences(context);
        assertEquals("nrj-android", preferences.getAppId());
        assertEquals("Thu, 01 Jan 2099 00:00:00 GMT", preferences.getExpiresDate());
        JSONObject banner = new JSONObject(preferences.getPlacement("/app/banner"));
        assertEquals(2, banner.getJSONArray("adservers").length());
    }

    @Test
    public void aBeaconWithEmptyParamsDoesNotStopTheStart() {
        new MNGSharedPreferences(context).setDispatcher(
                "{\"beacons\": [{\"shop\": {\"priority\": 0, \"adapter\": \"b4s\", \"params\": {}}}]}");
        MAdvertiseBeaconAdapter.initBeacons(context);
    }

    @Test
    public void aPlacementCappedAtOneServesOnce() {
        int skip = AdServer.events().size();
        final int[] loaded = {0};
        SolteBexFactory factory = new SolteBexFactory(context);
        factory.setPlacementId("/app/interstitial");
        factory.setInterstitialListener(new MNGInterstitialListener() {
            public void interstitialDidLoad() {
                loaded[0]++;
            }

            public void interstitialDidFail(Exception exception) {
            }

            public void interstitialDisappear() {
            }
        });

        assertTrue(factory.createInterstitial(new MNGPreference(), false));
        AdsTestSupport.await(() -> loaded[0] == 1);
        assertFalse(factory.createInterstitial(new MNGPreference(), false));

        AdsTestSupport.await(() -> AdsTestSupport.events("/app/interstitial", skip).size() == 2);
        List<JsonObject> events = AdsTestSupport.events("/app/interstitial", skip);
        assertEquals("1", events.get(0).get("status").getAsString());
        assertEquals("3", events.get(1).get("status").getAsString());
    }

    @Test
    public void eachAdCallIsCountedInTheAnalyticsPosts() {
        int skip = AdServer.events().size();
        int counted = bannerRequests();
        final int[] loaded = {0};
        SolteBexFactory factory = new SolteBexFactory(context);
        factory.setPlacementId("/app/banner");
        factory.setBannerListener(new MNGBannerListener() {
            public void bannerDidLoad(View view, int preferredHeightDp) {
                loaded[0]++;
            }

            public void bannerDidFail(Exception exception) {
            }

            public void bannerResize(MNGFrame frame) {
            }
        });

        for (int call = 1; call <= 2; call++) {
            assertTrue(factory.createBanner(new MNGPreference()));
            final int expected = call;
            AdsTestSupport.await(() -> loaded[0] == expected);
        }

        AdsTestSupport.await(() -> bannerRequests() == counted + 2);
        AdsTestSupport.await(() -> AdsTestSupport.events("/app/banner", skip).size() == 2);
        for (JsonObject event : AdsTestSupport.events("/app/banner", skip)) {
            assertEquals("createBanner", event.get("method").getAsString());
            assertNotNull(event.get("stack"));
        }
    }

    /** Sum of the banner placement's request counters the server received. */
    private static int bannerRequests() {
        int sum = 0;
        for (JsonObject counter : AdServer.adRequests()) {
            if ("/app/banner".equals(counter.get("p").getAsString())) {
                sum += counter.get("n").getAsInt();
            }
        }
        return sum;
    }
}
