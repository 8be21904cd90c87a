/*
 * Checks which image WallpaperImageLoader picks for each kind of condition by saving selections
 * through the App repository and then querying the loader. The loader takes no arguments, so it
 * must read those same rows. Each test covers one lookup and its fallbacks: time ranges, weather
 * split into day and night, and network collections. The uri helper only parses a string, so no
 * file exists and Uri equality alone decides each assertion. The image helper reduces a result to
 * its Uri, or to null when the entry has no condition.
 */
package com.norlelor.smartwallpaper.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.condition.ConditionEntry;
import com.norlelor.smartwallpaper.database.ImageDao;
import com.norlelor.smartwallpaper.model.ConditionType;
import com.norlelor.smartwallpaper.model.DayNightCondition;
import com.norlelor.smartwallpaper.model.NetworkCondition;
import com.norlelor.smartwallpaper.model.TimeSlot;
import com.norlelor.smartwallpaper.model.Weather;
import com.norlelor.smartwallpaper.ui.picker.MediaSelection;

import org.joda.time.LocalTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The condition matcher's fallbacks, on the app's own database.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperImageLoaderTest {

    private ImageDao repository;
    private WallpaperImageLoader loader;

    @Before
    public void setUp() {
        repository = App.getInstance().getRepository();
        loader = new WallpaperImageLoader();
    }

    private static Uri uri(String name) {
        return Uri.parse("file:///images/" + name + ".png");
    }

    private static Uri image(ConditionEntry<?> entry) {
        return entry.hasCondition() ? entry.getCondition().getUri() : null;
    }

    private <C extends com.norlelor.smartwallpaper.model.Condition> MediaSelection<C> asDefault(C condition, Uri uri) {
        MediaSelection<C> selection = WallpaperRig.selection(condition, uri);
        selection.setConditionBased(true);
        return selection;
    }

    @Test
    public void timeTakesTheRangeHoldingTheTimeElseTheMarkedDefault() throws Exception {
        // 22:00 to 6:00 wraps past midnight, so 2:30 must match it.
        repository.saveI(WallpaperRig.selection(TimeSlot.of(new LocalTime(22, 0), new LocalTime(6, 0)), uri("night")));
        repository.saveI(WallpaperRig.selection(TimeSlot.of(new LocalTime(8, 0), new LocalTime(12, 0)), uri("morning")));
        repository.saveDefault(asDefault(TimeSlot.of(new LocalTime(0, 0), new LocalTime(0, 0)), uri("default")));

        assertEquals(uri("night"), image(loader.loadImageForTime(new LocalTime(2, 30))));
        // 8:00 equals the range's start, so the start is inclusive.
        assertEquals(uri("morning"), image(loader.loadImageForTime(new LocalTime(8, 0))));

        // 12:00 is the morning range's end and comes before 22:00, so no range holds it. The end
        // is therefore exclusive, and the lookup falls back to the 0:00–0:00 default, marked.
        ConditionEntry<TimeSlot> gap = loader.loadImageForTime(new LocalTime(12, 0));
        assertTrue(gap.isMarked());
        assertEquals(uri("default"), image(gap));
        // The fallback entry carries the asked time as its start, not the default's 0:00.
        assertEquals(new LocalTime(12, 0), gap.getItem().getStartTime());
    }

    @Test
    public void dayNightTakesTheAskedHalfThenTheOtherThenTheDefault() throws Exception {
        MediaSelection<Weather> rainyDay = WallpaperRig.selection(Weather.rainy, uri("rainy-day"));
        rainyDay.setTime(DayNightCondition.DAY);
        repository.saveM(rainyDay);
        MediaSelection<Weather> clearNight = WallpaperRig.selection(Weather.clear, uri("clear-night"));
        clearNight.setTime(DayNightCondition.NIGHT);
        repository.saveM(clearNight);
        MediaSelection<Weather> clearDay = WallpaperRig.selection(Weather.clear, uri("clear-day"));
        clearDay.setTime(DayNightCondition.DAY);
        repository.saveM(clearDay);
        // The default is saved under clear, yet the snow lookup below still gets it.
        repository.saveDefault(asDefault(Weather.clear, uri("default")));

        // Night images off: the day image, whatever the time.
        assertEquals(uri("clear-day"), image(loader.loadDailyImage(Weather.clear, DayNightCondition.NIGHT)));

        App.getInstance().getDataManager().setNightEnabled(ConditionType.WEATHER, true);
        assertEquals(uri("clear-night"), image(loader.loadDailyImage(Weather.clear, DayNightCondition.NIGHT)));
        // Rainy has only a day image, so when night is asked the other half serves.
        assertEquals(uri("rainy-day"), image(loader.loadDailyImage(Weather.rainy, DayNightCondition.NIGHT)));

        ConditionEntry<Weather> snow = loader.loadDailyImage(Weather.snow, DayNightCondition.NIGHT);
        assertTrue(snow.isMarked());
        assertEquals(uri("default"), image(snow));
        // The key keeps the asked half even though the image is the default.
        assertEquals(DayNightCondition.NIGHT, snow.getKey());
    }

    @Test
    public void networkOffWifiAndNetworksWithoutImageUseTheirSharedEntries() throws Exception {
        // Two networks, each with an id and a name; only home gets an image of its own.
        NetworkCondition home = new NetworkCondition(7, "Home") { };
        NetworkCondition office = new NetworkCondition(8, "Office") { };
        repository.saveG(WallpaperRig.selection(NetworkCondition.NO_WIFI, uri("no-wifi")));
        repository.saveG(WallpaperRig.selection(home, uri("home")));

        assertEquals(uri("no-wifi"), image(loader.loadCollectionImage(NetworkCondition.NO_WIFI)));
        assertEquals(uri("home"), image(loader.loadCollectionImage(home)));
        // Office has no image and no shared entry exists yet, so the entry has no condition.
        assertNull(image(loader.loadCollectionImage(office)));

        repository.saveG(WallpaperRig.selection(NetworkCondition.WIFI_WITHOUT_IMAGE, uri("any-wifi")));
        // Once the without-image entry is saved, a network lacking its own image gets it.
        assertEquals(uri("any-wifi"), image(loader.loadCollectionImage(office)));
    }
}
