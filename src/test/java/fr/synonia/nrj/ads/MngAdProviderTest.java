package fr.synonia.nrj.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.soltebex.AdsTestSupport;
import com.soltebex.MNGContainerView;

import fr.synonia.nrj.util.ViewAnimator;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.AdServer;

/**
 * The app's ads as a new user meets them: the splash interstitial and the list banner, served by
 * the stand-in ad server through the mediation SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class MngAdProviderTest {

    private Activity activity;

    /** What the provider told its listener. */
    private final StringBuilder told = new StringBuilder();
    private Exception error;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
        AdsTestSupport.startSdk(activity);
    }

    @After
    public void tearDown() throws Exception {
        AdsTestSupport.resetSdk();
    }

    private AdProvider splashProvider() {
        AdProvider provider = AdPlacement.getInstance().getProvider(AdPlacement.SPLASH);
        provider.init(activity);
        provider.setListener(new AdProvider.AdListener2() {
            public void onAdLoaded(Object ad) {
                told.append("loaded ");
            }

            public void onAdError(Exception e) {
                error = e;
                told.append("error ");
            }

            public void onAdClosed() {
                told.append("closed ");
            }
        });
        return provider;
    }

    @Test
    public void theSplashInterstitialIsShownAndClosable() {
        splashProvider().loadInterstitial();
        AdsTestSupport.await(() -> told.toString().equals("loaded "));

        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        ad.dismiss();
        AdsTestSupport.await(() -> told.toString().equals("loaded closed "));
    }

    @Test
    public void withNoAdTheSplashHearsTheErrorAtOnce() {
        AdServer.setFill(false);
        splashProvider().loadInterstitial();

        AdsTestSupport.await(() -> error != null);
        assertEquals("No fill", error.getMessage());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void thePodcastsBannerComesFromTheNextNetworkWhenTheFirstHasNone() {
        int skip = AdServer.events().size();
        FrameLayout slot = new FrameLayout(activity);
        activity.setContentView(slot);

        ViewAnimator.startAnimation(activity, slot, AdPlacement.PODCASTS);
        AdsTestSupport.await(() -> slot.getChildCount() == 1 && ((ViewGroup) slot.getChildAt(0)).getChildCount() == 1);

        LinearLayout bannerLayout = (LinearLayout) slot.getChildAt(0);
        MNGContainerView refreshing = (MNGContainerView) bannerLayout.getChildAt(0);
        assertTrue(refreshing.getChildAt(0) instanceof PublisherAdView);

        AdsTestSupport.await(() -> AdsTestSupport.events("/app/banner", skip).size() == 1);
        JsonObject event = AdsTestSupport.events("/app/banner", skip).get(0);
        JsonArray stack = event.getAsJsonArray("stack");
        assertEquals("fb-banner", stack.get(0).getAsJsonObject().get("adserver").getAsString());
        assertEquals("2", stack.get(0).getAsJsonObject().get("status").getAsString());
        assertEquals("dfp-banner", stack.get(1).getAsJsonObject().get("adserver").getAsString());
        assertEquals("1", stack.get(1).getAsJsonObject().get("status").getAsString());
    }
}
