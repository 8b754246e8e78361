package fr.synonia.nrj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    private final List<Thread> deliveredOn = new ArrayList<>();

    @Subscribe
    public void onEvent(String event) {
        deliveredOn.add(Thread.currentThread());
    }

    @Test
    public void eventsPostedOffTheMainThreadReachSubscribersOnIt() throws Exception {
        BaseApplication.getEventBus().register(this);
        try {
            Thread poster = new Thread(() -> BaseApplication.getEventBus().post("from worker"));
            poster.start();
            poster.join();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, deliveredOn.size());
            assertSame(Looper.getMainLooper().getThread(), deliveredOn.get(0));
        } finally {
            BaseApplication.getEventBus().unregister(this);
        }
    }
}
