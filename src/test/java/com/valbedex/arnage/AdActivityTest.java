package com.valbedex.arnage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.soltebex.AdsTestSupport;
import com.valbedex.arnage.common.ProgressView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdActivityTest {

    @Test
    public void startedWithoutExtrasFinishesCancelled() {
        AdActivity activity = Robolectric.buildActivity(AdActivity.class).create().get();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    /** The core library loads from the app's assets; its ad view replaces the progress view. */
    @Test
    public void startedWithAZoneShowsTheCoreAdViewUntilLeft() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdActivity.class)
                .putExtra("zone", "z1").putExtra("benchmark", true);
        AdActivity activity = Robolectric.buildActivity(AdActivity.class, intent).setup().get();

        AdsTestSupport.await(() -> !(activity.mAdView.getChildAt(0) instanceof ProgressView));
        activity.onBackPressed();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getStringExtra("data").contains("onReady"));
    }
}
