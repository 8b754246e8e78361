package com.soltebex.sdk.vast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.soltebex.AdsTestSupport;
import com.soltebex.sdk.MNGVideoView;
import com.soltebex.sdk.view.MNGPlayPauseButton;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import server.AdServer;

/**
 * A banner placement the in-house ad server answers with a VAST ad: the video plays in the banner
 * and its trackers reach the server with the media file and the playhead.
 */
@RunWith(RobolectricTestRunner.class)
public class MNGVastViewTest {

    private static final String ASSET = "asset=http://127.0.0.1:18081/files/ad.mp4";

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
    public void theVideoPlaysInTheBannerAndReportsItsProgress() {
        View banner = AdsTestSupport.loadBanner(AdsTestSupport.factory(activity, "/test/video", "{\"video\": "
                + "{\"priority\": 0, \"adapter\": \"mngperf\", \"params\": {\"s\": \"44\", \"timeout\": \"5\"}}}"));
        FrameLayout slot = new FrameLayout(activity);
        activity.setContentView(slot);
        slot.addView(banner);

        MNGVideoView video = AdsTestSupport.find(banner, MNGVideoView.class);
        ShadowVideoView player = shadowOf(video);
        assertEquals("http://127.0.0.1:18081/files/ad.mp4", player.getVideoPath());
        player.getOnPreparedListener().onPrepared(null);
        playTo(video, 2500);
        playTo(video, 5500);
        playTo(video, 15000);
        List<String> expected = Arrays.asList("/track/impression?null",
                "/track/start?" + ASSET + "&t=00:00:02.500",
                "/track/firstQuartile?" + ASSET + "&t=00:00:05.500",
                "/track/midpoint?" + ASSET + "&t=00:00:15.000",
                "/track/thirdQuartile?" + ASSET + "&t=00:00:15.000");
        AdsTestSupport.await(() -> AdServer.trackers().containsAll(expected));

        MNGPlayPauseButton playPause = AdsTestSupport.find(banner, MNGPlayPauseButton.class);
        playPause.performClick();
        playPause.performClick();
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
    }

    private static void playTo(MNGVideoView video, int position) {
        video.seekTo(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
    }
}
