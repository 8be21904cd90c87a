/*
 * Works out today's sunrise and sunset times for the device's location and hands them to a
 * listener. getSunriseSunsetTime stores the listener and starts a location request. Success goes
 * to onLocationAvailable, while each failure callback goes through onLocationFail, which falls
 * back to the last known location or, lacking one, to the times last saved in shared preferences.
 * Computed times are saved under the last_sunrise and last_sunset keys as HH:mm strings and then
 * read back, so every non-null result has passed through that format. When nothing has been saved,
 * reads yield 06:00 and 18:00.
 */
package com.norlelor.smartwallpaper.environment.sunrisesunset;

import android.content.Context;
import android.location.Location;

import com.norlelor.lib.eventreport.GaReporter;
import com.norlelor.lib.sunrisesunset.SunriseSunsetCalculator;
import com.norlelor.lib.sunrisesunset.dto.SunriseSunsetLocation;
import com.norlelor.lib.tracking.Crash;
import com.norlelor.smartwallpaper.debug.FailCause;
import com.norlelor.smartwallpaper.environment.location.LocationReceivedListener;
import com.norlelor.smartwallpaper.environment.location.UserLocationManager;
import com.norlelor.smartwallpaper.util.Now;
import com.norlelor.smartwallpaper.util.SP;

import java.util.Calendar;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class SunriseSunset {

    /**
     * Fallback hours used when shared preferences hold no saved times; the minutes are always
     * zero.
     */
    public static final int DEFAULT_HOUR_SUNRISE = 6;
    public static final int DEFAULT_HOUR_SUNSET = 18;
    /**
     * One pattern is used for storing and parsing saved times and for reading the calculator's
     * output, so all three must agree.
     */
    private static final String LOCALTIME_FORMAT = "HH:mm";

    private Context mContext;
    /**
     * Set by each getSunriseSunsetTime call; a later call replaces it, so results of an earlier
     * pending request go to the newer listener.
     */
    private OnSunriseSunsetDataFoundListener mOnSunriseSunsetDataReceived;

    public SunriseSunset(Context context) {
        mContext = context;
    }


    /**
     * Returns at once, and the result arrives through the listener when UserLocationManager calls
     * back. The field must be set before requestUpdate because every callback path reads it.
     */
    public void getSunriseSunsetTime(OnSunriseSunsetDataFoundListener listener) {
        mOnSunriseSunsetDataReceived = listener;
        UserLocationManager userLocationManager = new UserLocationManager(mContext, new LocationReceivedListener() {
            @Override
            public void onLocationReceived(Location location) {
                onLocationAvailable(location);
            }

            // All three failure kinds share one path, since onLocationFail only distinguishes
            // whether a last known location was supplied.
            @Override
            public void onFailDueToNoPermissionToAccessLocation(FailCause failCause, Location lastKnownLocation) {
                onLocationFail(failCause, lastKnownLocation);
            }

            @Override
            public void onFailDueToNoLocationProviderEnabled(FailCause failCause, Location lastKnownLocation) {
                onLocationFail(failCause, lastKnownLocation);
            }

            @Override
            public void onLocationGenericFail(FailCause failCause, Location lastKnownLocation) {
                onLocationFail(failCause, lastKnownLocation);
            }
        });

        userLocationManager.requestUpdate();
    }

    private void onLocationFail(FailCause failCause, Location lastKnownLocation) {
        // A stale fix is used rather than giving up: it goes through the normal compute, save and
        // notify path and reports no failure cause.
        if (lastKnownLocation != null) {
            onLocationAvailable(lastKnownLocation);
        } else {
            // With a null cause the message ends in "(null)" instead of calling getMessage on
            // null.
            FailCause fail = new FailCause("SunriseSunsetTime fail UnknownLocation (" + ((failCause != null) ? failCause.getMessage() : "null") + ")");
            Crash.report(fail);
            GaReporter.anomaly("FailGetSunriseSunsetTime", "FailGetSunriseSunsetTime: " + fail.getMessage());
            // The listener still gets usable times, either the saved ones or the 06:00/18:00
            // defaults, paired with the failure cause.
            mOnSunriseSunsetDataReceived.onDataReceived(getSunriseSunsetTimeFromSharedPreferences(mContext), fail);
        }
    }

    public static SunriseSunsetTime getDefaultSunriseSunsetTime() {
        return new SunriseSunsetTime(new LocalTime(DEFAULT_HOUR_SUNRISE, 0), new LocalTime(DEFAULT_HOUR_SUNSET, 0));
    }

    /**
     * Each key is read separately with its own default, so if only one was saved the other falls
     * back alone, e.g. a stored sunrise of 07:12 with a default sunset of 18:00. A stored value
     * not in HH:mm form makes parse throw.
     */
    public static SunriseSunsetTime getSunriseSunsetTimeFromSharedPreferences(Context context) {
        LocalTime sunrise, sunset;
        SunriseSunsetTime defaultSunriseSunsetTime = getDefaultSunriseSunsetTime();

        String spSunriseVal = SP.loadString(context, "last_sunrise", defaultSunriseSunsetTime.getSunriseTime().toString(LOCALTIME_FORMAT));
        String spSunsetVal = SP.loadString(context, "last_sunset", defaultSunriseSunsetTime.getSunsetTime().toString(LOCALTIME_FORMAT));

        sunrise = LocalTime.parse(spSunriseVal, DateTimeFormat.forPattern(LOCALTIME_FORMAT));
        sunset = LocalTime.parse(spSunsetVal, DateTimeFormat.forPattern(LOCALTIME_FORMAT));

        return new SunriseSunsetTime(sunrise, sunset);
    }

    /**
     * Called only after a successful calculation; it also writes the current time in milliseconds
     * under last_sunrise_sunset_update.
     */
    private void saveSunriseSunsetToSharedPreferences(LocalTime sunrise, LocalTime sunset) {
        SP.saveString(mContext, "last_sunrise", sunrise.toString(LOCALTIME_FORMAT));
        SP.saveString(mContext, "last_sunset", sunset.toString(LOCALTIME_FORMAT));
        SP.saveLong(mContext, "last_sunrise_sunset_update", Now.getMillis());
    }

    private SunriseSunsetTime getSunriseSunsetFromLocation(Location l) {
        // Coordinates are passed as decimal strings, e.g. latitude 59.91 becomes "59.91".
        SunriseSunsetLocation location = new SunriseSunsetLocation(String.valueOf(l.getLatitude()), String.valueOf(l.getLongitude()));
        // Uses the device's default time zone and today's date from Calendar.getInstance(), so the
        // results are local clock times for today.
        SunriseSunsetCalculator calculator = new SunriseSunsetCalculator(location, TimeZone.getDefault());

        String officialSunrise = calculator.getOfficialSunriseForDate(Calendar.getInstance());
        String officialSunset = calculator.getOfficialSunsetForDate(Calendar.getInstance());

        DateTimeFormatter dtf = DateTimeFormat.forPattern(LOCALTIME_FORMAT);
        // Only hour and minute are kept from the HH:mm string; the date part of the parsed
        // DateTime is discarded below. Output in any other form throws here and is caught by
        // onLocationAvailable.
        DateTime sunriseDateTime = dtf.parseDateTime(officialSunrise);
        DateTime sunsetDateTime = dtf.parseDateTime(officialSunset);

        LocalTime sunrise = new LocalTime(sunriseDateTime.getHourOfDay(), sunriseDateTime.getMinuteOfHour());
        LocalTime sunset = new LocalTime(sunsetDateTime.getHourOfDay(), sunsetDateTime.getMinuteOfHour());

        return new SunriseSunsetTime(sunrise, sunset);
    }

    private void onLocationAvailable(Location location) {
        try {
            // Any exception from calculating, parsing or saving is caught below, and then the
            // listener gets null times, unlike the location-failure path, which supplies saved
            // ones.
            SunriseSunsetTime sunriseSunsetTime = getSunriseSunsetFromLocation(location);
            saveSunriseSunsetToSharedPreferences(sunriseSunsetTime.getSunriseTime(), sunriseSunsetTime.getSunsetTime());
            // Times are reloaded from preferences rather than passing sunriseSunsetTime, so the
            // result is exactly what a later getSunriseSunsetTimeFromSharedPreferences call would
            // return.
            mOnSunriseSunsetDataReceived.onDataReceived(getSunriseSunsetTimeFromSharedPreferences(mContext), null);
        } catch (Exception e) {
            FailCause fail = new FailCause("SunriseSunsetTime fail:" + e.getMessage());
            Crash.report(fail);
            mOnSunriseSunsetDataReceived.onDataReceived(null, fail);
        }
    }
}
