/*
 * Checks that the sunrise and sunset provider works out today's times for a chosen place, and that
 * those times match the sunrise-sunset library's official times. It also checks that the times are
 * stored for later reads, that 06:00 and 18:00 are used when there is no sunrise, and that a
 * request is refused when the only saved phone position is too old. Each test sets the place
 * through the data manager and calls getSunriseSunset with a Result. It then reads that Result
 * straight away, so these cases depend on the provider answering before the call returns.
 */
package com.norlelor.smartwallpaper.environment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.luckycatlabs.sunrisesunset.SunriseSunsetCalculator;
import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.database.LocationInfo;
import com.norlelor.smartwallpaper.environment.location.UserLocation;
import com.norlelor.smartwallpaper.environment.sunrisesunset.SunriseSunsetCallback;
import com.norlelor.smartwallpaper.environment.sunrisesunset.SunriseSunsetProvider;
import com.norlelor.smartwallpaper.environment.sunrisesunset.SunriseSunsetProvider.SunriseSunsetProviderFail;
import com.norlelor.smartwallpaper.environment.sunrisesunset.SunriseSunsetTime;

import java.util.Calendar;
import java.util.TimeZone;

import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SunriseSunsetProviderTest {

    /**
     * Keeps whichever callback fired; a field left null after the call means that path was never
     * taken.
     */
    static class Result implements SunriseSunsetCallback {
        SunriseSunsetTime time;
        SunriseSunsetProviderFail fail;

        @Override
        public void onSunriseSunsetAvailable(SunriseSunsetTime ssTime) {
            time = ssTime;
        }

        @Override
        public void onFailure(SunriseSunsetProviderFail fail) {
            this.fail = fail;
        }
    }

    /**
     * Runs after every test, because oldSavedFixIsRefused fixes the Joda clock nine days ahead and
     * that clock would otherwise stay moved for later tests in the same process.
     */
    @After
    public void realClock() {
        DateTimeUtils.setCurrentMillisSystem();
    }

    private static String official(String lat, String lon, boolean sunrise) {
        // Asks the library directly with the default time zone and today's date, so the expected
        // "HH:mm" string follows the machine's zone and date instead of a fixed time.
        SunriseSunsetCalculator calculator = new SunriseSunsetCalculator(
                new com.luckycatlabs.sunrisesunset.dto.Location(lat, lon), TimeZone.getDefault());
        return sunrise ? calculator.getOfficialSunriseForDate(Calendar.getInstance())
                : calculator.getOfficialSunsetForDate(Calendar.getInstance());
    }

    private static Result sunTimesAt(double lat, double lon) {
        // Turning phone location off and setting a manual place means no location permission is
        // needed; the "place" label is never checked.
        App.getInstance().getDataManager().setUsePhoneLocation(false);
        App.getInstance().getDataManager().setManualLocation(new LocationInfo(lat, lon, "place"));
        Result result = new Result();
        new SunriseSunsetProvider(App.getInstance()).getSunriseSunset(result);
        return result;
    }

    @Test
    public void sunTimesOfThePlaceAreComputedAndStored() {
        Result result = sunTimesAt(59.91, 10.75);

        // Compared at minute resolution, since the library's official times are already rounded to
        // "HH:mm".
        assertEquals(official("59.91", "10.75", true), result.time.getSunrise().toString("HH:mm"));
        assertEquals(official("59.91", "10.75", false), result.time.getSunset().toString("HH:mm"));
        // The static read returns what the provider saved during the call, so equal values show
        // the stored pair is the one handed to the callback.
        SunriseSunsetTime stored = SunriseSunsetProvider.getSunriseSunsetTime(App.getInstance());
        assertEquals(result.time.getSunrise(), stored.getSunrise());
        assertEquals(result.time.getSunset(), stored.getSunset());
    }

    @Test
    public void noSunriseGivesSixAndEighteen() {
        // Near a pole the sun neither rises nor sets on any day but one or two around the
        // equinoxes, and those days differ between the poles: take the pole where it doesn't today.
        String pole = official("89.9", "0", true).equals("99:99") ? "89.9" : "-89.9";
        assertEquals("99:99", official(pole, "0", true));

        Result result = sunTimesAt(Double.parseDouble(pole), 0);

        // The fallback hours are fixed values, not derived from the place.
        assertEquals("06:00", result.time.getSunrise().toString("HH:mm"));
        assertEquals("18:00", result.time.getSunset().toString("HH:mm"));
    }

    @Test
    public void oldSavedFixIsRefused() {
        // The position is stamped with the Joda clock, which isValid also reads, so moving that
        // clock ages the saved entry.
        UserLocation.saveLocation(new UserLocation(59.91, 10.75, 10f, DateTimeUtils.currentTimeMillis()));
        // Adds 9 × 24 × 3600 × 1000 = 777,600,000 ms, making the saved position nine days old by
        // the Joda clock.
        DateTimeUtils.setCurrentMillisFixed(System.currentTimeMillis() + 9L * 24 * 3600 * 1000);

        assertFalse(UserLocation.isSavedLocationValid());
        // Phone location is on but not permitted, and the saved fix is too old to stand in.
        Result result = new Result();
        // No manual place is set here, so the provider runs with the default settings and no
        // location permission.
        new SunriseSunsetProvider(App.getInstance()).getSunriseSunset(result);
        assertNotNull(result.fail);
    }
}
