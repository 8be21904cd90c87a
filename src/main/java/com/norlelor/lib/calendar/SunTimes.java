/*
 * Answers sunrise and sunset queries for one fixed place and time zone. Both getters delegate to a
 * single SunEventCalculator created in the constructor, passing it the same ANGLE_90_83 constant
 * and the caller's Calendar, and return its string unchanged.
 */
package com.norlelor.lib.calendar;

import com.norlelor.lib.calendar.calculator.SunEventCalculator;
import com.norlelor.lib.calendar.location.Coordinates;

import java.util.Calendar;
import java.util.TimeZone;

public class SunTimes {
    private Coordinates coordinates;
    private SunEventCalculator calculator;

    public SunTimes(Coordinates coordinates, TimeZone timeZone) {
        this.coordinates = coordinates;
        this.calculator = new SunEventCalculator(coordinates, timeZone);
    }

    public String getSunrise(Calendar calendar) {
        return calculator.computeSunriseTime(Angle.ANGLE_90_83, calendar);
    }

    public String getSunset(Calendar calendar) {
        return calculator.computeSunsetTime(Angle.ANGLE_90_83, calendar);
    }
}
