package com.telbevio.sdk.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.webkit.WebView;

import com.soltebex.AdsTestSupport;
import com.telbevio.sdk.android.banner.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A Telbevio banner: of the campaign's banners (300, 320, 468 wide), the widest that fits the
 * screen is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestGeneralAdTest {

    private Activity activity;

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
    public void theWidestBannerThatFitsTheScreenIsShown() {
        assertEquals(320, Resources.getSystem().getDisplayMetrics().widthPixels);
        View banner = AdsTestSupport.loadBanner(AdsTestSupport.factory(activity, "/test/telbevio", "{\"tb\": "
                + "{\"priority\": 0, \"adapter\": \"telbevio\", \"params\": {\"placementId\": \"tb-banner\", \"timeout\": \"5\"}}}"));

        WebView creative = (WebView) ((AdView) banner).getChildAt(0);
        assertEquals("<p>320 wide</p>", shadowOf(creative).getLastLoadDataWithBaseURL().data);
    }
}
