/*
 * Tests the weekday, month and weather condition pages. It covers row counts, the header text,
 * picking an image into a day, night or full tile, removing it through the viewer's result, and
 * the weather page's warning bar. Setup grants storage permission and keeps the repository, from
 * which stored images are read back with findEntryWithKey using a key and DAY or NIGHT. Images are
 * picked through TimePageTest.pickFromGallery. Tiles are always looked up again through row,
 * because that lays the list out afresh.
 */
package com.norlelor.smartwallpaper.ui.conditionpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.database.ImageDao;
import com.norlelor.smartwallpaper.database.LocationInfo;
import com.norlelor.smartwallpaper.model.ConditionType;
import com.norlelor.smartwallpaper.model.DayNightCondition;
import com.norlelor.smartwallpaper.model.MonthCondition;
import com.norlelor.smartwallpaper.model.Weather;
import com.norlelor.smartwallpaper.model.Weekday;
import com.norlelor.smartwallpaper.ui.conditionpage.page.MonthConditionPageActivity;
import com.norlelor.smartwallpaper.ui.conditionpage.page.WeatherConditionPageActivity;
import com.norlelor.smartwallpaper.ui.conditionpage.page.WeekdayConditionPageActivity;

import org.joda.time.DateTimeUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import weatherserver.WeatherServer;

/**
 * The day and night pages: rows in their order, the header for now, and a tile's image picked,
 * stored and deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class DayNightPagesTest {

    private App app;
    private ImageDao repository;

    @Before
    public void setUp() {
        app = (App) App.getInstance();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        repository = app.getRepository();
    }

    /**
     * Measures with an unspecified spec and lays out a 1000×5000 area, tall enough for all twelve
     * month rows. Child index then matches adapter position, starting from the top.
     */
    private static View row(Activity page, int index) {
        RecyclerView list = page.findViewById(R.id.list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return list.getChildAt(index);
    }

    private static int rows(Activity page) {
        return ((RecyclerView) page.findViewById(R.id.list)).getAdapter().getItemCount();
    }

    private static String headerTitle(Activity page) {
        return ((TextView) page.findViewById(R.id.header_text_title)).getText().toString();
    }

    /** Taps a tile with an image: the viewer opens, and its delete comes back as result 40. */
    private static void deleteThroughViewer(Activity page, View tile) {
        tile.performClick();
        ShadowActivity shadow = shadowOf(page);
        Intent viewer = shadow.getNextStartedActivityForResult().intent;
        // Answers with result code 40 and the viewer's own extras copied back, so the page knows
        // which entry to delete.
        shadow.receiveResult(viewer, 40, new Intent().putExtras(viewer.getExtras()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void weekdayPageStartsAtTodayAndStoresTheDayImage() throws Exception {
        // With night on, each weekday row shows separate day and night tiles.
        app.getDataManager().setNightEnabled(ConditionType.WEEKDAY, true);
        WeekdayConditionPageActivity page = Robolectric.buildActivity(WeekdayConditionPageActivity.class).setup().get();
        assertEquals(7, rows(page));
        // The header starts with today's weekday label followed by " - ".
        assertTrue(headerTitle(page).startsWith(Weekday.getToday().getLabel(page) + " - "));

        // Row 0 is today, and its day tile stores only the DAY entry, leaving NIGHT empty.
        row(page, 0).findViewById(R.id.container_day).performClick();
        TimePageTest.pickFromGallery(page, TimePageTest.image("w.png"));
        assertTrue(repository.listRecentN().findEntryWithKey(Weekday.getToday(), DayNightCondition.DAY).hasCondition());
        assertFalse(repository.listRecentN().findEntryWithKey(Weekday.getToday(), DayNightCondition.NIGHT).hasCondition());

        deleteThroughViewer(page, row(page, 0).findViewById(R.id.container_day));
        assertFalse(repository.listRecentN().findEntryWithKey(Weekday.getToday(), DayNightCondition.DAY).hasCondition());

        // a day later, in the same process, the page starts at the new day
        DateTimeUtils.setCurrentMillisFixed(System.currentTimeMillis() + 24L * 3600 * 1000);
        try {
            page = Robolectric.buildActivity(WeekdayConditionPageActivity.class).setup().get();
            row(page, 0).findViewById(R.id.container_day).performClick();
            TimePageTest.pickFromGallery(page, TimePageTest.image("w2.png"));
            assertTrue(repository.listRecentN().findEntryWithKey(Weekday.getToday(), DayNightCondition.DAY).hasCondition());
        } finally {
            DateTimeUtils.setCurrentMillisSystem();
        }
    }

    @Test
    public void monthPageFollowsItsOwnNightSettingAndStoresTheAllDayImage() throws Exception {
        // Weekday night is on but month night is off, showing the month page reads its own
        // setting.
        app.getDataManager().setNightEnabled(ConditionType.WEEKDAY, true);
        app.getDataManager().setNightEnabled(ConditionType.MONTH, false);
        MonthConditionPageActivity page = Robolectric.buildActivity(MonthConditionPageActivity.class).setup().get();
        assertEquals(12, rows(page));
        assertEquals(MonthCondition.current().getLabel(page), headerTitle(page));

        View first = row(page, 0);
        // With night off, the day tile is hidden and the full tile takes the image.
        assertEquals(View.GONE, first.findViewById(R.id.container_day).getVisibility());
        first.findViewById(R.id.container_full).performClick();
        TimePageTest.pickFromGallery(page, TimePageTest.image("m.png"));
        // An all-day image is stored under the DAY key.
        assertTrue(repository.listRecentF().findEntryWithKey(MonthCondition.current(), DayNightCondition.DAY).hasCondition());

        deleteThroughViewer(page, row(page, 0).findViewById(R.id.container_full));
        assertFalse(repository.listRecentF().findEntryWithKey(MonthCondition.current(), DayNightCondition.DAY).hasCondition());
    }

    @Test
    public void weatherPageStoresAPickAndAsksForLocationWhenTheFetchCannotRun() throws Exception {
        app.getDataManager().setNightEnabled(ConditionType.WEATHER, true);
        WeatherConditionPageActivity page = Robolectric.buildActivity(WeatherConditionPageActivity.class).setup().get();
        // Lets the page's weather request run. With no location permission granted, it stops with
        // the no-permission warning.
        shadowOf(Looper.getMainLooper()).idle();
        // Eight rows, one per weather value.
        assertEquals(8, rows(page));

        TextView warning = page.findViewById(R.id.warning_text);
        assertEquals(page.getString(R.string.warn_fail_weather_no_permission), warning.getText().toString());
        page.findViewById(R.id.warning_container).performClick();
        // Tapping the warning requests fine location as the first permission.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(page).getLastRequestedPermission().requestedPermissions[0]);

        // Row 0 belongs to the first Weather value; its night tile stores the NIGHT entry.
        Weather first = Weather.values()[0];
        row(page, 0).findViewById(R.id.container_night).performClick();
        TimePageTest.pickFromGallery(page, TimePageTest.image("n.png"));
        assertTrue(repository.listRecentM().findEntryWithKey(first, DayNightCondition.NIGHT).hasCondition());
    }

    @Test
    public void weatherFetchFailureShowsTheWarningAndATapRetries() throws Exception {
        // Permission is granted so the request gets past the permission check and fails only on
        // the services' answer.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        app.getDataManager().setUsePhoneLocation(false);
        // the stand-in weather services know no place near 0,0
        app.getDataManager().setManualLocation(new LocationInfo(0.0, 0.0, "Nowhere"));
        WeatherServer server = WeatherServer.start(app);
        try {
            WeatherConditionPageActivity page = Robolectric.buildActivity(WeatherConditionPageActivity.class).setup().get();
            View bar = page.findViewById(R.id.warning_container);
            TextView warning = page.findViewById(R.id.warning_text);
            waitFor(() -> bar.getVisibility() == View.VISIBLE);
            assertEquals(page.getString(R.string.warn_fail_weather_generic), warning.getText().toString());

            // Switching to Oslo before the tap makes the retry succeed, which hides the bar.
            app.getDataManager().setManualLocation(new LocationInfo(59.91, 10.75, "Oslo"));
            bar.performClick();
            waitFor(() -> bar.getVisibility() != View.VISIBLE);
        } finally {
            server.stop();
        }
    }

    /**
     * Up to 100 rounds of a 50 ms sleep followed by idling, about five seconds. The final assert
     * makes a timeout fail here.
     */
    private static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }
}
