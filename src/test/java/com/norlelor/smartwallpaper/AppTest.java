/*
 * Robolectric tests of App start-up. One checks that the running Application is the App singleton
 * and has a stored install time. The other checks that events posted through App reach Otto
 * subscribers on the main thread, whichever thread posts them.
 */
package com.norlelor.smartwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void bootsAndStoresInstallTime() {
        App app = (App) RuntimeEnvironment.getApplication();
        // Robolectric creates the Application before each test, so getInstance must already point
        // at it.
        assertSame(app, App.getInstance());
        long installTime = app.getDataManager().getInstallTime();
        assertTrue(installTime > 0);
        // kept in the settings table: a fresh data manager reads the same value back
        assertEquals(installTime, new com.norlelor.smartwallpaper.database.Settings2(app, app.getRepository()).getInstallTime());
    }

    @Test
    public void postEventFromAnotherThreadArrivesOnMainThread() throws Exception {
        final List<Object> received = new ArrayList<>();
        final List<Boolean> onMain = new ArrayList<>();
        Object subscriber = new Object() {
            @Subscribe
            public void on(String event) {
                received.add(event);
                onMain.add(Looper.myLooper() == Looper.getMainLooper());
            }
        };
        App.getInstance().getEventBus().register(subscriber);
        Thread t = new Thread(() -> App.getInstance().postEvent("from-worker"));
        t.start();
        t.join();
        // The worker's event is delivered only when the main looper runs, so the looper is idled
        // before posting from the main thread; that keeps the expected order.
        ShadowLooper.idleMainLooper();
        App.getInstance().postEvent("from-main");
        assertEquals(List.of("from-worker", "from-main"), received);
        assertEquals(List.of(true, true), onMain);
    }
}
