package com.smartadserver.android.library.controller.mraid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.smartadserver.android.library.SASBannerView;
import com.smartadserver.android.library.ui.SASAdView.StateChangeEvent;
import com.smartadserver.android.library.ui.SASVideoView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The calls an MRAID creative's bridge makes on a banner's controller. */
@RunWith(RobolectricTestRunner.class)
public class SASMRAIDControllerTest {

    private SASBannerView banner;

    @Before
    public void setUp() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        banner = new SASBannerView(activity);
        activity.setContentView(banner, new ViewGroup.LayoutParams(320, 50));
    }

    @Test
    public void aCreativeResizesWithItsCloseButtonBottomLeftThenExpands() throws Exception {
        List<Integer> events = new ArrayList<>();
        banner.addStateChangeListener(event -> events.add(event.getType()));
        SASMRAIDController mraid = banner.getMRAIDController();

        mraid.setResizeProperties("{\"customClosePosition\":\"bottom-left\",\"width\":300,\"height\":250}");
        mraid.resize();
        RelativeLayout.LayoutParams close = (RelativeLayout.LayoutParams) banner.closeButton.getLayoutParams();
        assertEquals(300, banner.getLayoutParams().width);
        assertEquals(RelativeLayout.TRUE, close.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
        assertEquals(RelativeLayout.TRUE, close.getRule(RelativeLayout.ALIGN_PARENT_LEFT));

        mraid.expand(null);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, banner.getLayoutParams().width);
        assertEquals(Arrays.asList(StateChangeEvent.RESIZED, StateChangeEvent.EXPANDED), events);
    }

    @Test
    public void aCreativePlaysAVideoOverItsWebView() throws Exception {
        String url = "http://127.0.0.1:18081/files/clip.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        banner.mWebView = new WebView(banner.getContext());

        banner.getMRAIDController().playVideo("{\"url\":\"" + url + "\",\"width\":320,\"height\":180}");

        FrameLayout video = (FrameLayout) banner.mWebView.getChildAt(0);
        assertTrue(video.getChildAt(0) instanceof SASVideoView);
        assertTrue(video.getChildAt(1) instanceof ImageView);
        assertEquals(180, video.getLayoutParams().height);
    }
}
