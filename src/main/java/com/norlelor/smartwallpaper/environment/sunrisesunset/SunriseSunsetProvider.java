/*
 * Works out today's sunrise and sunset for a location, stores them through the app's data manager
 * and reports them to a SunriseSunsetCallback. getSunriseSunset computes at once from a valid
 * saved location; otherwise it asks the app's location provider, whose answer comes back through
 * SunriseLocationCallback into notifyWithLocation. When the calculator gives no result, 06:00 and
 * 18:00 are used instead, the same pair getDefaultSunriseSunset returns.
 */
package com.norlelor.smartwallpaper.environment.sunrisesunset;

import android.content.Context;

import com.luckycatlabs.sunrisesunset.SunriseSunsetCalculator;
import com.luckycatlabs.sunrisesunset.dto.Location;
import com.norlelor.lib.analytics.AnalyticsLogger;
import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.environment.location.UserLocation;

import java.util.Calendar;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class SunriseSunsetProvider {
    private Context context;

    public SunriseSunsetProvider(Context appContext) {
        this.context = appContext;
    }

    /**
     * Returns whatever pair the data manager holds, which notifyWithLocation refreshes on each
     * computation.
     */
    public static SunriseSunsetTime getSunriseSunsetTime(Context context) {
        return App.getInstance().getDataManager().getSunriseSunset();
    }

    private SunriseSunsetTime calculateSunriseSunset(UserLocation loc) {
        // Coordinates go in through getLatitudeRounded3 and getLongitudeRounded3, and the device's
        // default time zone is used, so the results are local clock times for today's date.
        Location gl = new Location(String.valueOf(loc.getLatitudeRounded3()), String.valueOf(loc.getLongitudeRounded3()));
        SunriseSunsetCalculator ss = new SunriseSunsetCalculator(gl, TimeZone.getDefault());

        // Give sunrise time in zone
        String sunriseTimeStr = ss.getOfficialSunriseForDate(Calendar.getInstance());
        String sunsetTimeStr = ss.getOfficialSunsetForDate(Calendar.getInstance());

        // If we were able to get sunrise and sunset times.
        if (!sunriseTimeStr.equals("99:99") && !sunsetTimeStr.equals("99:99")) {
            DateTimeFormatter timeFormat = DateTimeFormat.forPattern("HH:mm");
            DateTime sunsetDateTime = timeFormat.parseDateTime(sunsetTimeStr);
            DateTime sunriseDateTime = timeFormat.parseDateTime(sunriseTimeStr);

            // Only hour and minute are kept, so for example "05:42" becomes LocalTime 05:42 with
            // no date or zone attached.
            LocalTime sunrise = new LocalTime(sunriseDateTime.getHourOfDay(), sunriseDateTime.getMinuteOfHour());
            LocalTime sunset = new LocalTime(sunsetDateTime.getHourOfDay(), sunsetDateTime.getMinuteOfHour());

            return new SunriseSunsetTime(sunrise, sunset);
        } else {
            LocalTime sunrise = new LocalTime(6, 0);
            LocalTime sunset = new LocalTime(18, 0);
            // The event carries the rounded coordinates, such as "59.913,10.752", so the location
            // the calculator could not handle can be found.
            AnalyticsLogger.logEvent("ENVIRONMENT-BEHAVIOR", "SunriseSunsetProvider.SunriseSunsetTime.FailedToCalculate", loc.getLatitudeRounded3() + "," + loc.getLongitudeRounded3());
            return new SunriseSunsetTime(sunrise, sunset);
        }
    }

    void notifyWithLocation(UserLocation location, SunriseSunsetCallback callback) {
        SunriseSunsetTime ssTime = calculateSunriseSunset(location);
        // Saving comes first and the callback then gets the pair read back from the data manager,
        // not the object just computed, so it sees the stored value.
        saveSunriseSunset(ssTime.getSunrise(), ssTime.getSunset());
        callback.onSunriseSunsetAvailable(getSunriseSunsetTime(context));
    }

    private void saveSunriseSunset(LocalTime sunrise, LocalTime sunset) {
        App.getInstance().getDataManager().saveSunriseSunset(sunrise, sunset);
    }

    public static SunriseSunsetTime getDefaultSunriseSunset() {
        LocalTime sunrise = new LocalTime(6, 0);
        LocalTime sunset = new LocalTime(18, 0);
        return new SunriseSunsetTime(sunrise, sunset);
    }

    public void prefetchSunriseSunset() {
        // Without a valid saved location, request one and compute the sunrise sunset ahead of time.
        if (!UserLocation.isSavedLocationValid()) {
            getSunriseSunset(new SilentSunriseCallback(this));
        }
    }

    public void getSunriseSunset(SunriseSunsetCallback callback) {
        if (UserLocation.isSavedLocationValid()) {
            notifyWithLocation(UserLocation.getSavedLocation(), callback);
        } else {
            // With no usable saved location, the callback is reached only through
            // SunriseLocationCallback once the location provider answers; the string labels the
            // request.
            App.getInstance().getLocationProvider().getLocation(new SunriseLocationCallback(this, callback), "SunriseSunsetProvider.getSunriseSunsetTime");
        }
    }

    public static class SunriseSunsetProviderFail extends Exception {
        public SunriseSunsetProviderFail(String detailMessage) {
            super(detailMessage);
        }

        @Override
        public String getMessage() {
            // Prefixes the detail, so "timeout" reads "SunriseSunsetProviderFail:timeout".
            return "SunriseSunsetProviderFail:" + super.getMessage();
        }
    }
}
