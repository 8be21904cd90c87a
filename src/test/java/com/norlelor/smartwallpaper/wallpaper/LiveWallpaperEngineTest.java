/*
 * Tests a LiveWallpaperEngine run through WallpaperRig: which image or error it shows and how its
 * renderer scales and scrolls. Each test saves selections through the repository and sets
 * Settings2 flags, then calls rig.start(), and reads results back through shownUri, errorShown and
 * renderer. Changes after start reach the engine through the controller's applyCondition, posted
 * events, network callbacks, taps or visibility changes, each followed by WallpaperRig.settle or
 * looper idling. tearDown stops the rig and restores Joda's system clock, because some tests fix
 * the time.
 */
package com.norlelor.smartwallpaper.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.database.ImageDao;
import com.norlelor.smartwallpaper.database.Settings2;
import com.norlelor.smartwallpaper.events.types.ImageAddedEvent;
import com.norlelor.smartwallpaper.model.ConditionType;
import com.norlelor.smartwallpaper.model.DayNightCondition;
import com.norlelor.smartwallpaper.model.MonthCondition;
import com.norlelor.smartwallpaper.model.NetworkCondition;
import com.norlelor.smartwallpaper.model.RandomCondition;
import com.norlelor.smartwallpaper.model.TimeSlot;
import com.norlelor.smartwallpaper.model.Weather;
import com.norlelor.smartwallpaper.model.Weekday;
import com.norlelor.smartwallpaper.ui.picker.MediaSelection;

import org.joda.time.DateTimeUtils;
import org.joda.time.LocalTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperEngineTest {

    private WallpaperRig rig;
    private ImageDao repository;
    private Settings2 settings;

    @Before
    public void setUp() {
        // The flag passed as true here is what the error test flips to false to get the
        // no-permission screen.
        rig = new WallpaperRig(true);
        repository = App.getInstance().getRepository();
        settings = App.getInstance().getDataManager();
    }

    @After
    public void tearDown() throws Exception {
        rig.stop();
        // Undoes setCurrentMillisFixed so later tests read the real clock.
        DateTimeUtils.setCurrentMillisSystem();
    }

    private void select(ConditionType type) {
        // settle runs after applyCondition so the reload has finished before shownUri is read.
        App.getInstance().getWallpaperController().applyCondition(type);
        WallpaperRig.settle();
    }

    /**
     * Down and up at the same point 50 ms apart make one tap. Tests send taps 150 ms apart to form
     * double or triple taps.
     */
    private static void tap(LiveWallpaperEngine engine, long time) {
        engine.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 100, 0));
        engine.onTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    @Test
    public void eachConditionTypeShowsItsImageWhenSelected() throws Exception {
        // Each selection matches the present condition: today's weekday, the current month, and
        // clear weather, which is also saved as current. The weekday, month and weather selections
        // are all marked DAY.
        MediaSelection<Weekday> today = WallpaperRig.selection(Weekday.getToday(), WallpaperRig.image("today", 64, 64));
        today.setTime(DayNightCondition.DAY);
        repository.saveN(today);
        MediaSelection<MonthCondition> month = WallpaperRig.selection(MonthCondition.current(), WallpaperRig.image("month", 64, 64));
        month.setTime(DayNightCondition.DAY);
        repository.saveF(month);
        MediaSelection<Weather> clear = WallpaperRig.selection(Weather.clear, WallpaperRig.image("clear", 64, 64));
        clear.setTime(DayNightCondition.DAY);
        repository.saveM(clear);
        Weather.saveCurrent(Weather.clear);
        // As in the network test, the rig starts without Wi-Fi, so the NO_WIFI image is the one
        // expected.
        repository.saveG(WallpaperRig.selection(NetworkCondition.NO_WIFI, WallpaperRig.image("offline", 64, 64)));
        repository.saveH(WallpaperRig.selection(RandomCondition.none(), WallpaperRig.image("random", 64, 64)));
        // All images are saved before start. Each select then only switches the type, and the
        // engine shows that type's matching file.
        rig.start();

        select(ConditionType.WEEKDAY);
        assertEquals("today.png", rig.shownUri().getLastPathSegment());
        select(ConditionType.MONTH);
        assertEquals("month.png", rig.shownUri().getLastPathSegment());
        select(ConditionType.WEATHER);
        assertEquals("clear.png", rig.shownUri().getLastPathSegment());
        select(ConditionType.NETWORK);
        assertEquals("offline.png", rig.shownUri().getLastPathSegment());
        select(ConditionType.RANDOM);
        assertEquals("random.png", rig.shownUri().getLastPathSegment());
    }

    @Test
    public void errorScreensForNoImageMissingFileAndNoPermission() throws Exception {
        // TIME has no image at all, so the error text starts with the no-image message for the
        // current time.
        App.getInstance().getWallpaperController().applyCondition(ConditionType.TIME);
        rig.start();
        assertTrue(rig.errorShown(), rig.errorShown().startsWith("No image set for the current time"));

        // A condition-based default whose URI names no existing file is saved. The ImageAddedEvent
        // makes the engine reload, and it then shows the missing_file error.
        repository.saveDefault(missingDefault());
        App.getInstance().postEvent(new ImageAddedEvent<>(ConditionType.TIME, null, true, null));
        WallpaperRig.settle();
        assertTrue(rig.errorShown(), rig.errorShown().startsWith(App.getInstance().getString(R.string.missing_file)));
        rig.stop();

        // A rig built with false shows the no-permission message as its whole error text.
        rig = new WallpaperRig(false);
        rig.start();
        assertEquals(App.getInstance().getString(R.string.no_image_no_permission), rig.errorShown());
    }

    private static MediaSelection<TimeSlot> missingDefault() {
        MediaSelection<TimeSlot> selection = WallpaperRig.selection(TimeSlot.of(new LocalTime(0, 0), new LocalTime(0, 0)),
                Uri.parse("file:///gone/away.png"));
        selection.setConditionBased(true);
        return selection;
    }

    @Test
    public void reloadsOnImageAddedAndWhenTheTimeRangeChanges() throws Exception {
        // The clock is fixed at 11:59, so the 08:00–12:00 slot applies.
        DateTimeUtils.setCurrentMillisFixed(new LocalTime(11, 59).toDateTimeToday().getMillis());
        repository.saveI(WallpaperRig.selection(TimeSlot.of(new LocalTime(8, 0), new LocalTime(12, 0)), WallpaperRig.image("morning", 64, 64)));
        App.getInstance().getWallpaperController().applyCondition(ConditionType.TIME);
        rig.start();
        assertEquals("morning.png", rig.shownUri().getLastPathSegment());

        // The noon slot is saved and announced, but at 11:59 it does not apply yet, so the reload
        // still shows morning.
        repository.saveI(WallpaperRig.selection(TimeSlot.of(new LocalTime(12, 0), new LocalTime(18, 0)), WallpaperRig.image("noon", 64, 64)));
        App.getInstance().postEvent(new ImageAddedEvent<>(ConditionType.TIME, null, true, null));
        WallpaperRig.settle();
        assertEquals("morning.png", rig.shownUri().getLastPathSegment());

        // The periodic check of the TIME type runs every 30 s.
        DateTimeUtils.setCurrentMillisFixed(new LocalTime(12, 0).toDateTimeToday().getMillis());
        // Idling for TIME's interval lets its periodic check run. At exactly 12:00 the test
        // expects the slot starting at 12:00, not the one ending there.
        shadowIdle(ConditionType.TIME.getInterval());
        assertEquals("noon.png", rig.shownUri().getLastPathSegment());
    }

    @Test
    public void networkChangeReloadsTheNetworkImage() throws Exception {
        repository.saveG(WallpaperRig.selection(NetworkCondition.NO_WIFI, WallpaperRig.image("offline", 64, 64)));
        repository.saveG(WallpaperRig.selection(NetworkCondition.WIFI_WITHOUT_IMAGE, WallpaperRig.image("wifi", 64, 64)));
        App.getInstance().getWallpaperController().applyCondition(ConditionType.NETWORK);
        rig.start();
        assertEquals("offline.png", rig.shownUri().getLastPathSegment());

        ConnectivityManager connectivity = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi becomes the active network, and the test calls every registered NetworkCallback
        // itself so the engine hears of the change. The engine then reloads and shows the
        // WIFI_WITHOUT_IMAGE image.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(ShadowNetwork.newInstance(1));
        }
        WallpaperRig.settle();
        assertEquals("wifi.png", rig.shownUri().getLastPathSegment());
    }

    private static void shadowIdle(long millis) {
        // Runs main-looper tasks due within the given time plus one second, so a task scheduled at
        // exactly that interval still runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis + 1000));
    }

    @Test
    public void doubleTapOnTheWallpaperPicksAnotherRandomImage() throws Exception {
        // Two random images are saved so another pick can show a different URI.
        repository.saveH(WallpaperRig.selection(RandomCondition.none(), WallpaperRig.image("one", 64, 64)));
        repository.saveH(WallpaperRig.selection(RandomCondition.none(), WallpaperRig.image("two", 64, 64)));
        settings.setRandDoubleTap(true);
        LiveWallpaperEngine engine = rig.start();
        Uri first = rig.shownUri();
        assertNotNull(first);

        // Taps on icons bring no tap command: nothing changes.
        long now = SystemClock.uptimeMillis();
        // A double tap alone does not change the image: without a COMMAND_TAP the touches are
        // treated as taps on icons.
        tap(engine, now);
        tap(engine, now + 150);
        WallpaperRig.settle();
        assertEquals(first, rig.shownUri());

        now = SystemClock.uptimeMillis();
        tap(engine, now);
        tap(engine, now + 150);
        // The same double tap followed by COMMAND_TAP through rig.attached does make the engine
        // pick another image.
        rig.attached.dispatchWallpaperCommand(WallpaperManager.COMMAND_TAP, 100, 100, 0, null);
        WallpaperRig.settle();
        assertNotEquals(first, rig.shownUri());
    }

    @Test
    public void tripleTapRefreshesWhenEnabled() throws Exception {
        repository.saveH(WallpaperRig.selection(RandomCondition.none(), WallpaperRig.image("one", 64, 64)));
        repository.saveH(WallpaperRig.selection(RandomCondition.none(), WallpaperRig.image("two", 64, 64)));
        settings.setRandDoubleTap(true);
        settings.setTripleTapEnabled(true);
        LiveWallpaperEngine engine = rig.start();
        Uri first = rig.shownUri();

        long now = SystemClock.uptimeMillis();
        tap(engine, now);
        tap(engine, now + 150);
        // With triple tap enabled, a double tap plus COMMAND_TAP no longer changes the image.
        // Three taps 150 ms apart change it even with no command.
        rig.attached.dispatchWallpaperCommand(WallpaperManager.COMMAND_TAP, 100, 100, 0, null);
        WallpaperRig.settle();
        assertEquals(first, rig.shownUri());

        now = SystemClock.uptimeMillis();
        tap(engine, now);
        tap(engine, now + 150);
        tap(engine, now + 300);
        WallpaperRig.settle();
        assertNotEquals(first, rig.shownUri());
    }

    @Test
    public void scalingAndScrollingFollowTheSettings() throws Exception {
        repository.saveH(WallpaperRig.selection(RandomCondition.none(), WallpaperRig.image("wide", 1600, 470)));
        LiveWallpaperEngine engine = rig.start();
        // Under default settings the 1600x470 image renders in mode 1. Changing scaling to 0 takes
        // effect only after the visibility toggle.
        assertEquals(1, rig.renderer("mode"));

        // Settings changed in the app apply when the home screen shows again.
        settings.setImageScaling(0);
        engine.onVisibilityChanged(false);
        engine.onVisibilityChanged(true);
        assertEquals(0, rig.renderer("mode"));

        // With the default scroll type the renderer follows the launcher's xOffset: 1 with step
        // 0.25 gives offset 1.
        engine.onOffsetsChanged(1f, 0f, 0.25f, 0f, 0, 0);
        assertEquals(1f, rig.renderer("offset"));

        // Scroll type 0 pins the offset at 0.5 whatever the launcher sends.
        settings.setScrollingType(0);
        engine.onVisibilityChanged(true);
        engine.onOffsetsChanged(0f, 0f, 0.25f, 0f, 0, 0);
        assertEquals(0.5f, rig.renderer("offset"));

        // Alternative mode: a drag of half the screen width over 3 home screens moves a quarter.
        settings.setScrollingType(2);
        settings.setScrollingHomescreens(3);
        engine.onVisibilityChanged(true);
        // Type 2 ignores the launcher's xOffset of 1 and keeps 0.5. Offsets come from touch drags
        // instead: down at x=300, then moves to 280 and 120, a 180 px drag.
        engine.onOffsetsChanged(1f, 0f, 0.25f, 0f, 0, 0);
        assertEquals(0.5f, rig.renderer("offset"));
        long now = SystemClock.uptimeMillis();
        engine.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 100, 0));
        engine.onTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 280, 100, 0));
        engine.onTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_MOVE, 120, 100, 0));
        // The drag moves 180/width divided by 2, one less than the 3 home screens. With a width of
        // 360 that gives 0.25.
        float expected = 180f / engine.getSurface().getWidth() / 2;
        assertEquals(expected, (float) rig.renderer("offset"), 0.01f);

        // A new home-screen count applies when the home screen shows again: 5 screens, 4 steps.
        settings.setScrollingHomescreens(5);
        engine.onVisibilityChanged(false);
        engine.onVisibilityChanged(true);
        now = SystemClock.uptimeMillis();
        engine.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 100, 0));
        engine.onTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 280, 100, 0));
        engine.onTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_MOVE, 120, 100, 0));
        // With 5 home screens the divisor becomes 4, so the same 180 px drag moves half as far.
        assertEquals(180f / engine.getSurface().getWidth() / 4, (float) rig.renderer("offset"), 0.01f);
    }
}
