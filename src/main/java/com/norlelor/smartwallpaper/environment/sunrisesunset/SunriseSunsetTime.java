/*
 * Holds one sunrise and sunset pair as clock times, together with the moment the pair was
 * recorded.
 */
package com.norlelor.smartwallpaper.environment.sunrisesunset;

import com.norlelor.smartwallpaper.utils.DateUtils;

import org.joda.time.DateTime;
import org.joda.time.LocalTime;

public class SunriseSunsetTime {
    private final LocalTime sunrise;
    private final LocalTime sunset;
    /**
     * Set from DateUtils.getDateTime() by the two-argument constructor; the shown code reads it
     * only in toString.
     */
    private final DateTime updated;

    public SunriseSunsetTime(LocalTime sunrise, LocalTime sunset) {
        this(sunrise, sunset, DateUtils.getDateTime());
    }
    /**
     * Takes the recorded moment from the caller instead of DateUtils.getDateTime(); all three
     * values must be non-null for toString to work.
     */
    public SunriseSunsetTime(LocalTime sunrise, LocalTime sunset, DateTime updated) {
        this.sunrise = sunrise;
        this.sunset = sunset;
        this.updated = updated;
    }

    public LocalTime getSunrise() {
        return sunrise;
    }

    public LocalTime getSunset() {
        return sunset;
    }

    @Override
    public String toString() {
        return "SunriseSunsetTime{" +
                "sunriseTime=" + sunrise.toString() +
                ", sunsetTime=" + sunset.toString() +
                ", updated=" + updated.toString() +
                '}';
    }
}
