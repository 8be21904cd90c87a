/*
 * Runs the live wallpaper end to end through WallpaperRig: the test saves two time-range images in
 * the app's repository, starts the service as the system would, then reads the engine's state and
 * its renderer's private fields. setUp builds a rig with storage granted. tearDown detaches the
 * engine and destroys the service, so every test must call rig.start, or stop finds no attached
 * engine. The Joda clock is global state, so tearDown puts it back on system time for later tests.
 */
package com.norlelor.smartwallpaper.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentCallbacks2;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;

import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.database.ImageDao;
import com.norlelor.smartwallpaper.model.ConditionType;
import com.norlelor.smartwallpaper.model.TimeSlot;
import com.norlelor.smartwallpaper.wallpaper.gl.GLTexture;

import org.joda.time.DateTimeUtils;
import org.joda.time.LocalTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperServiceTest {

    private WallpaperRig rig;

    @Before
    public void setUp() {
        rig = new WallpaperRig(true);
    }

    @After
    public void tearDown() throws Exception {
        rig.stop();
        DateTimeUtils.setCurrentMillisSystem();
    }

    /**
     * The system binds the service and attaches an engine: it draws the image of the time range
     * holding the current time, decoded to the surface size, and frees it on a memory trim.
     */
    @Test
    public void systemStartDrawsImageForCurrentConditionAndFreesItOnTrim() throws Exception {
        // 10:00 today lies in the 8–12 range and outside 12–20, so only the morning image can
        // match.
        DateTimeUtils.setCurrentMillisFixed(new LocalTime(10, 0).toDateTimeToday().getMillis());
        ImageDao repository = App.getInstance().getRepository();
        Uri morning = WallpaperRig.image("morning", 1280, 1880);
        repository.saveI(WallpaperRig.selection(TimeSlot.of(new LocalTime(8, 0), new LocalTime(12, 0)), morning));
        repository.saveI(WallpaperRig.selection(TimeSlot.of(new LocalTime(12, 0), new LocalTime(20, 0)), WallpaperRig.image("afternoon", 100, 100)));
        // Makes time the condition to apply before the engine starts, so the engine's first load
        // goes through these ranges.
        App.getInstance().getWallpaperController().applyCondition(ConditionType.TIME);

        LiveWallpaperEngine engine = rig.start();

        assertNotNull(engine.getSurface());
        assertEquals(morning, rig.shownUri());
        // Surface 320x470 here: a 1280x1880 image is sampled by 2, and no further.
        assertEquals(640, rig.renderer("imageWidth"));
        assertEquals(940, rig.renderer("imageHeight"));
        // After the cross-fade the picture is the current slot's texture, and frames draw it.
        GLTexture texture = ((GLTexture[]) ReflectionHelpers.getField(rig.renderer("currentPicture"), "pictures"))[0];
        assertNotNull(texture);
        Bitmap frame = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
        // A bitmap the surface's size; the test only needs drawing the texture to finish without
        // throwing.
        engine.drawFrame(new Canvas(frame));

        rig.service.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
        assertTrue(engine.isImageRecycled());
    }
}
