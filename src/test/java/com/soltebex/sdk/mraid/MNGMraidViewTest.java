package com.soltebex.sdk.mraid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.soltebex.AdsTestSupport;
import com.soltebex.SolteBexFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/**
 * An MRAID banner from the in-house ad server: after a tap, the ad's expand fills the screen and
 * its close puts it back in the banner.
 */
@RunWith(RobolectricTestRunner.class)
public class MNGMraidViewTest {

    private Activity activity;
    private int clicks;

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
    public void aTappedAdExpandsToFullScreenAndClosesBack() {
        SolteBexFactory factory = AdsTestSupport.factory(activity, "/test/rich", "{\"rich\": "
                + "{\"priority\": 0, \"adapter\": \"mngperf\", \"params\": {\"s\": \"45\", \"timeout\": \"5\"}}}");
        factory.setClickListener(() -> clicks++);
        View banner = AdsTestSupport.loadBanner(factory);
        FrameLayout slot = new FrameLayout(activity);
        activity.setContentView(slot);
        slot.addView(banner);

        MNGMraidWebView ad = AdsTestSupport.find(banner, MNGMraidWebView.class);
        MNGMraidView inBanner = (MNGMraidView) ad.getParent();
        ShadowWebView page = shadowOf(ad);
        assertTrue(page.getLastLoadDataWithBaseURL().data.contains("window.mraidbridge"));
        assertTrue(page.getLastLoadDataWithBaseURL().data.contains("Stand-in rich banner"));
        WebViewClient bridge = page.getWebViewClient();
        bridge.onPageFinished(ad, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:mraidbridge.notifyReadyEvent();", page.getLastLoadedUrl());

        bridge.shouldOverrideUrlLoading(ad, "mraid://expand?shouldUseCustomClose=false");
        assertSame(inBanner, ad.getParent());

        long now = SystemClock.uptimeMillis();
        ad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ad.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        bridge.shouldOverrideUrlLoading(ad, "mraid://expand?shouldUseCustomClose=false");
        ViewGroup fullScreen = (ViewGroup) ad.getParent();
        assertSame(activity.getWindow().getDecorView(), fullScreen.getParent());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, fullScreen.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, fullScreen.getLayoutParams().height);
        AdsTestSupport.await(() -> clicks == 1);

        bridge.shouldOverrideUrlLoading(ad, "mraid://close");
        assertSame(inBanner, ad.getParent());
        assertNull(fullScreen.getParent());
    }
}
