package io.presage.actions2;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import io.presage.Presage;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TimestampActionTest {

    @Test
    public void storesTheClockOffsetToTheServerDate() {
        Application app = RuntimeEnvironment.getApplication();
        Presage.getInstance().setContext(app);
        TimestampAction action = new TimestampAction("timestamp");
        action.setParams(Collections.<String, Object>singletonMap("timestamp",
                "2017-01-01T00:00:00+0000"));

        action.execute(null);

        long expected = (System.currentTimeMillis() - 1483228800000L) / 1000;
        long stored = app.getSharedPreferences("presage", 0).getLong("timestampOffset", 0);
        assertEquals(expected, stored, 5);
    }
}
