package com.soltebex.sdk.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.soltebex.AdsTestSupport;
import com.soltebex.MNGNativeObject;
import com.soltebex.SolteBexFactory;
import com.soltebex.listener.MNGNativeListener;
import com.soltebex.util.MNGPriceType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A native placement served by the AppsFire format of the in-house ad server.
 */
@RunWith(RobolectricTestRunner.class)
public class MNGNativeAdTest {

    private Activity activity;
    private MNGNativeObject served;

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
    public void anAppsFireAnswerFillsTheNativeObject() {
        SolteBexFactory factory = AdsTestSupport.factory(activity, "/test/native", "{\"af\": "
                + "{\"priority\": 0, \"adapter\": \"appsFire\", \"params\": {\"s\": \"46\", \"timeout\": \"5\"}}}");
        factory.setNativeListener(new MNGNativeListener() {
            public void nativeObjectDidLoad(MNGNativeObject nativeObject) {
                served = nativeObject;
            }

            public void nativeObjectDidFail(Exception exception) {
            }
        });
        factory.createNative(null);
        AdsTestSupport.await(() -> served != null);

        assertEquals("Stand-in app", served.getTitle());
        assertEquals("A stand-in app to try", served.getBody());
        assertEquals("Install", served.getCallToAction());
        assertEquals("http://127.0.0.1:18081/files/icon.png", served.getAdIconUrl());
        assertEquals("http://127.0.0.1:18081/files/shot1.jpg", served.getAdCoverImageUrl());
        assertEquals(MNGPriceType.MNGPriceTypeFree, served.getPriceType());
        assertNotNull(served.getBadge());
    }
}
